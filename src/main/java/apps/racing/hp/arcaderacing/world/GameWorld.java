/*
 * Runs the race simulation: GameWorld holds the player Car, a TrackGenerator kept in score, and
 * one list per kind of track object, and update() advances them by one step while running is true.
 * Each step updates the car, lets score recycle rows, runs the car-versus-object checks only while
 * the car is in DrivingState and not jumping, and then moves and resolves projectiles, falling
 * debris, traffic, fades and Runner objects. Hits change the car through its own methods, add to
 * score.earned and one category total, and play positional sounds through GameAssets.
 * updateCrashTimer and updateFinishTimer run apart from update and count the delay before a crash
 * or finish is reported, and setListener must come before the first enemy or oil hit.
 */
package apps.racing.hp.arcaderacing.world;

import app.engine.GameContext;
import app.math.Collision;

import android.util.Log;

import apps.racing.hp.arcaderacing.Counters;
import apps.racing.hp.arcaderacing.Dimensions;
import apps.racing.hp.arcaderacing.GameAssets;
import apps.racing.hp.arcaderacing.GameSave;
import apps.racing.hp.arcaderacing.TrackGenerator;
import apps.racing.hp.arcaderacing.game.camera.Camera;
import apps.racing.hp.arcaderacing.vehicle.Car;
import apps.racing.hp.arcaderacing.vehicle.CrashState;
import apps.racing.hp.arcaderacing.vehicle.DrivingState;
import apps.racing.hp.arcaderacing.objects.Bunker;
import apps.racing.hp.arcaderacing.objects.Coin;
import apps.racing.hp.arcaderacing.objects.Crystal;
import apps.racing.hp.arcaderacing.objects.Debris;
import apps.racing.hp.arcaderacing.objects.Fortress;
import apps.racing.hp.arcaderacing.objects.Gate;
import apps.racing.hp.arcaderacing.objects.GatePost;
import apps.racing.hp.arcaderacing.objects.Gem;
import apps.racing.hp.arcaderacing.objects.Obstacle;
import apps.racing.hp.arcaderacing.objects.Powerup;
import apps.racing.hp.arcaderacing.objects.Runner;
import apps.racing.hp.arcaderacing.objects.Switch;
import apps.racing.hp.arcaderacing.objects.Wall;
import apps.racing.hp.arcaderacing.timers.ColorFade;
import apps.racing.hp.arcaderacing.timers.CyanFade;
import apps.racing.hp.arcaderacing.timers.DefaultTimer;
import apps.racing.hp.arcaderacing.timers.GreenFade;
import apps.racing.hp.arcaderacing.timers.InstantTimer;
import apps.racing.hp.arcaderacing.timers.PlainTimer;
import apps.racing.hp.arcaderacing.timers.RedFade;
import apps.racing.hp.arcaderacing.timers.ScaledTimer;
import apps.racing.hp.arcaderacing.timers.YellowFade;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns every per-frame entity list and runs one simulation step in update(). Forward travel is
 * toward negative z: the finish lies at -goalDistance, and missiles count only while velocity.z <
 * 0.
 */
public class GameWorld {

    /**
     * Called synchronously from inside update: onEnemyHit fires once for each projectile-enemy
     * overlap found in a frame, and onOilHit fires on every frame that the driving car overlaps an
     * oil slick.
     */
    public interface WorldListener {
        void onEnemyHit();
        void onOilHit();
    }
    /**
     * Dereferenced with no null check in checkMissileVsEnemies and checkOilHits, so setListener
     * has to run before either kind of hit can happen, or a NullPointerException is thrown
     * mid-frame.
     */
    public WorldListener listener;
    public final Car player;
    public TrackGenerator score;
    /**
     * Both delays are static and non-final, so changing one affects every GameWorld. They are in
     * the same units as the deltaTime passed to the timer methods.
     */
    public static float finishDelay = 3f;
    public static float crashDelay = 2.5f;
    /**
     * These grow only inside updateFinishTimer and updateCrashTimer, and nothing in this class
     * sets them back to zero once they start growing.
     */
    public float finishTimer=0f;
    public float crashTimer=0f;
    public List<Wall> gameObjects;
    public List<Switch> enemies;
    public List<Gem> oilSlicks;
    public List<Crystal> scoreItems;
    public List<Coin> nails;
    public List<Obstacle> coins;
    public List<Runner> magnets;
    public List<Debris> projectiles;
    public List<Gate> walls;
    public List<Powerup> powerUps;
    public List<ColorFade> effects;
    public List<Camera> trafficCars;
    public List<Debris> debris;
    /**
     * crashed becomes true only after crashDelay has run out. reachedFinish becomes true on the
     * first frame the car crosses the line, before finishDelay has elapsed, whereas the private
     * finishedRace waits for the delay.
     */
    public boolean crashed = false;
    public boolean reachedFinish = false;

