/*
 * Runs a real-time session from a text script. A separate GL thread draws a frame about every 16
 * ms while the test thread dispatches the script's actions, then waits two frames after each one
 * and prints a report. The threads share only the queue of GL tasks, the frame counter and the
 * running flag. Surface callbacks go through the queue, so they run on the GL thread between
 * frames. Script coordinates reach the view unchanged, in view pixels with y down.
 */
package apps.racing.hp.arcaderacing;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import apps.racing.hp.arcaderacing.paintshop.HelpScreen;
import apps.racing.hp.arcaderacing.paintshop.PaintShopScreen;
import apps.racing.hp.arcaderacing.paintshop.RaceScreen;
import apps.racing.hp.arcaderacing.paintshop.SettingsScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: plays the game in its host, Robolectric, doing the host's part and no more. It
 * launches StartUpSplash as the launcher does, plays the GL thread as GLSurfaceView would
 * (surface created, surface changed, then frames on a thread of its own at a steady step), and
 * plays the device from a script (README): touches on the surface view, accelerometer tilt,
 * dialog buttons, going to the background and back. After each action it prints what a player
 * would see. It is not a test; run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class GamePlay {
    /**
     * The sleep between frames; with drawing time added, frames come a little slower than 16 ms.
     */
    static final long STEP_MS = 16;

    GameArcadeRacing game;
    ActivityController<GameArcadeRacing> controller;
    View surface;
    final ConcurrentLinkedQueue<Runnable> glQueue = new ConcurrentLinkedQueue<>();
    /**
     * Only the GL thread writes this and the test thread only reads it, so volatile is enough for
     * the increment.
     */
    volatile long frames;
    volatile boolean running = true;
    /**
     * The surface size comes from the system properties width and height, defaulting to 960 x 540.
     */
    int width = Integer.getInteger("width", 960), height = Integer.getInteger("height", 540);

    @Test
    public void play() throws Exception {
        // The script path comes from the system property script, defaulting to example.play in the
        // working directory.
        List<String> script = Files.readAllLines(Paths.get(System.getProperty("script", "example.play")));
        controller = GameHost.launch();
        game = controller.get();
        surface = ReflectionHelpers.getField(game, "surfaceView");
        Thread gl = new Thread(this::glThread, "GLThread");
        gl.start();
        surfaceCreated();
        waitFrames(20);
        show("start");

        for (String line : script) {
            String[] w = line.trim().split("\\s+");
            // A blank line splits to one empty word, so blank lines and lines starting with # are
            // skipped.
            if (w[0].isEmpty() || w[0].startsWith("#")) continue;
            switch (w[0]) {
                // press, drag and release take x and y from words 1 and 2.
                case "press": touch(MotionEvent.ACTION_DOWN, w); break;
                case "drag": touch(MotionEvent.ACTION_MOVE, w); break;
                case "release": touch(MotionEvent.ACTION_UP, w); break;
                case "tilt": GameHost.tilt(game, Float.parseFloat(w[1])); break;
                case "wait": waitFrames(Integer.parseInt(w[1])); break;
                case "ok": case "cancel":
                    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                    if (dialog != null && dialog.isShowing())
                        dialog.getButton(w[0].equals("ok") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
                    break;
                case "away":
                    // The GL thread keeps drawing meanwhile, so the wait in onPause ends on its
                    // own.
                    controller.pause().stop();
                    controller.restart().resume();
                    surfaceCreated();
                    break;
                case "quit":
                    game.finish();
                    // Destroy follows the game's own finish; the loop breaks after the report
                    // below.
                    controller.pause().stop().destroy();
                    break;
                default:
                    System.out.println("unknown action: " + line);
                    continue;
            }
            waitFrames(2);
            show(line.trim());
            if (w[0].equals("quit")) break;
        }
        // Stops the GL thread after its current frame and waits for it to end.
        running = false;
        gl.join();
    }

    void glThread() {
        while (running) {
            Runnable r;
            while ((r = glQueue.poll()) != null) r.run();
            game.onDrawFrame(null);
            frames++;
            try { Thread.sleep(STEP_MS); } catch (InterruptedException e) { return; }
        }
    }

    /** The surface is (re)created, as GLSurfaceView does on start and after a lost context. */
    void surfaceCreated() {
        // Queued rather than called, so both callbacks run on the GL thread, in this order, before
        // its next frame.
        glQueue.add(() -> {
            game.onSurfaceCreated(null, null);
            game.onSurfaceChanged(null, width, height);
        });
    }

    void waitFrames(int n) {
        // Counts from now: with n 2 and frames at 100, it waits until 102.
        long until = frames + n;
        while (frames < until) {
            // The main looper is idled while waiting, so UI work that frames post runs on this
            // thread.
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(1); } catch (InterruptedException e) { return; }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    void touch(int action, String[] w) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, Float.parseFloat(w[1]), Float.parseFloat(w[2]), 0);
        surface.dispatchTouchEvent(e);
        e.recycle();
    }

    void show(String action) {
        Object screen = ReflectionHelpers.getField(game, "screen");
        StringBuilder s = new StringBuilder("> " + action + "\n  screen: " + screen.getClass().getSimpleName());
        if (screen instanceof RaceScreen) {
            RaceScreen race = (RaceScreen) screen;
            // Indexed by race.state, so the order must match the state numbers 0 to 5.
            String[] states = {"playing", "paused", "crashed", "race complete", "out of time", "level complete"};
            // Health 0.75 prints 75%. Speed is negated, since the track runs toward negative z,
            // and multiplied by 3.6: −25 gives 90 KM/H, or 55 MPH after dividing by 1.609.
            // Locale.US keeps the decimal point a dot.
            s.append(String.format(java.util.Locale.US, "  state: %s  health: %d%%  speed: %d %s  time left: %.1f  earnings: %d  ammo: %d",
                    states[race.state], (int) (race.world.player.health * 100),
                    (int) (-race.world.player.speed * 3.6f / (GameSave.unitMiles ? 1.609f : 1f)), GameSave.unitMiles ? "MPH" : "KM/H",
                    race.world.score.timeLeft, race.world.score.earned, GameSave.ammunition));
        } else if (screen instanceof HelpScreen) {
            s.append("  page: ").append((int) ReflectionHelpers.getField(screen, "page"));
        } else if (screen instanceof SettingsScreen) {
            s.append("  units: ").append(GameSave.unitMiles ? "miles" : "km").append("  sound: ").append(GameSave.soundEnabled ? "on" : "off");
        } else if (screen instanceof PaintShopScreen) {
            s.append("  cash: ").append(GameSave.cash).append("  paint: ").append(GameSave.carColorRed).append("% ")
                    .append(GameSave.carColorGreen).append("% ").append(GameSave.carColorBlue).append('%');
        } else if (!(screen instanceof apps.racing.hp.arcaderacing.paintshop.MainMenuScreen)) {
            // Shots print as 3 when the 3-shot bonus is owned and fewer than 5 are saved,
            // otherwise as the saved count: 1 with the bonus prints 3, and 5 prints 5.
            s.append(String.format("  level: %d  races: %d/%d total, %d/%d in a row  cash: %d  reward: %d  hp: %d  brakes: %d  handling: %d  max health: %d  res. magnets: %d  res. e-fields: %d  shots: %d  ammo: %d",
                    GameSave.level, GameSave.racesInTotalCompleted, GameSave.racesInTotalToComplete, GameSave.racesInRowCompleted,
                    GameSave.racesInARowToComplete, GameSave.cash, ScoreCalc.reward(GameSave.level), GameSave.hpLevel, GameSave.brakesLevel,
                    GameSave.handlingLevel, GameSave.maxHealthLevel, GameSave.resMagnetsLevel, GameSave.resElecFieldsLevel,
                    GameSave.bonus3ShotBlaster && GameSave.shots < 5 ? 3 : GameSave.shots, GameSave.ammunition));
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing())
            s.append("\n  dialog: ").append(shadowOf(dialog).getMessage());
        if (ShadowToast.getTextOfLatestToast() != null)
            s.append("\n  toast: ").append(ShadowToast.getTextOfLatestToast());
        // Resetting means each report shows only toasts raised since the previous one.
        ShadowToast.reset();
        System.out.println(s);
    }
}
