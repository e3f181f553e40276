/*
 * Records a single pointer, always in slot 0, from each MotionEvent, holding the listener's lock
 * while it writes so reads on the game thread stay consistent.
 */
package app.android;

import android.view.MotionEvent;
import android.view.View;

import app.engine.InputSource.TouchEvent;

/**
 * Touch input for devices without multi-pointer events: one pointer, number 0.
 */
public class SingleTouchInput extends TouchInput {

    public SingleTouchInput(View view, float scaleX, float scaleY) {
        super(view, scaleX, scaleY);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        synchronized (this) {
            // getAction is not masked, so a second finger's pointer-down or pointer-up codes match
            // no case and are dropped.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    record(0, TouchEvent.TOUCH_DOWN, event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    record(0, TouchEvent.TOUCH_DRAGGED, event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    record(0, TouchEvent.TOUCH_UP, event.getX(), event.getY());
                    break;
            }
        }
        return true;
    }
}