    /**
     * Stores the last step given to update, even on calls where running is false.
     */
    public float deltaTime = 0f;
    /**
     * Scratch list that holds whatever fireProjectiles or a released traffic car last returned. It
     * is overwritten before each read.
     */
    private List<Debris> spawned = new ArrayList<>();
    /**
     * While false, update does nothing but store deltaTime, so no movement, collision or scoring
     * takes place.
     */
    public boolean running = false;
    private boolean finishedRace=false;
    public GameContext host;
    /**
     * Paces the repeating shock sound. It starts at 1, rises by one per shocked frame and plays
     * the sound when it reaches 100, then goes back to 1, giving one sound every 100 shocked
     * frames. It is not reset when the shock ends, so a partial count carries over to the next
     * shock.
     */
    private int frameCounter=1;

    /**
     * Scratch references that the loops below assign before reading, so they carry no meaning
     * between calls. Some loops shadow them with locals of the same name instead.
     */
    private Gem oilSlick;
    private Crystal scoreItem;
    private Coin nail;
    private Obstacle coin;
    private Runner magnet;
    private Gate wall;
    private GatePost leftSaw;
    private GatePost rightSaw;
    private Powerup powerUp;
    private ColorFade effect;
    private Debris projectile;
    private Switch enemy;
    private Camera traffic;
    private Debris drop;

    /**
     * The lists are created before the TrackGenerator is constructed with this world, so the
     * generator receives a world whose lists all exist. listener stays null until setListener is
     * called.
     */
    public GameWorld(GameContext h) {
        // The car starts at lateral 0 and track 0, raised 0.067 on the y axis.
        player = new Car(0f, 0.067f, 0f, Counters.playerCar);
        gameObjects = new ArrayList<>();
        enemies = new ArrayList<>();
        oilSlicks = new ArrayList<>();
        scoreItems = new ArrayList<>();
        nails = new ArrayList<>();
        coins = new ArrayList<>();
        magnets = new ArrayList<>();
        projectiles = new ArrayList<>();
        walls = new ArrayList<>();
        powerUps = new ArrayList<>();
        effects = new ArrayList<>();
        trafficCars = new ArrayList<>();
        debris = new ArrayList<>();
        this.host = h;
        score = new TrackGenerator(this);
        // earned is the running total; every scoring branch below adds to it and to one
        // per-category counter.
        score.earned = 0;
        crashTimer=0;
    }

    /**
     * Only projectiles moving forward (negative z velocity) are tested. Each enemy overlap calls
     * activate, notifies the listener and adds enemyScore to both earned and kills.
     */
    private void checkMissileVsEnemies() {
        int n = projectiles.size(); for (int i = 0; i < n; i++) {
            Debris projectile = projectiles.get(i);
            if (projectile.velocity.z < 0) { int m = enemies.size(); for (int j = 0; j < m; j++) {
                enemy = enemies.get(j);
                if (Collision.intersects(enemy.rect, projectile.box)) {
                    enemy.activate();
                    listener.onEnemyHit();
                    score.earned += Dimensions.enemyScore;
                    score.kills += Dimensions.enemyScore;
                    // An active projectile stays in the list and the inner loop goes on, so it can
                    // score on several enemies in one pass. Only an inactive one is removed, and
                    // the sound plays only then. Decrementing i and n keeps the outer loop on the
                    // element that shifted into slot i, and break stops testing a projectile that
                    // is gone.
                    if (!projectile.active) { projectiles.remove(i); i--; n--; GameAssets.playSound(GameAssets.rockDestroyedSound, 1.0f, enemy.position.x, Wall.width, true); break; }
                }
            }}
        }
    }

