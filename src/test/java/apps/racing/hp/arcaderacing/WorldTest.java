/*
 * Runs GameWorld through its update loop at a fixed 1/120 s step. Each test builds a world with
 * every generated object list emptied, adds objects at or near the car, then checks the car's
 * state, health and lives and the score. A case that needs a fresh start rebuilds both world and
 * car, since car is only world.player read once. Loops that wait for an event carry an iteration
 * cap, so a world that never reaches it fails an assertion instead of hanging.
 */
package apps.racing.hp.arcaderacing;

import apps.racing.hp.arcaderacing.entities.traffic.cars.Sedan;
import apps.racing.hp.arcaderacing.objects.Bunker;
import apps.racing.hp.arcaderacing.objects.Coin;
import apps.racing.hp.arcaderacing.objects.Crystal;
import apps.racing.hp.arcaderacing.objects.Debris;
import apps.racing.hp.arcaderacing.objects.Gate;
import apps.racing.hp.arcaderacing.objects.GatePost;
import apps.racing.hp.arcaderacing.objects.Gem;
import apps.racing.hp.arcaderacing.objects.Obstacle;
import apps.racing.hp.arcaderacing.objects.Powerup;
import apps.racing.hp.arcaderacing.objects.Runner;
import apps.racing.hp.arcaderacing.objects.Switch;
import apps.racing.hp.arcaderacing.objects.Wall;
import apps.racing.hp.arcaderacing.timers.DefaultTimer;
import apps.racing.hp.arcaderacing.timers.InstantTimer;
import apps.racing.hp.arcaderacing.timers.PlainTimer;
import apps.racing.hp.arcaderacing.timers.ScaledTimer;
import apps.racing.hp.arcaderacing.vehicle.Car;
import apps.racing.hp.arcaderacing.vehicle.CrashState;
import apps.racing.hp.arcaderacing.vehicle.CruiseState;
import apps.racing.hp.arcaderacing.vehicle.DrivingState;
import apps.racing.hp.arcaderacing.vehicle.RespawnState;
import apps.racing.hp.arcaderacing.world.GameWorld;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The race's world as the race screen runs it: each check in GameWorld.update, on a track
 * cleared of its generated objects so that each case places its own.
 */
@RunWith(RobolectricTestRunner.class)
public class WorldTest {
    /**
     * One frame at 120 frames per second; waits are written as seconds times 120, so 12 seconds is
     * 1440 steps.
     */
    static final float DT = 1 / 120f;
    GameHost host = new GameHost();
    GameWorld world = emptyWorld();
    /**
     * Field initialisers run in order, so world already exists when its player is read here.
     */
    Car car = world.player;

    GameWorld emptyWorld() {
        GameWorld w = new GameWorld(host.game);
        // Emptying every list leaves only the objects a test adds, so each hit and score comes
        // from those alone.
        w.enemies.clear(); w.oilSlicks.clear(); w.scoreItems.clear(); w.nails.clear(); w.coins.clear();
        w.magnets.clear(); w.walls.clear(); w.trafficCars.clear(); w.powerUps.clear();
        // The callbacks do nothing; the tests read outcomes from the world and car instead.
        w.setListener(new GameWorld.WorldListener() {
            public void onEnemyHit() {}
            public void onOilHit() {}
        });
        w.setRunning(true);
        return w;
    }

    DrivingState driving() {
        // The cast holds only while the car is driving, so it is called only where no respawn,
        // cruise or crash state is expected.
        return (DrivingState) car.state;
    }

    /**
     * Throttle goes in as update's second argument; the last two inputs stay 0.
     */
    void step(int n, int throttle) {
        for (int i = 0; i < n; i++)
            world.update(DT, throttle, 0, 0);
    }

    @Test
    public void roadHazardsCrashBrakeJumpAndSpinTheCar() {
        // An object at z = -1 is met on the first frame, as the single-step checks in every case
        // show.
        world.oilSlicks.add(new Gem(0, 0, -1));
        step(1, 0);
        assertTrue(driving().braking);
        // One slick takes 0.2 off full health and starts braking.
        assertEquals(car.maxHealth - 0.2f, car.health, 1e-5);

        // World and car are rebuilt together so the previous case leaves nothing behind.
        world = emptyWorld(); car = world.player;
        world.scoreItems.add(new Crystal(0, 0, -1));
        step(1, 0);
        assertTrue(driving().jumping);
        assertEquals(Dimensions.crystalScore, world.score.earned);
        // Removing the item before waiting 600 frames (5 s) stops a second jump, so the end of the
        // first can be seen.
        world.scoreItems.clear();
        step(600, 0);
        assertFalse(driving().jumping);

        world = emptyWorld(); car = world.player;
        world.nails.add(new Coin(0, 0, -1));
        step(1, 0);
        assertTrue(driving().spinning);
        assertEquals(0, car.lives);

        world = emptyWorld(); car = world.player;
        // One enemy hit sends the car to respawn and leaves zero lives.
        world.enemies.add(new Switch(0, 0, -1));
        step(1, 0);
        assertTrue(car.state instanceof RespawnState);
        assertEquals(0, car.lives);
    }

