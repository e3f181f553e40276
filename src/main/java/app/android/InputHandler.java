/*
 * Puts the accelerometer and touch input behind InputSource: tilt comes from a TiltSensor, and
 * every touch query is passed to a touch reader chosen once in the constructor by platform level.
 */
package app.android;

import android.content.Context;
import android.os.Build;
import android.view.View;

import app.engine.InputSource;
import app.engine.InputSource.TouchEvent;

import java.util.List;

public class InputHandler implements InputSource {
    TiltSensor tiltSensor;   
    TouchInput touchInput;
    
    public InputHandler(Context context, View surfaceView, float scaleX, float scaleY) {
        tiltSensor = new TiltSensor(context);        
        // Build.VERSION.SDK is the API level as a string; below 5 the single-touch reader is used,
        // otherwise the multi-touch one.
        if(Integer.parseInt(Build.VERSION.SDK) < 5)
            touchInput = new SingleTouchInput(surfaceView, scaleX, scaleY);
        else
            touchInput = new MultiTouchInput(surfaceView, scaleX, scaleY);                
    }
    
    @Override
    public float getTiltY() {
        // The accelerometer's second axis as last reported, or 0 if the device has no
        // accelerometer.
        return tiltSensor.getAccelY();
    }

    @Override
    public boolean isTouched(int pointer) {
        return touchInput.isTouched(pointer);
    }

    @Override
    public int getX(int pointer) {
        return touchInput.getX(pointer);
    }

    @Override
    public int getY(int pointer) {
        return touchInput.getY(pointer);
    }

    @Override
    public List<TouchEvent> getTouchEvents() {
        return touchInput.getEvents();
    }
}
