/*
 * Checks game rules directly on engine and world objects rather than through touches. It covers
 * the overlap tests in Collision, how GameWorld lays out and recycles the track, how the race
 * counters in GameSave move, and how the car's states hand over. The GameHost is built only to
 * supply the game object that GameWorld and Car construction need.
 */
package apps.racing.hp.arcaderacing;

import app.engine.GameObject;
import app.math.Box;
import app.math.Collision;
import app.math.Rect;
import app.math.Vector2;
import apps.racing.hp.arcaderacing.objects.Runner;
import apps.racing.hp.arcaderacing.objects.Wall;
import apps.racing.hp.arcaderacing.vehicle.Car;
import apps.racing.hp.arcaderacing.vehicle.DrivingState;
import apps.racing.hp.arcaderacing.vehicle.RespawnState;
import apps.racing.hp.arcaderacing.world.GameWorld;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    GameHost host = new GameHost();

    @Test
    public void overlapTestsCountTouchingEdgesAndMeasureCirclesToTheNearestPoint() {
        // The asserted results fit rectangles given by centre and full size. Read that way, this
        // one spans x -1 to 1 and y -2 to 2, and Rect(2, 0, 2, 2) starts at x 1, so edges that
        // only touch count as overlapping, while 2.01 leaves a gap.
        Rect rect = new Rect(0, 0, 2, 4);
        assertTrue(Collision.intersects(rect, new Rect(2, 0, 2, 2)));
        assertFalse(Collision.intersects(rect, new Rect(2.01f, 0, 2, 2)));
        // A circle of radius 0.5 is measured to the nearest rectangle point (1, 2): from (1.3,
        // 2.3) that distance is about 0.424, inside the radius, and from (1.4, 2.4) about 0.566,
        // outside it.
        assertTrue(Collision.intersects(rect, new Box(1.3f, 2.3f, 0.5f)));
        assertFalse(Collision.intersects(rect, new Box(1.4f, 2.4f, 0.5f)));
        // (-1, 2) is a corner and counts, while (0, 2.1) lies past the top edge.
        assertTrue(Collision.overlaps(rect, new Vector2(-1, 2)));
        assertFalse(Collision.overlaps(rect, new Vector2(0, 2.1f)));
        // (0.6, 0.8) lies exactly 1 from the centre and counts, while (0.8, 0.8) is about 1.131
        // away.
        assertTrue(Collision.pointInBox(new Box(0, 0, 1), new Vector2(0.6f, 0.8f)));
        assertFalse(Collision.pointInBox(new Box(0, 0, 1), new Vector2(0.8f, 0.8f)));
    }

    @Test
    public void theTrackLaysItsObjectsOnTheRoadUpToTheFinish() throws InterruptedException {
        GameSave.level = 25;
        // The layout is random, so 20 worlds are built. In each, every object must lie within the
        // walls and between z -96 and 250 past the goal, and magnets must lie only outside the
        // walls.
        for (int run = 0; run < 20; run++) {
            GameWorld world = new GameWorld(host.game);
            List<GameObject> onRoad = new ArrayList<>();
            onRoad.addAll(world.enemies); onRoad.addAll(world.oilSlicks); onRoad.addAll(world.scoreItems);
            onRoad.addAll(world.nails); onRoad.addAll(world.coins); onRoad.addAll(world.walls);
            onRoad.addAll(world.powerUps); onRoad.addAll(world.trafficCars);
            assertTrue(onRoad.size() > 20);
            for (GameObject o : onRoad) {
                assertTrue(Math.abs(o.position.x) <= Wall.width);
                assertTrue(o.position.z <= -96 && o.position.z > -world.score.goalDistance - 250);
            }
            for (Runner magnet : world.magnets)
                assertTrue(Math.abs(magnet.position.x) > Wall.width);
            assertEquals(30, world.gameObjects.size());
        }

        // Past level 91 the spacing formulas alone would no longer move the track on.
        GameSave.level = 120;
        // The world is built on a daemon thread, so a build that never finishes fails the join
        // after 20 seconds instead of hanging the run.
        Thread past = new Thread(() -> new GameWorld(host.game));
        past.setDaemon(true);
        past.start();
        past.join(20000);
        assertFalse(past.isAlive());
    }

    @Test
    public void theRoadBehindTheCarMovesAheadAtEachCheckpoint() {
        GameWorld world = new GameWorld(host.game);
        // Index 29 holds the furthest of the 30 walls. After the car passes four wall heights,
        // recycling puts the furthest wall five heights beyond that old one, and the count stays
        // at 30.
        float last = world.gameObjects.get(29).position.z;
        world.player.position.z = -4 * Wall.height;
        world.score.updateRowRecycling();
        float min = 0;
        for (Wall w : world.gameObjects)
            min = Math.min(min, w.position.z);
        assertEquals(last - 5 * Wall.height, min, 0);
        assertEquals(30, world.gameObjects.size());
    }

    @Test
    public void raceCountersStopAtTheirTargetsAndACrashBreaksOnlyTheStreak() {
        GameSave.level = 1;
        GameWorld world = new GameWorld(host.game);
        GameSave.racesInTotalCompleted = 0;
        GameSave.racesInRowCompleted = 1;
        // At level 1, one update lifts the streak from 1 to 2 and the total from 0 to 1; reset
        // then breaks only the streak.
        world.score.update();
        assertEquals(2, GameSave.racesInRowCompleted);
        assertFalse(world.score.bonusPending);
        world.score.reset();
        assertEquals(0, GameSave.racesInRowCompleted);
        assertEquals(1, GameSave.racesInTotalCompleted);

        // At the level-1 total target of 4, a further update leaves the total at 4.
        GameSave.racesInTotalCompleted = 4;
        world.score.update();
        assertEquals(4, GameSave.racesInTotalCompleted);
    }

    @Test
    public void theCarsStatesHandOverAsTheirRulesSay() {
        Car car = new GameWorld(host.game).player;
        // Half a point of damage does not cost a life.
        car.takeDamage(0.5f);
        assertEquals(1, car.lives);
        DrivingState driving = (DrivingState) car.state;

        // A jump while spinning fails, moves the car into RespawnState and takes 0.75 health,
        // floored at 0.
        car.spin();
        assertTrue(driving.spinning);
        float health = car.health;
        assertFalse(car.jump());
        assertTrue(car.state instanceof RespawnState);
        assertEquals(Math.max(0, health - 0.75f), car.health, 1e-5);

        car = new GameWorld(host.game).player;
        driving = (DrivingState) car.state;
        GameWorld world = new GameWorld(host.game);
        // Counts 1/60 s updates until the shock ends; the shock lasts shockTime scaled by
        // rearFriction, to within two frames.
        car.startElectricShock();
        int frames = 0;
        while (driving.shocked) {
            car.update(1 / 60f, 0, 0, 0, world);
            frames++;
        }
        assertEquals(DrivingState.shockTime * car.rearFriction * 60, frames, 2);
        car.engageBrake();
        // After the shock and a brake, health stands 0.6 below the maximum.
        assertEquals(car.maxHealth - 0.6f, car.health, 1e-5);
    }
}