    /**
     * Tests forward-moving projectiles against the two posts of every Gate. Only a closed post can
     * be hit; opening it adds sawScore to earned and kills.
     */
    private void checkMissileVsWalls() {
        int n = projectiles.size(); for (int i = 0; i < n; i++) {
            Debris projectile = projectiles.get(i);
            if (projectile.velocity.z < 0) { int m = walls.size(); for (int j = 0; j < m; j++) {
                leftSaw = walls.get(j).leftPost;
                rightSaw = walls.get(j).rightPost;
                // The left post is tested before the right one. If this hit removes the
                // projectile, break skips the right post. An active projectile goes on and can
                // also open the right post in the same pass.
                if (leftSaw.state == GatePost.closedState) { if (Collision.intersects(leftSaw.rect, projectile.box)) { leftSaw.open(); score.earned += Dimensions.sawScore; score.kills += Dimensions.sawScore; if (!projectile.active) { projectiles.remove(i); i--; n--; GameAssets.playSound(GameAssets.capacitorDestroyedSound, 1.0f, leftSaw.position.x, Wall.width, true); break; } } }
                if (rightSaw.state == GatePost.closedState) { if (Collision.intersects(rightSaw.rect, projectile.box)) { rightSaw.open(); score.earned += Dimensions.sawScore; score.kills += Dimensions.sawScore; if (!projectile.active) { projectiles.remove(i); i--; n--; GameAssets.playSound(GameAssets.capacitorDestroyedSound, 1.0f, rightSaw.position.x, Wall.width, true); break; } } }
            }}
        }
    }

    /**
     * Moves every projectile by dt and removes it once its position lies at least lifetime away
     * from its effect point, so lifetime is compared here with a distance, not a time.
     */
    private void updateMissiles(float dt) {
        int n = projectiles.size();
        for (int i = 0; i < n; i++) {
            projectile = projectiles.get(i);
            projectile.move(dt);
            if (projectile.position.distanceTo(projectile.effect) >= projectile.lifetime) { projectiles.remove(i); i--; n--; }
        }
    }

    /**
     * Unlike the enemy and wall checks, this one also requires projectile.collidable. A hit calls
     * crash on the Runner and adds magnetScore to earned and kills, and removal follows the same
     * active rule.
     */
    private void checkMagnetHits() {
        int n = projectiles.size(); for (int i = 0; i < n; i++) {
            projectile = projectiles.get(i);
            if (projectile.collidable && projectile.velocity.z < 0) { int m = magnets.size(); for (int j = 0; j < m; j++) {
                magnet = magnets.get(j);
                if (Collision.intersects(magnet.rect, projectile.box)) { magnet.crash(); score.earned += Dimensions.magnetScore; score.kills += Dimensions.magnetScore; if (!projectile.active) { projectiles.remove(i); i--; n--; GameAssets.playSound(GameAssets.magnetDestroyedSound, 1.0f, magnet.position.x, Wall.width, true); break; } }
            }}
        }
    }

    /**
     * Traffic uses the time until the player reaches the car's z at current speed. For example,
     * player at -10, car at -30 and velocity.z -8 give (20 / -8) * -1 = 2.5 s, which just
     * triggers.
     */
    private void updateTraffic(float dt) {
        int n = trafficCars.size(); for (int i = 0; i < n; i++) {
            traffic = trafficCars.get(i);
            // follow is given the car's own current coordinates.
            traffic.follow(traffic.position.x, traffic.position.y, traffic.position.z, dt);
            // With zero player velocity the division gives an infinity or NaN, which never passes
            // the ≤ 2.5 test, so a stopped player triggers nothing. Once a car is triggered, the
            // velocity sign is no longer checked: the car is released when the time falls within
            // [0, range + 0.5]. With a range of 1, that means 1.5 s or less. The car is then
            // removed, and only the first element of the released list, if it is non-null, goes
            // into debris.
            if (!traffic.triggered) { if (player.velocity.z <= 0f) { if (((player.position.z - traffic.position.z) / player.velocity.z) * -1f > 0f) { if (((player.position.z - traffic.position.z) / player.velocity.z) * -1f <= 2.5f) { traffic.triggered = true; } } } }
            else { if (((player.position.z - traffic.position.z) / player.velocity.z) * -1f <= traffic.range + 0.5f) { if (((player.position.z - traffic.position.z) / player.velocity.z) * -1f >= 0f) { spawned = traffic.release(traffic.payload); trafficCars.remove(traffic); n--; i--; if (spawned != null) { drop = spawned.get(0); if (drop != null) { debris.add(drop); } } } } }
        }
    }

