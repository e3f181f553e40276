/*
 * Turns each MotionEvent into pointer records for TouchInput, using the pointer's id as its slot.
 * It holds the listener's own lock while recording, so the game thread's getters and getEvents
 * never see half an update. Down and up events carry one acting pointer, picked by the action
 * index, while a move event carries every pointer at once.
 */
package app.android;

import android.view.MotionEvent;
import android.view.View;

import app.engine.InputSource.TouchEvent;

/**
 * Touch input for every pointer of a MotionEvent.
 */
public class MultiTouchInput extends TouchInput {

    public MultiTouchInput(View view, float scaleX, float scaleY) {
        super(view, scaleX, scaleY);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        synchronized (this) {
            int index = event.getActionIndex();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    record(event.getPointerId(index), TouchEvent.TOUCH_DOWN, event.getX(index), event.getY(index));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_CANCEL:
                    record(event.getPointerId(index), TouchEvent.TOUCH_UP, event.getX(index), event.getY(index));
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A move has no single acting pointer, so every pointer in the event is
                    // recorded as dragged.
                    for (int i = 0; i < event.getPointerCount(); i++)
                        record(event.getPointerId(i), TouchEvent.TOUCH_DRAGGED, event.getX(i), event.getY(i));
                    break;
            }
        }
        return true;
    }
}
