/*
 * Holds the per-pointer state and the event queue that both touch listeners fill. The UI thread
 * writes through record under the object's lock, and the game thread reads under the same lock
 * through the synchronized getters. getEvents swaps the pending queue into the list it returns, so
 * each event is handed out once.
 */
package app.android;

import android.view.View;
import android.view.View.OnTouchListener;

import app.engine.InputSource.TouchEvent;
import app.engine.ObjectPool;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for touches on a view and keeps, per pointer, whether it is down and where, scaled by
 * the factors given. Events queue on the UI thread until the game thread takes them.
 */
public abstract class TouchInput implements OnTouchListener {
    static final int MAX_POINTERS = 10;

    final boolean[] touched = new boolean[MAX_POINTERS];
    final int[] touchX = new int[MAX_POINTERS];
    final int[] touchY = new int[MAX_POINTERS];
    /**
     * Events are reused: obtain hands out a pooled one, and getEvents gives the previous batch
     * back to the pool.
     */
    private final ObjectPool<TouchEvent> pool = new ObjectPool<TouchEvent>(TouchEvent::new, 100);
    private final List<TouchEvent> pending = new ArrayList<TouchEvent>();
    private final List<TouchEvent> events = new ArrayList<TouchEvent>();
    final float scaleX, scaleY;

    TouchInput(View view, float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        view.setOnTouchListener(this);
    }

    /**
     * Records one pointer's state and queues the event; call it with the lock held.
     */
    void record(int pointer, int type, float x, float y) {
        TouchEvent event = pool.obtain();
        event.type = type;
        // Coordinates are scaled, then truncated toward zero: x 333 with scaleX 0.5 becomes 166.
        event.x = (int) (x * scaleX);
        event.y = (int) (y * scaleY);
        // Pointer ids of 10 and above still queue events but leave the per-pointer arrays
        // untouched.
        if (pointer < MAX_POINTERS) {
            touched[pointer] = type != TouchEvent.TOUCH_UP;
            touchX[pointer] = event.x;
            touchY[pointer] = event.y;
        }
        pending.add(event);
    }

    /**
     * pointer must be 0 to 9; any other index throws ArrayIndexOutOfBoundsException.
     */
    public synchronized boolean isTouched(int pointer) {
        return touched[pointer];
    }

    public synchronized int getX(int pointer) {
        return touchX[pointer];
    }

    public synchronized int getY(int pointer) {
        return touchY[pointer];
    }

    public synchronized List<TouchEvent> getEvents() {
        // The returned list is the same object on every call, so its contents are valid only until
        // the next getEvents.
        for (TouchEvent event : events)
            pool.release(event);
        events.clear();
        events.addAll(pending);
        pending.clear();
        return events;
    }
}