    /**
     * Only falling debris (negative y velocity) is tested. A drop that hits the car is removed
     * with one sound, and a drop that passes below y = 0 is removed with another.
     */
    private void checkDebrisHits() {
        int n = debris.size(); for (int i = 0; i < n; i++) {
            Debris drop = debris.get(i);
            if (drop.velocity.y < 0f) {
                // Protection with the drop's damage starts unless the car is both in DrivingState
                // and jumping. A jump dodges the drop, but the drop is still removed.
                if (Collision.intersects(player.rect, drop.box)) { if (!(player.state instanceof DrivingState)) { player.state.startProtection(drop.damage); } else { if (!((DrivingState) player.state).jumping) { player.state.startProtection(drop.damage); } } debris.remove(i); GameAssets.playSound(GameAssets.shotEnemyCarDestroyedSound, 1.0f, drop.position.x, Wall.width, true); i--; n--; }
                else if (drop.position.y < 0f) { debris.remove(i); GameAssets.playSound(GameAssets.shotEnemyMissedSound, 1.0f, drop.position.x, Wall.width, true); i--; n--; }
            }
        }
    }

    /**
     * Same lifetime rule as updateMissiles, applied to falling debris. It runs before
     * checkDebrisHits in update, so hits are tested at the positions reached this frame.
     */
    private void updateDebris(float dt) {
        int n = debris.size(); for (int i = 0; i < n; i++) {
            drop = debris.get(i);
            drop.move(dt);
            if (drop.position.distanceTo(drop.effect) >= drop.lifetime) { debris.remove(i); i--; n--; }
        }
    }

    /**
     * A driving car that touches an enemy inside the z window gets restart and the crash sound.
     * The enemy is left in the list.
     */
    private void checkPlayerEnemyHits() {
        int n = enemies.size(); for (int i = 0; i < n; i++) {
            // With Wall.height written as h, the window keeps objects whose z lies strictly
            // between player z − 7h and player z + h.
            enemy = enemies.get(i);
            // This cheap pre-filter keeps objects from 7 wall heights ahead to 1 height behind the
            // player before the rect test. The same window is used by the other player checks.
            if (((player.position.z - enemy.position.z) < 7 * Wall.height) && ((enemy.position.z - player.position.z) < 1 * Wall.height)) { if (Collision.intersects(enemy.rect, player.rect)) { if (player.state instanceof DrivingState) { player.restart(); GameAssets.playSound(GameAssets.carCrashSound, 1.0f, player.position.x, Wall.width, true); } } }
        }
    }

    /**
     * Advances each fade by dt and drops it from the list once its state equals
     * ColorFade.finished.
     */
    private void updateEffects(float dt) {
        int n = effects.size(); for (int i = 0; i < n; i++) {
            effect = effects.get(i);
            effect.advance(dt);
            if (effect.state == ColorFade.finished) { effects.remove(effect); i--; n--; }
        }
    }

    /**
     * Calls engageBrake and the listener on each frame of overlap while the car is driving.
     */
    private void checkOilHits() {
        int n = oilSlicks.size(); for (int i = 0; i < n; i++) {
            oilSlick = oilSlicks.get(i);
            // The oil slick is not removed, so brake and onOilHit repeat on every frame of overlap.
            if (((player.position.z - oilSlick.position.z) < 7 * Wall.height) && ((oilSlick.position.z - player.position.z) < 1 * Wall.height)) { if (Collision.intersects(oilSlick.rect, player.rect)) { if (player.state instanceof DrivingState) { player.engageBrake(); listener.onOilHit(); } } }
        }
    }

