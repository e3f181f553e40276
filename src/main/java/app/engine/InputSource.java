/*
 * Lets game code read touches and tilt without knowing the Android listener behind them; touches
 * come both as per-pointer state and as a queue of TouchEvent.
 */
package app.engine;

import java.util.List;

/**
 * The player's input as the activity hands it out: touches in screen pixels and the device tilt.
 */
public interface InputSource {

    public static class TouchEvent {
        public static final int TOUCH_DOWN = 0;
        public static final int TOUCH_UP = 1;
        public static final int TOUCH_DRAGGED = 2;

        /**
         * One of TOUCH_DOWN, TOUCH_UP or TOUCH_DRAGGED.
         */
        public int type;
        public int x, y;
    }

    public boolean isTouched(int pointer);

    public int getX(int pointer);

    public int getY(int pointer);

    public float getTiltY();

    /**
     * The events that came in since the last call, oldest first.
     */
    public List<TouchEvent> getTouchEvents();
}
