/*
 * Plays whole races, with fixed screen points serving as throttle, brake, fire, pause and the
 * end-of-race menus. host.frames advances the game frame by frame, counted at 60 per second, as
 * the delays multiplied by 60 show. Tests reach into the RaceScreen's state and the GameWorld
 * lists to place objects, set scores or empty the track. They then read results back from GameSave
 * and the saved preferences. Sounds are swapped for Recorder instances in GameAssets so plays can
 * be counted.
 */
package apps.racing.hp.arcaderacing;

import android.view.MotionEvent;

import app.engine.Sound;
import apps.racing.hp.arcaderacing.objects.Gem;
import apps.racing.hp.arcaderacing.objects.Runner;
import apps.racing.hp.arcaderacing.objects.Switch;
import apps.racing.hp.arcaderacing.paintshop.PlayScreen;
import apps.racing.hp.arcaderacing.paintshop.RaceScreen;
import apps.racing.hp.arcaderacing.vehicle.DrivingState;
import apps.racing.hp.arcaderacing.world.GameWorld;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The race as the race screen plays it: touches on the surface, frames from the renderer.
 */
@RunWith(RobolectricTestRunner.class)
public class RaceTest {
    /**
     * The values of RaceScreen.state as the assertions below read them.
     */
    static final int PLAYING = 0, PAUSED = 1, CRASHED = 2, RACE_COMPLETE = 3, OUT_OF_TIME = 4, LEVEL_COMPLETE = 5;
    GameHost host = new GameHost();
    RaceScreen race;
    GameWorld world;

    /** A sound that keeps how it was played. */
    static class Recorder implements Sound {
        /**
         * Counts plays and keeps the volumes of the latest one; isPlaying is always false, so loop
         * checks cannot use a Recorder.
         */
        int plays;
        float left, right;

        public void stop() {
        }

        public void play(float left, float right) {
            plays++;
            this.left = left;
            this.right = right;
        }

        public boolean isPlaying() {
            return false;
        }
    }

    void enter() {
        // Saves first, because entering a screen reloads progress from preferences, which would
        // otherwise drop values a test set in GameSave.
        GameSave.save(host.game.getGamePreferences());
        host.game.setScreen(GameAssets.raceScreen);
        host.settle();
        race = host.screen();
        world = race.world;
    }

    /** Enters a race on a track without objects and waits out the countdown. */
    void enterEmptyRace() {
        enter();
        // Every object list is emptied, so no collision or pickup can interfere with what a test
        // checks.
        world.enemies.clear(); world.oilSlicks.clear(); world.scoreItems.clear(); world.nails.clear(); world.coins.clear();
        world.magnets.clear(); world.walls.clear(); world.trafficCars.clear(); world.powerUps.clear();
        // 190 frames outlast the start countdown, which ends between 170 and 200 frames as the
        // next test shows.
        host.frames(190);
    }

    @Test
    public void enteringBuildsTheLevelsTrackAndCountsDownWithTheWorldStill() throws Exception {
        Recorder engineStart = new Recorder();
        GameAssets.carEngineStartSound = engineStart;
        GameSave.level = 3;
        enter();
        // At level 3 the goal is (int)(2700 * 3 / 50) + 4000 = 162 + 4000 = 4162.
        assertEquals((int) (2700 * 3 / 50f) + 4000, world.score.goalDistance);
        float clock = world.score.timeLeft;
        // The clock at level 3 is (83.57 + 1.50102 + 0.051291) * (1.22 - 0.0138) = 85.1223 *
        // 1.2062 ≈ 102.67, truncated to 102.
        assertEquals((int) ((83.57f + 0.50034f * 3 + 0.005699f * 9) * (1.22f - 0.23f * 3 / 50f)), clock, 0);
        // The race target at level 3 is 3 + 14 * 0.06^0.588 ≈ 3 + 14 * 0.191 ≈ 5.68, truncated to
        // 5, and it is already saved when the race is entered.
        assertEquals((int) (3 + 14 * Math.pow(3 / 50f, .5882352941176471f)), host.game.getGamePreferences().getInt("racesInTotalToComplete", 0));

        host.touch(MotionEvent.ACTION_DOWN, 71, 195);
        // For 170 frames the countdown holds the car at z 0, with the clock unchanged and the
        // world not running, though the engine start sound has played once. By 200 frames the car
        // has moved toward negative z and time is running.
        host.frames(170);
        assertEquals(1, engineStart.plays);
        assertEquals(0, world.player.position.z, 0);
        assertEquals(clock, world.score.timeLeft, 0);
        assertFalse(world.running);
        host.frames(30);
        assertTrue(world.player.position.z < 0);
        assertTrue(world.score.timeLeft < clock);

        // Polls for up to 3 seconds (300 × 10 ms) for the start delay flag, which is set away from
        // the frame loop; the next frame then starts the idle loop.
        for (int i = 0; i < 300 && !StartDelayTask.delayElapsed; i++)
            Thread.sleep(10);
        host.frame();
        assertTrue(GameAssets.carIdleSound.isPlaying());
    }