    /**
     * Drives each Runner as a state machine through its own update. The checks are separate ifs,
     * not else-ifs, so a call that changes magnet.state in one branch lets a later branch run in
     * the same frame.
     */
    private void updateMagnets(float dt) {
        int n = magnets.size(); for (int i = 0; i < n; i++) {
            magnet = magnets.get(i);
            magnet.update(dt, this);
            // Forward is negative z, so a Runner at z = −100 starts once the driving car reaches z
            // ≤ −87, that is, 13 units short of it.
            if (magnet.state == Runner.IDLE) { Log.d("magnet"," inactive"); if (player.position.z <= magnet.position.z + 13f) { if (player.state instanceof DrivingState) { magnet.start(); } } }
            if (magnet.state == Runner.RUNNING) { Log.d("magnet"," moving"); player.applyThrottle(magnet.lateralSpeed, true); magnet.jump(); }
            if (magnet.state == Runner.APEX) { Log.d("magnet"," deactivated"); player.applyThrottle(-magnet.lateralSpeed * 0.377f, false); magnet.land(); }
            if (magnet.state == Runner.SLIDING) { player.applyThrottle(magnet.lateralSpeed * 0.377f, true); magnet.jump(); }
            // L stands for lateralSpeed. The amounts removed on a crash match what the earlier
            // branches applied: RUNNING gives L and APEX takes back 0.377L, leaving 0.623L, which
            // is removed when the Runner crashes while descending. A crash while ascending removes
            // the whole L. Either way the Runner is then taken out of the list.
            if (magnet.state == Runner.CRASHED) { Log.d("magnet"," dead"); if (magnet.descending == true) { player.applyThrottle(-magnet.lateralSpeed * 0.623f, false); } else { if (magnet.ascending == true) { player.applyThrottle(-magnet.lateralSpeed, false); } } magnets.remove(magnet); i--; n--; }
        }
    }

    /**
     * Uses the shared z window followed by a rect test. Scoring can repeat on each overlapping
     * frame in which player.jump() returns true.
     */
    private void checkRampJumps() {
        int n = scoreItems.size(); for (int i = 0; i < n; i++) {
            scoreItem = scoreItems.get(i);
            // The crystal stays in the list. A successful jump scores into jumps; a refused
            // jump only plays the crash sound.
            if (((player.position.z - scoreItem.position.z) < 7 * Wall.height) && ((scoreItem.position.z - player.position.z) < 1 * Wall.height)) { if (Collision.intersects(scoreItem.rect, player.rect)) { if (player.jump()) { score.earned += Dimensions.crystalScore; score.jumps += Dimensions.crystalScore; GameAssets.playSound(GameAssets.carLeapSound, 1.0f, player.position.x, Wall.width, true); } else { GameAssets.playSound(GameAssets.carCrashSound, 1.0f, player.position.x, Wall.width, true); } } }
        }
    }

    /**
     * Only a closed gate inside the window reacts, and it is set open on first contact, so each
     * gate triggers once. The shock sound plays only when startElectricShock returns true.
     */
    private void checkWallTriggers() {
        int n = walls.size(); for (int i = 0; i < n; i++) {
            wall = walls.get(i);
            if (((player.position.z - wall.position.z) < 7 * Wall.height) && ((wall.position.z - player.position.z) < 1 * Wall.height)) { if (wall.state == Gate.closedState) { if (Collision.intersects(wall.rect, player.rect)) { wall.state = Gate.openState; if (player.startElectricShock()) { GameAssets.playSound(GameAssets.carCollisionWithEFieldSound, 1.0f, player.position.x, Wall.width, true); } } } }
        }
    }

    /**
     * The timer's type decides the reward, and the first matching instanceof test wins.
     */
    private void checkPowerUps() {
        int n = powerUps.size(); for (int i = 0; i < n; i++) {
            powerUp = powerUps.get(i);
            // ScaledTimer and PlainTimer hand their timer to the car (red and yellow fades),
            // DefaultTimer heals 0.4 (green) and InstantTimer adds 10 to GameSave.ammunition
            // (cyan). A power-up whose timer is none of these four types is never collected and
            // stays in the list.
            if (((player.position.z - powerUp.position.z) < 7 * Wall.height) && ((powerUp.position.z - player.position.z) < 1 * Wall.height)) { if (powerUp.timer instanceof ScaledTimer) { if (Collision.intersects(powerUp.rect, player.rect)) { player.addPowerUpTimer(powerUp.timer); effects.add(new RedFade()); powerUps.remove(powerUp); i--; n--; GameAssets.playSound(GameAssets.carUpgradeSound, 1.0f, player.position.x, Wall.width, true); } } else if (powerUp.timer instanceof PlainTimer) { if (Collision.intersects(powerUp.rect, player.rect)) { player.addPowerUpTimer(powerUp.timer); effects.add(new YellowFade()); powerUps.remove(powerUp); i--; n--; GameAssets.playSound(GameAssets.carUpgradeSound, 1.0f, player.position.x, Wall.width, true); } } else if (powerUp.timer instanceof DefaultTimer) { if (Collision.intersects(powerUp.rect, player.rect)) { player.heal(0.4f); effects.add(new GreenFade()); powerUps.remove(powerUp); i--; n--; GameAssets.playSound(GameAssets.carUpgradeSound, 1.0f, player.position.x, Wall.width, true); } } else if (powerUp.timer instanceof InstantTimer) { if (Collision.intersects(powerUp.rect, player.rect)) { GameSave.ammunition += 10L; effects.add(new CyanFade()); powerUps.remove(powerUp); i--; n--; GameAssets.playSound(GameAssets.carUpgradeSound, 1.0f, player.position.x, Wall.width, true); } } }
        }
    }

