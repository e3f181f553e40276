/*
 * Keeps the latest accelerometer reading in three fields, written by the sensor callback and read
 * through getAccelY.
 */
package app.android;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class TiltSensor implements SensorEventListener{
    float accelX, accelY, accelZ;
    
    public TiltSensor(Context context) {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Registers for the first accelerometer at game rate only if one exists; otherwise no
        // events arrive and every reading stays 0.
        if(manager.getSensorList(Sensor.TYPE_ACCELEROMETER).size() != 0) {
        	Sensor accelerometer = manager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
        	manager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
    }
    
    public float getAccelY(){
        return accelY;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // nothing to do here
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[0], [1] and [2] are the x, y and z acceleration; each event overwrites the
        // previous reading.
        accelX = event.values[0];
        accelY = event.values[1];
        accelZ = event.values[2];
    }
}