    @Test
    public void throttleBrakeTiltFireAndPause() {
        enterEmptyRace();
        host.touch(MotionEvent.ACTION_DOWN, 71, 195);
        // Speed is negative while driving forward, since the track runs toward negative z; after
        // two seconds of throttle it is below -5.
        host.frames(120);
        float speed = world.player.speed;
        assertTrue(speed < -5);

        // Sliding the held finger up to (71, 52) brakes, raising speed toward zero.
        host.touch(MotionEvent.ACTION_MOVE, 71, 52);
        host.frames(60);
        assertTrue(world.player.speed > speed);

        host.tilt(2);
        host.frames(30);
        assertTrue(Math.abs(world.player.position.x) > 0.1f);
        host.tilt(0);
        host.touch(MotionEvent.ACTION_UP, 71, 52);

        Recorder noAmmo = new Recorder();
        GameAssets.noAmmoSound = noAmmo;
        GameSave.ammunition = 1;
        // With one round left, the fire button spends it on one projectile. The next tap plays the
        // no-ammo sound, and the count stays at 0.
        host.tap(834, 125);
        assertEquals(1, world.projectiles.size());
        assertEquals(0, GameSave.ammunition);
        host.tap(834, 125);
        assertEquals(1, noAmmo.plays);
        assertEquals(0, GameSave.ammunition);

        // (32, 418) pauses, and the car's z must then stay fixed across ten frames.
        host.tap(32, 418);
        assertEquals(PAUSED, race.state);
        float z = world.player.position.z;
        host.frames(10);
        assertEquals(z, world.player.position.z, 0);
    }

    @Test
    public void passingTheFinishCountsTheRaceAndContinueBanksTheEarnings() {
        GameSave.cash = 1000;
        enterEmptyRace();
        // Puts the car on the finish line. The race is marked complete only after
        // GameWorld.finishDelay, so five frames short of it the state is still PLAYING and five
        // frames past it RACE_COMPLETE.
        world.player.position.z = -world.score.goalDistance;
        world.score.earned = 123;
        host.frames((int) (GameWorld.finishDelay * 60) - 5);
        assertEquals(PLAYING, race.state);
        host.frames(10);
        assertEquals(RACE_COMPLETE, race.state);
        // The total-races counter is written to preferences at once, before any menu tap.
        assertEquals(1, host.game.getGamePreferences().getInt("racesInTotalCompleted", 0));
        assertEquals(1, GameSave.racesInRowCompleted);

        // Continue on the race-complete menu adds the 123 earned to the starting 1000 and saves
        // 1123.
        host.tap(480, 107);
        host.settle();
        assertTrue(host.screen() instanceof PlayScreen);
        assertEquals(1123, host.game.getGamePreferences().getLong("cash", 0));
        assertEquals(1, host.game.getGamePreferences().getInt("racesStartedCounter", 0));
    }

    @Test
    public void meetingBothRaceTargetsCompletesTheLevel() {
        GameSave.level = 1;
        GameSave.racesInTotalCompleted = 3;
        GameSave.racesInRowCompleted = 1;
        GameSave.bonusPlus1LevelUp = true;
        enterEmptyRace();
        // Level 1 asks for 4 races in total, matching 3 + 14 * 0.02^0.588 ≈ 4.40, and 2 in a row.
        // The counts set above are each one short, so this finish meets both.
        assertEquals(4, GameSave.racesInTotalToComplete);
        assertEquals(2, GameSave.racesInARowToComplete);
        world.player.position.z = -world.score.goalDistance;
        host.frames(200);
        assertEquals(RACE_COMPLETE, race.state);
        // Completing the level moves to level 2, pays ScoreCalc.reward(1) as cash, resets the
        // total count and uses up the bonus.
        assertEquals(2, GameSave.level);
        assertEquals(ScoreCalc.reward(1), GameSave.cash);
        assertEquals(0, GameSave.racesInTotalCompleted);
        assertFalse(GameSave.bonusPlus1LevelUp);

        // The first continue shows the level-complete menu; the second leaves for the play screen.
        host.tap(480, 107);
        assertEquals(LEVEL_COMPLETE, race.state);
        host.tap(480, 107);
        host.settle();
        assertTrue(host.screen() instanceof PlayScreen);
        assertEquals(2, host.game.getGamePreferences().getInt("level", 0));
    }