    /**
     * Either closed post of a gate inside the window respawns the car with the crash sound. Both
     * posts are tested, so two respawns can happen in one frame.
     */
    private void checkSawHits() {
        int n = walls.size(); for (int i = 0; i < n; i++) {
            wall = walls.get(i);
            if (((player.position.z - wall.position.z) < 7 * Wall.height) && ((wall.position.z - player.position.z) < 1 * Wall.height)) { leftSaw = wall.leftPost; rightSaw = wall.rightPost; if (leftSaw.state == leftSaw.closedState) { if (Collision.intersects(leftSaw.rect, player.rect)) { player.respawn(); GameAssets.playSound(GameAssets.carCrashSound, 1.0f, player.position.x, Wall.width, true); } } if (rightSaw.state == rightSaw.closedState) { if (Collision.intersects(rightSaw.rect, player.rect)) { player.respawn(); GameAssets.playSound(GameAssets.carCrashSound, 1.0f, player.position.x, Wall.width, true); } } }
        }
    }

    /**
     * Lets every Gate check its posts each running frame, even outside the player window and
     * whatever state the car is in.
     */
    private void updateWalls() {
        int n = walls.size(); for (int i = 0; i < n; i++) {
            wall = walls.get(i);
            wall.checkPosts();
        }
    }

    private void checkNailHits() {
        int n = nails.size(); for (int i = 0; i < n; i++) {
            nail = nails.get(i);
            // spin runs only when the car is driving and not already spinning, so the nail sound
            // plays once per spin rather than on every overlapping frame.
            if (((player.position.z - nail.position.z) < 7 * Wall.height) && ((nail.position.z - player.position.z) < 1 * Wall.height)) { if (Collision.intersects(nail.rect, player.rect)) { if (player.state instanceof DrivingState) { if (!((DrivingState) player.state).spinning) { player.spin(); GameAssets.playSound(GameAssets.tireNailsContactSound, 1.0f, player.position.x, Wall.width, true); } } } }
        }
    }

    /**
     * Unlike crystals and oil, a collected Obstacle is removed at once, so it scores only one
     * time.
     */
    private void checkCoinPickups() {
        int n = coins.size(); for (int i = 0; i < n; i++) {
            coin = coins.get(i);
            // Bunker is tested before Fortress. Any other Obstacle gets obstacleScore. All of them
            // score into gold.
            if (((player.position.z - coin.position.z) < 7 * Wall.height) && ((coin.position.z - player.position.z) < 1 * Wall.height)) { if (Collision.intersects(coin.rect, player.rect)) { if (!(coin instanceof Bunker)) { if (!(coin instanceof Fortress)) { score.earned += Dimensions.obstacleScore; score.gold += Dimensions.obstacleScore; } else { score.earned += Dimensions.fortressScore; score.gold += Dimensions.fortressScore; } } else { score.earned += Dimensions.bunkerScore; score.gold += Dimensions.bunkerScore; } coins.remove(coin); i--; n--; GameAssets.playSound(GameAssets.collectGoldSound, 1.0f, coin.position.x, Wall.width, true); } }
        }
    }

    /**
     * Runs last in update, after the missile checks, and removes every Switch whose state equals
     * its openState.
     */
    private void removeDeadEnemies() {
        int n = enemies.size(); for (int i = 0; i < n; i++) {
            enemy = enemies.get(i);
            if (enemy.state == enemy.openState) { enemies.remove(enemy); i--; n--; }
        }
    }

    private void checkOffRoad() {
        // Wall.width acts as the road's half-width. For example, with a width of 3 and a car width
        // of 1, the car loses a life once |x| reaches 2.5. The check repeats on every qualifying
        // frame, so staying off-road keeps calling loseLife until the state is CrashState.
        if (!(player.state instanceof CrashState)) { if (Math.abs(player.position.x) >= (Wall.width - Car.carWidth / 2f)) { player.loseLife(); } }
    }

