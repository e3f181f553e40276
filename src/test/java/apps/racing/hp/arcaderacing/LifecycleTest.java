/*
 * Drives the game's Android lifecycle through a GameHost: leaving for the background and coming
 * back mid-race, pausing before any surface exists, keeping progress across a restart, loading
 * sounds from assets, and routing effect volumes through GameAssets. Each test gets a fresh host
 * from the field initializer. The assertions read the static state held in GameAssets and
 * GameSave. The textures helper snapshots texture ids so the background test can show that every
 * texture was recreated.
 */
package apps.racing.hp.arcaderacing;

import android.view.MotionEvent;

import app.android.AndroidSoundLoader;
import app.android.LoopingSound;
import app.android.OneShotSound;
import app.android.SoundGroup;
import app.engine.Sound;
import apps.racing.hp.arcaderacing.paintshop.RaceScreen;
import apps.racing.hp.arcaderacing.render.MeshModel;
import apps.racing.hp.arcaderacing.render.program.PhongProgram;
import apps.racing.hp.arcaderacing.render.program.Programs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
    GameHost host = new GameHost();

    /**
     * Collects the private textureId of every MeshModel asset, keyed by field name, plus the main
     * menu image's id under the key mainMenu, so the map can be compared before and after a trip
     * to the background.
     */
    Map<String, Integer> textures() throws IllegalAccessException {
        Map<String, Integer> ids = new HashMap<>();
        for (Field field : GameAssets.class.getFields())
            if (field.get(null) instanceof MeshModel)
                ids.put(field.getName(), ReflectionHelpers.getField(field.get(null), "textureId"));
        ids.put("mainMenu", ReflectionHelpers.getField(ReflectionHelpers.getField(GameAssets.mainMenuScreen, "mainMenuImage"), "textureId"));
        return ids;
    }

    @Test
    public void aRaceLeftForTheBackgroundComesBackOnItsPauseMenuWithEverythingReloaded() throws Exception {
        host.game.setScreen(GameAssets.raceScreen);
        host.settle();
        RaceScreen race = host.screen();
        // 190 frames outlast the start countdown, which RaceTest shows still holding the car after
        // 170 frames and releasing it by 200. The touch at (71, 195) is the throttle, so the race
        // is under way when the app leaves.
        host.frames(190);
        host.touch(MotionEvent.ACTION_DOWN, 71, 195);
        host.frames(10);
        Map<String, Integer> before = textures();
        PhongProgram program = Programs.phongProgram;

        // After coming back, the same race screen must be showing in state 1 (paused), with the
        // idle loop stopped and a new Phong program object in place.
        host.away();

        assertSame(race, host.screen());
        assertEquals(1, race.state);
        assertFalse(GameAssets.carIdleSound.isPlaying());
        assertNotSame(program, Programs.phongProgram);
        Map<String, Integer> after = textures();
        // Every texture id must differ afterwards, which shows each texture was loaded again
        // instead of being kept.
        for (String name : before.keySet())
            assertNotEquals(name, before.get(name), after.get(name));
        // (480, 425) is the pause menu's resume button, the same one RaceTest uses, and it returns
        // the state to 0.
        host.tap(480, 425);
        assertEquals(0, race.state);
    }

    @Test
    public void pausingBeforeTheFirstSurfaceWaitsForNoFrameAndTheSurfaceStillStartsTheGame() throws InterruptedException {
        GameArcadeRacing game = GameHost.launch().get();
        // onPause runs on its own daemon thread. If it blocked waiting for a frame that never
        // comes, join would give up after five seconds and the assertion would fail, instead of
        // the test hanging the run.
        Thread ui = new Thread(game::onPause);
        ui.setDaemon(true);
        ui.start();
        ui.join(5000);
        assertFalse(ui.isAlive());
        // A surface created after that early pause must still start the game on the main menu; the
        // GL arguments are passed as null.
        game.onSurfaceCreated(null, null);
        assertSame(GameAssets.mainMenuScreen, ReflectionHelpers.getField(game, "screen"));
    }

    @Test
    public void progressIsKeptForTheNextStart() {
        GameSave.cash = 5000; GameSave.level = 4; GameSave.racesInTotalCompleted = 2; GameSave.racesInRowCompleted = 1;
        GameSave.hpLevel = 7; GameSave.resMagnetsLevel = 3; GameSave.shots = 3; GameSave.ammunition = 42;
        GameSave.carColorGreen = 80; GameSave.unitMiles = false; GameSave.bonusPlus1LevelUp = true;
        // Saves the values, then overwrites several of them, so the assertions below pass only if
        // the new host reads them back from preferences.
        GameSave.save(host.game.getGamePreferences());
        GameSave.cash = 0; GameSave.level = 1; GameSave.hpLevel = 1; GameSave.shots = 1; GameSave.carColorGreen = 0;

        new GameHost();
        assertEquals(5000, GameSave.cash);
        assertEquals(4, GameSave.level);
        assertEquals(2, GameSave.racesInTotalCompleted);
        assertEquals(1, GameSave.racesInRowCompleted);
        assertEquals(7, GameSave.hpLevel);
        assertEquals(3, GameSave.resMagnetsLevel);
        assertEquals(3, GameSave.shots);
        assertEquals(42, GameSave.ammunition);
        assertEquals(80, GameSave.carColorGreen);
        assertFalse(GameSave.unitMiles);
        assertTrue(GameSave.bonusPlus1LevelUp);
    }

    @Test
    public void soundsLoadFromTheAssetsAndLoopsPlayUntilStopped() {
        AndroidSoundLoader loader = (AndroidSoundLoader) host.game.getSoundLoader();
        // Plain sounds load as OneShotSound, loops as LoopingSound, and a set of several files as
        // SoundGroup.
        assertTrue(loader.loadSound("clickSound.wav") instanceof OneShotSound);
        Sound loop = loader.loadLoopingSound("magnetActiveSoundLoop.wav");
        assertTrue(loop instanceof LoopingSound);
        loop.play(1, 1);
        assertTrue(loop.isPlaying());
        loop.stop();
        assertFalse(loop.isPlaying());
        Sound engine = loader.loadSoundGroup("carIdleSound.wav", "engine2SoundLoop.wav", "engine3SoundLoop.wav", "engine4SoundLoop.wav");
        assertTrue(engine instanceof SoundGroup);
        // A missing asset fails at load time with a RuntimeException whose message names the file.
        try {
            loader.loadSound("missing.wav");
            fail();
        } catch (RuntimeException e) {
            assertEquals("Couldn't load sound 'missing.wav'", e.getMessage());
        }
    }

    @Test
    public void effectsPlayAtTheGivenVolumesAndNothingPlaysWithSoundOff() {
        RaceTest.Recorder sound = new RaceTest.Recorder();
        GameSave.soundEnabled = true;
        // A volume of 1.4 reaches the sound as 1, so volumes above full are capped.
        GameAssets.playSound(sound, 1.4f, 3, 8.5f, true);
        assertEquals(1, sound.left, 0);
        // playClamped keeps 0.57 and raises -0.2 to 0, keeping each channel within 0 to 1.
        GameAssets.playClamped(sound, 0.57f, -0.2f);
        assertEquals(0.57f, sound.left, 0);
        assertEquals(0, sound.right, 0);
        // The one-volume form sets the right channel too, here to 0.32, making three plays in all.
        GameAssets.playSound(sound, 0.32f);
        assertEquals(0.32f, sound.right, 0);
        assertEquals(3, sound.plays);

        // With sound off, none of the three forms reaches the sound, so the play count stays at 3.
        GameSave.soundEnabled = false;
        GameAssets.playSound(sound);
        GameAssets.playSound(sound, 1);
        GameAssets.playSound(sound, 1, 0, 8.5f, true);
        assertEquals(3, sound.plays);
    }
}