    @Test
    public void losingTheLifeStopsTheClockThenShowsTheCrashedMenu() {
        GameSave.racesInRowCompleted = 1;
        enterEmptyRace();
        // A Switch one unit ahead in the car's lane causes the crash; from then on the clock stays
        // frozen while crashDelay runs out.
        world.enemies.add(new Switch(world.player.position.x, 0, world.player.position.z - 1));
        host.frame();
        float clock = world.score.timeLeft;
        host.frames(60);
        assertEquals(clock, world.score.timeLeft, 0);
        host.frames((int) (GameWorld.crashDelay * 60));
        assertEquals(CRASHED, race.state);
        // The crash saves the in-a-row streak as 0.
        assertEquals(0, host.game.getGamePreferences().getInt("racesInRowCompleted", -1));

        // (480, 323) retries: the same screen stays, with a new world.
        host.tap(480, 323);
        host.settle();
        assertSame(race, host.screen());
        assertEquals(PLAYING, race.state);
        assertNotSame(world, race.world);

        // With no lives left, the next crash after the fresh countdown shows CRASHED again, and
        // (480, 173) then leaves for the play screen.
        race.world.player.lives = 0;
        host.frames(190 + (int) (GameWorld.crashDelay * 60));
        assertEquals(CRASHED, race.state);
        host.tap(480, 173);
        host.settle();
        assertTrue(host.screen() instanceof PlayScreen);
    }

    @Test
    public void theClockRunningOutShowsTheOutOfTimeMenu() {
        enterEmptyRace();
        // Ten frames are about 0.167 s, more than the 0.05 s left, and the clock stops at 0
        // instead of going negative. Leaving banks the 40 earned onto a starting cash of 0.
        world.score.timeLeft = 0.05f;
        world.score.earned = 40;
        host.frames(10);
        assertEquals(OUT_OF_TIME, race.state);
        assertEquals(0, world.score.timeLeft, 0);
        host.tap(480, 173);
        host.settle();
        assertTrue(host.screen() instanceof PlayScreen);
        assertEquals(40, GameSave.cash);
    }

    @Test
    public void thePauseMenuResumesWithACountdownRestartsOrLeaves() {
        enterEmptyRace();
        host.tap(32, 418);
        // (480, 425) resumes through a new countdown: raceTime is back near 0, and two seconds of
        // throttle leave the speed at 0.
        host.tap(480, 425);
        assertEquals(PLAYING, race.state);
        assertEquals(0, race.raceTime, 0.02f);
        host.touch(MotionEvent.ACTION_DOWN, 71, 195);
        host.frames(120);
        assertEquals(0, world.player.speed, 0);
        host.touch(MotionEvent.ACTION_UP, 71, 195);

        host.tap(32, 418);
        world.score.earned = 25;
        // (480, 290) restarts: the screen keeps a new world, and the 25 earned is banked as cash.
        host.tap(480, 290);
        host.settle();
        assertSame(race, host.screen());
        assertNotSame(world, race.world);
        assertEquals(25, GameSave.cash);

        world = race.world;
        host.frames(190);
        host.tap(32, 418);
        // (480, 156) leaves; the restart counted as a second race start, so the counter reads 2.
        host.tap(480, 156);
        host.settle();
        assertTrue(host.screen() instanceof PlayScreen);
        assertEquals(2, GameSave.racesStartedCounter);
    }

    @Test
    public void loopingSoundsFollowTheirReasonAndStopWhenTheRaceIsLeft() {
        enterEmptyRace();
        // A Gem in oilSlicks in the car's path starts the tire loop, and a Runner in magnets off
        // the road at x 18 starts the magnet loop.
        world.oilSlicks.add(new Gem(world.player.position.x, 0, world.player.position.z - 1));
        world.magnets.add(new Runner(18, 0, world.player.position.z - 5, Runner.RIGHT, 10));
        host.frames(2);
        assertTrue(GameAssets.tiresSqueakingSoundLoop.isPlaying());
        assertTrue(GameAssets.magnetActiveSoundLoop.isPlaying());
        world.oilSlicks.clear();
        // Once the slick is gone, the tire loop ends after DrivingState.brakeTime plus a few
        // frames while the magnet loop keeps going. Leaving the race stops the magnet loop and the
        // idle sound.
        host.frames((int) (DrivingState.brakeTime * 60) + 5);
        assertFalse(GameAssets.tiresSqueakingSoundLoop.isPlaying());
        assertTrue(GameAssets.magnetActiveSoundLoop.isPlaying());

        host.tap(32, 418);
        host.tap(480, 156);
        host.settle();
        assertFalse(GameAssets.magnetActiveSoundLoop.isPlaying());
        assertFalse(GameAssets.carIdleSound.isPlaying());
    }
}