    // --- Public methods ---

    // adds the projectiles launched by the player car
    public void fireProjectiles() {
        // A null list is ignored and null entries are skipped. Each call adds whatever
        // getRoadsideObjects returns at that moment.
        spawned = player.getRoadsideObjects();
        if (spawned!=null){
            int n = spawned.size();
            for (int i=0;i<n;i++){
                projectile = spawned.get(i);
                if (projectile!=null){
                    projectiles.add(projectile);
                }
            }
        }
    }

    /**
     * acceleration, brake and turn go straight to player.update together with this world.
     * Everything after that reads the car's new position and state.
     */
    public void update(float deltaTime,int acceleration,int brake,float turn) {
        this.deltaTime = deltaTime;
        if (running) {

            player.update(deltaTime,acceleration,brake,turn, this);

            // The flag is cleared right after the landing sound, so the sound plays once for each
            // time the car sets it.
            if (player.crashed) {
                GameAssets.playSound(GameAssets.carLandingSound, 1.0f, player.position.x, Wall.width, true);
                player.crashed=false;
            }

            if (player.state instanceof DrivingState) {
                if (((DrivingState) player.state).shocked == true){
                    if (frameCounter%100==0){
                        GameAssets.playSound(GameAssets.carCollisionWithEFieldSound, 1.0f, player.position.x, Wall.width, true);
                        frameCounter=1;
                    }
                    else {
                        frameCounter++;
                    }
                }
            }

            // Row recycling runs on every running frame, before any collision check.
            score.updateRowRecycling();

            // player collision checks, only while driving and not jumping
            if (player.state instanceof DrivingState) {

                // The order matters because earlier checks can change the car: a restart, brake or
                // spin applied here is seen by the checks after it in the same frame.
                if (!((DrivingState) player.state).jumping) {
                    checkPlayerEnemyHits();
                    checkOilHits();
                    checkRampJumps();
                    checkNailHits();
                    checkCoinPickups();
                    checkOffRoad();
                    checkSawHits();
                    checkWallTriggers();
                    checkPowerUps();
                }
            }

            // These run whatever the car's state. Missiles and debris move before their hit tests,
            // traffic releases before debris moves (so a new drop moves in its first frame), and
            // checkMagnetHits runs before updateMagnets so the Runner branches see a crash made in
            // the same frame.
            updateWalls();
            updateTraffic(deltaTime);
            updateDebris(deltaTime);
            updateEffects(deltaTime);
            updateMissiles(deltaTime);
            checkMissileVsEnemies();
            checkMissileVsWalls();
            checkMagnetHits();
            checkDebrisHits();
            updateMagnets(deltaTime);
            removeDeadEnemies();
        }
    }

    /**
     * Sets the callback used by the missile and oil checks. It must be set before those checks can
     * fire.
     */
    public void setListener(GameWorld.WorldListener pl) {
        listener = pl;
    }

    /**
     * Only gates update; the timer methods work whatever this value is.
     */
    public void setRunning(boolean running){
        this.running = running;
    }

    /**
     * This counts the delay after lives reach 0. Once it reaches crashDelay,
     * crashed stays true and score.reset() runs on every later call.
     */
    public boolean updateCrashTimer(float deltaTime){
        // crashTimer grows only while lives are at or below zero. At 60 steps per second, about
        // 150 calls bring it to 2.5, and the next call reports the crash.
        if (player.lives<=0){
            if (crashTimer>=GameWorld.crashDelay){
                crashed=true;
                score.reset();
            }
            else {
                crashTimer+=deltaTime;
            }
        }
        return crashed;
    }

    /**
     * Reports the finish only after finishDelay, while reachedFinish is set on the first
     * qualifying call.
     */
    public boolean updateFinishTimer(float deltaTime){
        // The finish counts when the car's front edge, z minus half its length, reaches
        // -goalDistance. After finishDelay, score.update() runs on every later call.
        if ((player.position.z-Car.carLength/2f)<=-score.goalDistance){
            reachedFinish=true;
            // For example, with goalDistance 1000 and carLength 2, the line counts once z ≤ −999.
            // With dt = 0.5, the timer reaches 3 after six calls, and the seventh sets
            // finishedRace.
            if (finishTimer>=GameWorld.finishDelay){
                finishedRace=true;
                score.update();
            }
            else {
                finishTimer+=deltaTime;
            }
        }
        return finishedRace;
    }

}