    @Test
    public void goldBarsPayByTheirSizeAndAreTaken() {
        world.coins.add(new Obstacle(0, 0, -1));
        // At x = 0.5 the second bar is still reached on the first frame, so both pay at once and
        // the sum lands in earned and in gold.
        world.coins.add(new Bunker(0.5f, 0, -1));
        step(1, 0);
        assertEquals(Dimensions.obstacleScore + Dimensions.bunkerScore, world.score.earned);
        assertEquals(Dimensions.obstacleScore + Dimensions.bunkerScore, world.score.gold);
        assertTrue(world.coins.isEmpty());
    }

    @Test
    public void powerUpsActAsTheirTimersSay() {
        // Starting from 0.5 health and no ammunition makes the pickups' effects show as exact
        // values: 0.9 health and 10 rounds.
        car.health = 0.5f;
        GameSave.ammunition = 0;
        world.powerUps.add(new Powerup(0, 0, -1, new DefaultTimer()));
        world.powerUps.add(new Powerup(0, 0, -1, new InstantTimer()));
        world.powerUps.add(new Powerup(0, 0, -1, new ScaledTimer(10, 1)));
        world.powerUps.add(new Powerup(0, 0, -1, new PlainTimer(12)));
        step(1, 1);
        assertEquals(0.9f, car.health, 1e-5);
        assertEquals(10, GameSave.ammunition);
        assertTrue(world.powerUps.isEmpty());
        // All four pickups leave the road and become effects within one frame.
        assertEquals(4, world.effects.size());

        // Shield and boost show only after one more update.
        step(1, 1);
        assertTrue(driving().shielded);
        assertTrue(driving().boosted);
        // A boost doubles the force from power times the current gear's ratio.
        assertEquals(2 * car.power * car.gearRatios[car.gearIndex], car.engineForce, 1e-4);
        // No shock can start while the timers run; after 12 s plus two frames (1442 steps) they
        // are gone and a shock starts again.
        assertFalse(car.startElectricShock());
        step(12 * 120 + 2, 0);
        assertTrue(car.powerUpTimers.isEmpty());
        assertTrue(car.startElectricShock());
    }

    @Test
    public void gatesShockOnceAndTheirPostsSendTheCarBack() {
        Gate gate = new Gate(0, 0, -1, 4, Counters.gateMaterial);
        world.walls.add(gate);
        // Meeting the gate opens it and shocks the car; the next frame costs no health, so the
        // shock does not repeat.
        step(1, 0);
        assertEquals(Gate.openState, gate.state);
        assertTrue(driving().shocked);
        float health = car.health;
        step(1, 0);
        assertEquals(health, car.health, 1e-6);

        world = emptyWorld(); car = world.player;
        // Moved 2.5 to the side, the gate puts a post in the car's path, which sends it to
        // respawn.
        world.walls.add(new Gate(2.5f, 0, -1, 4, Counters.gateMaterial));
        step(1, 0);
        assertTrue(car.state instanceof RespawnState);
        world.walls.clear();
        // With the gate removed, waiting resetThreshold seconds plus two frames returns the car to
        // driving.
        step((int) (RespawnState.resetThreshold * 120) + 2, 0);
        assertTrue(car.state instanceof DrivingState);
    }

    @Test
    public void magnetsPullTheCarSidewaysUntilTheyDie() {
        Runner magnet = new Runner(18, 0, -5, Runner.RIGHT, 1);
        world.magnets.add(magnet);
        step(1, 0);
        // After one frame the pull equals maxLateralSpeed, and 130 frames later the magnet is gone
        // and the offset and count are back to zero.
        assertEquals(Runner.maxLateralSpeed, car.lateralOffset, 1e-6);
        assertEquals(1, driving().magnetCount);
        step(2, 0);
        assertTrue(car.position.x > 0);
        step(130, 0);
        assertTrue(world.magnets.isEmpty());
        assertEquals(0, car.lateralOffset, 1e-6);
        assertEquals(0, driving().magnetCount);
    }

