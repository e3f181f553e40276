/*
 * Drives the game on the test thread, with no GL thread of its own. The constructor launches the
 * game, fetches its surface view by reflection and calls the surface callbacks that GLSurfaceView
 * would. Each frame fakes a 1/60 s step, then runs queued main-looper work, so the game advances
 * the same amount however long the test takes. The touch, tilt and dialog helpers act as the
 * player, and screen() reads the current screen by reflection.
 */
package apps.racing.hp.arcaderacing;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicBoolean;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: starts the game from its launcher activity in Robolectric and plays the GL thread's
 * part on the test thread, a frame of 1/60 s at a time, and the player's fingers on the surface.
 */
class GameHost {
    /**
     * The layout size the surface is given, also used to flip touch y.
     */
    static final int WIDTH = 960, HEIGHT = 540;

    ActivityController<GameArcadeRacing> controller;
    GameArcadeRacing game;
    View surface;

    GameHost() {
        controller = launch();
        game = controller.get();
        // The field is read by name, so renaming it in GameArcadeRacing fails only at run time.
        surface = ReflectionHelpers.getField(game, "surfaceView");
        surfaceCreated();
    }

    /**
     * Launches StartUpSplash as the launcher does, on a device with an accelerometer, and follows
     * it to the game.
     */
    static ActivityController<GameArcadeRacing> launch() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is added before launch so the activities find one when they start.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ActivityController<StartUpSplash> splash = Robolectric.buildActivity(StartUpSplash.class).setup();
        // The intent the splash started is replayed, with any extras it set.
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        return Robolectric.buildActivity(GameArcadeRacing.class, next).setup();
    }

    void surfaceCreated() {
        game.onSurfaceCreated(null, null);
        game.onSurfaceChanged(null, WIDTH, HEIGHT);
        frames(14);
    }

    /**
     * Sends the app to the background and brings it back. GameActivity.onPause waits for the GL
     * thread to go idle, so frames run on a thread of their own meanwhile; on return the surface
     * is created again, as after a lost GL context.
     */
    void away() throws InterruptedException {
        AtomicBoolean paused = new AtomicBoolean();
        Thread gl = new Thread(() -> {
            // Draws frames until the pause has returned, so the wait in onPause is met.
            while (!paused.get())
                game.onDrawFrame(null);
        });
        gl.start();
        controller.pause().stop();
        // Set only after pause and stop return; the thread is then joined so no frame runs
        // alongside the test again.
        paused.set(true);
        gl.join();
        controller.restart().resume();
        surfaceCreated();
    }

    void frame() {
        // Setting the last frame time 16,666,667 ns back makes the game measure exactly one 60th
        // of a second, however much real time has passed.
        ReflectionHelpers.setField(game, "lastFrameTime", System.nanoTime() - 16_666_667L);
        game.onDrawFrame(null);
        // Runs whatever the frame posted to the main thread before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void frames(int n) {
        for (int i = 0; i < n; i++)
            frame();
    }

    /** Waits out the ready gate that entering a screen closes. */
    void settle() {
        frames(14);
    }

    <T> T screen() {
        // The type is inferred from the caller, so a wrong target type fails with
        // ClassCastException at the assignment.
        return ReflectionHelpers.getField(game, "screen");
    }

    /**
     * A touch at layout coordinates (centre of a Rect: x, and y from the bottom of 960 x 540).
     */
    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Layout y runs up from the bottom and view y runs down, so y 100 becomes 440.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, HEIGHT - y, 0);
        surface.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Presses and releases at a layout point, then plays a frame so the screen takes it. */
    void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        frame();
    }

    void tilt(float y) {
        tilt(game, y);
    }

    /** An accelerometer reading along y. */
    static void tilt(Context context, float y) {
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Gravity lies along z, as for a device lying flat, with the tilt on y.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
                sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[]{0, y, 9.8f}).build());
    }

    void answer(boolean ok) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // ok picks the positive button and anything else the negative one; the looper is then
        // idled so the click's effects land.
        dialog.getButton(ok ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