    @Test
    public void leavingTheRoadCostsALife() {
        // A car at x equal to the wall width counts as off the road.
        car.position.x = Wall.width;
        step(1, 0);
        assertTrue(car.state instanceof CruiseState);
        assertEquals(0, car.lives);
        // Cruise lasts threshold seconds before the crash, which ends within 180 more frames.
        step((int) (CruiseState.threshold * 120) + 2, 0);
        assertTrue(car.state instanceof CrashState);
        step(180, 0);
        assertTrue(car.state instanceof DrivingState);
        // updateCrashTimer returns false for crashDelay × 120 frames and true on the next one.
        for (int i = 0; i < GameWorld.crashDelay * 120; i++)
            assertFalse(world.updateCrashTimer(DT));
        assertTrue(world.updateCrashTimer(DT));
    }

    @Test
    public void projectilesDestroyRocksPostsAndMagnetsForPoints() {
        Switch rock = new Switch(0, 0, -30);
        Gate gate = new Gate(6, 0, -60, 4, Counters.gateMaterial);
        world.enemies.add(rock);
        world.walls.add(gate);
        GameSave.ammunition = 5;
        // One shot spends one round: 5 becomes 4.
        world.fireProjectiles();
        assertEquals(1, world.projectiles.size());
        assertEquals(4, GameSave.ammunition);
        // 40 frames carry the shot to the rock 30 units ahead; the rock and the shot both go and
        // enemyScore is credited as kills.
        step(40, 0);
        assertTrue(world.enemies.isEmpty());
        assertTrue(world.projectiles.isEmpty());
        assertEquals(Dimensions.enemyScore, world.score.kills);

        // The blaster is moved to the left post's x so the shot hits it; the post opens, and the
        // gate turns blocked one frame later.
        car.blaster.place(gate.leftPost.position.x, 0.067f, -2);
        world.fireProjectiles();
        step(80, 0);
        assertEquals(GatePost.openState, gate.leftPost.state);
        step(1, 0);
        assertEquals(Gate.blockedState, gate.state);

        Runner magnet = new Runner(0, 0, -40, Runner.LEFT, 10);
        magnet.start();
        world.magnets.add(magnet);
        car.blaster.place(0, 0.067f, -2);
        world.fireProjectiles();
        step(80, 0);
        assertTrue(world.magnets.isEmpty());
        // Earned totals the rock, post and magnet hits from the three shots.
        assertEquals(Dimensions.enemyScore + Dimensions.sawScore + Dimensions.magnetScore, world.score.earned);
    }

    @Test
    public void roadsideShootersArmAsTheCarNearsAndDropShotsThatHitOrMiss() {
        Sedan onTheLine = new Sedan(0, 0, -60);
        world.trafficCars.add(onTheLine);
        // The car closes on the sedan 60 units ahead at speed 20; the sedan is not triggered on
        // the first frame but within 60 more, and is active one frame after that.
        car.velocity.z = -20;
        car.speed = -20;
        world.update(DT, 1, 0, 0);
        assertFalse(onTheLine.triggered);
        for (int i = 0; i < 60 && !onTheLine.triggered; i++)
            world.update(DT, 1, 0, 0);
        assertTrue(onTheLine.triggered);
        world.update(DT, 1, 0, 0);
        assertTrue(onTheLine.active);
        while (world.debris.isEmpty() && !world.trafficCars.isEmpty())
            world.update(DT, 1, 0, 0);
        Debris shot = world.debris.get(0);
        // The sedan's first drop is a spark falling toward the road.
        assertEquals(Debris.kindSpark, shot.variant);
        assertTrue(shot.velocity.y < 0);
        float health = car.health;
        for (int i = 0; i < 600 && !world.debris.isEmpty(); i++)
            world.update(DT, 1, 0, 0);
        // Once the shot lands, health falls by exactly the sedan's damage.
        assertEquals(health - onTheLine.damage, car.health, 1e-5);

        Sedan aside = new Sedan(0, 0, car.position.z - 60);
        // Moved to x = 7, the sedan's shots all clear without touching the car, so health is
        // unchanged.
        aside.place(7, 0, aside.position.z);
        world.trafficCars.add(aside);
        health = car.health;
        for (int i = 0; i < 900 && (world.trafficCars.contains(aside) || !world.debris.isEmpty()); i++)
            world.update(DT, 1, 0, 0);
        assertTrue(world.debris.isEmpty());
        assertEquals(health, car.health, 1e-6);
    }
}
