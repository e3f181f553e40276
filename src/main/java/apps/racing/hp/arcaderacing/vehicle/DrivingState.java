/*
 * Runs the car's physics and reacts to events while it drives normally. Each update builds
 * steering, engine force and drag from the inputs and any running power-up timers, then integrates
 * speed and position: ballistic while jumping, flat on the road otherwise. It then clamps the car
 * to the track, shifts gear by rpm and moves the wheels and blaster camera. Last, it ticks the
 * brake, spin, jump, shock and protection timers and drops finished power-up timers. Event methods
 * set those flags or hand the car to recoverState, stallState or crashState, taking health or
 * lives through Car along the way.
 */
package apps.racing.hp.arcaderacing.vehicle;

import android.util.Log;

import apps.racing.hp.arcaderacing.GameSave;
import apps.racing.hp.arcaderacing.game.camera.Camera;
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
import apps.racing.hp.arcaderacing.timers.PlainTimer;
import apps.racing.hp.arcaderacing.timers.ScaledTimer;
import apps.racing.hp.arcaderacing.timers.PowerUpTimer;
import apps.racing.hp.arcaderacing.world.GameWorld;

import java.util.List;
import java.util.Random;

/**
 * Normal driving state of the car.
 */
public class DrivingState implements CarState {

   /**
    * Durations in the same units as update's time step; braking is scaled by the first wheel's
    * grip strength and shock by car.rearFriction.
    */
   public static float brakeTime = 1.4f;
   public static float spinTime = 2.0f;
   public static float shockTime = 3.2f;
   public static float protectionTime = 1.0f;
   public float brakeTimer = 0.0f;
   public float spinTimer = 0.0f;
   public float shockTimer = 0.0f;
   public float protectionTimer = 0.0f;
   public boolean braking = false;
   public Car car;
   public boolean jumping = false;
   public boolean spinning = false;
   public boolean shocked = false;
   public boolean protecting = false;
   public float shockForce = 0.0f;
   public int shockFrames;
   public boolean shockDirection = true;
   /**
    * Used only as the loop counter when the four wheels are moved.
    */
   public int segmentIndex;
   public Random random = new Random();
   public boolean boosted = false;
   public boolean shielded = false;
   /**
    * Shared across the timer loops; after the boost loop breaks, it still holds the running
    * ScaledTimer whose scale is applied just below.
    */
   private PowerUpTimer timer;
   /**
    * Incremented or decremented by applyThrottle according to side, and reset to zero by
    * clearNearbyObjects.
    */
   public int magnetCount = 0;
   public float elapsed;


   public DrivingState(Car car) {

      this.car = car;

   }

   public float getElapsed() {
      return elapsed;
   }

   public void setElapsed(float elapsed) {
      this.elapsed = elapsed;
   }

   public void update(float time, int acceleration, int brake, float turn,
                      GameWorld world) {

      // Player steering is ignored while spinning or protecting; the random spinForce steers
      // instead.
      if ((spinning == false) && (protecting == false)) {
         car.steerFactor = turn;
      } else {
         car.steerFactor = car.spinForce;
      }

      // For example, acceleration 1, power 6.195 and first gear (5.0) give an engine force of
      // 30.975.
      car.engineForce = acceleration * car.power * car.gearRatios[car.gearIndex];

      if (braking == true) {
         car.engineForce = 0.0f;
      }

      // Recomputed every frame; the loop stops at the first running ScaledTimer so that timer can
      // be cast for its scale.
      boosted = false;
      int length = car.powerUpTimers.size();
      for (int i = 0; i < length; ++i) {
         timer = car.powerUpTimers.get(i);
         if (timer instanceof ScaledTimer) {
            if (timer.state == PowerUpTimer.running) {
               boosted = true;
               break;
            }
         }
      }
      if (boosted == true) {
         car.engineForce *= ((ScaledTimer) timer).scale;
      }

      // This adds 0.0000585 * speed^3 as cubic drag, negative while moving forward. For example,
      // speed -20 gives -0.468. With torque negative, a positive brake value adds braking.
      car.dragForce = (brake * car.torque) - 0.25f - (car.speed * car.speed * car.speed * -1.0f * 0.0000585f) / 1.0f;

      // While braking, the pedal term is dropped and only the constant and cubic drag stay,
      // alongside the zero engine force set above.
      if (braking == true) {
         car.dragForce = -0.25f - (car.speed * car.speed * car.speed * -1.0f * 0.0000585f) / 1.0f;
      }

      // Adds 14.7 * -9.735, about -143.1, to drag, so acceleration2 turns strongly positive and
      // pushes speed back toward the zero clamp.
      if (protecting == true) {
         car.dragForce += 14.7f * Car.baseTorque;
      }


      // Frames are counted, and when the count reaches 18 it resets and the shock force flips.
      // Because torque is negative, -3.77 * torque first adds positive drag (logged as
      // accelerating), and 5.77 * torque then adds negative drag (braking). shockForce stays zero
      // until the first flip.
      if (shocked == true) {
         Log.d("state", "electricShock");
         car.dragForce += shockForce;
         shockFrames++;
         if ((shockFrames % 37) == 18) {
            shockFrames = 0;
            if (shockDirection == false) {
               Log.d("state", "braking");
               shockForce = 5.77f * car.torque;
               shockDirection = true;
            } else {
               Log.d("state", "accelerating");
               shockForce = -3.77f * car.torque;
               shockDirection = false;
            }
         }
      }

      // With torque -9.735 this gives +13.34, which slows forward (negative) speed while spinning.
      if (spinning == true) {
         car.acceleration2 = -1.37f * car.torque;
      } else {
         car.acceleration2 = -(car.engineForce + car.dragForce);
      }

      car.speed = car.velocity.z + car.acceleration2 * time;

      // Forbids reversing: any positive speed becomes zero, along with the acceleration that
      // caused it.
      if (car.speed > 0.0f) {
         car.speed = 0.0f;
         car.acceleration2 = 0.0f;
      }

      // The factor log10(10 - speed) - 1 is 0 at standstill and 1 at speed -90, so steering has no
      // sideways effect when stopped. For example, turn 1 and grip 0.377 at speed -90 give 0.377.
      car.lateralSpeed = car.steerFactor * (((float) Math.log10(-car.speed + 10.0f) - 1.0f)) *
              car.grip;

      // Any running PlainTimer marks the car shielded, which stops the lateralOffset drift below.
      shielded = false;
      length = car.powerUpTimers.size();
      for (int i = 0; i < length; ++i) {
         timer = car.powerUpTimers.get(i);
         if (timer instanceof PlainTimer) {
            if (timer.state == PowerUpTimer.running) {
               shielded = true;
               break;
            }
         }
      }

      // The jump uses the x and z velocity from the frame the jump started; only y changes, under
      // gravity, until landing.
      if (jumping == true) {
         car.acceleration.set(0.0f, -9.8f, 0.0f);
         car.velocity.set(car.velocity.x,
                 (car.velocity.y + (car.acceleration.y *
                         time)),
                 car.velocity.z);
         car.position.add((car.velocity.x * time),
                 (car.velocity.y * time),
                 (car.velocity.z * time));
      } else {

         // While braking, the sideways velocity stays at the value saved when the brake began.
         if (braking == true) {
            car.velocity.set(car.savedSpeed, 0.0f, car.speed);
         } else {
            car.velocity.set(car.lateralSpeed, 0.0f, car.speed);
         }

         if (shielded == false) {
            car.velocity.x += car.lateralOffset * car.frontFriction;
         }

         // On the road, height is pinned at 0.067 and only x and z advance.
         car.position.set(car.position.x, 0.067f, car.position.z);
         car.position.add((car.velocity.x * time),
                 0.0f,
                 (car.velocity.z * time));

      }

      // The collision rectangle is placed from the centre; this is repeated after the boundary
      // clamp so it matches the clamped x.
      car.rect.lowerLeft.set((car.position.x - (Car.carWidth / 2.0f)),
              (car.position.z - (Car.carLength / 2.0f)));

      // The shift checks use the previous frame's rpm, since rpm is recomputed just after; the two
      // thresholds cannot both hold in one frame.
      if ((car.gearIndex < 5) && (car.rpm >= 6000.0f)) {
         car.gearIndex++;
      }

      if ((car.gearIndex >= 1) && (car.rpm <= 2700.0f)) {
         car.gearIndex--;
      }

      // rpm = first wheel angular speed * 60 * gear ratio * 4, floored at idleRpm. For example,
      // angular speed 5 in first gear gives 6000, so the car shifts up on the next frame.
      car.rpm = Math.max(Car.idleRpm, car.wheels.get(0).angularSpeed *
              60.0f *
              car.gearRatios[car.gearIndex] *
              4.0f);
      Log.d("rpm: ", String.valueOf(car.rpm));

      // hard-coded track boundaries
      if (car.position.x < -14.0f) car.position.x = -14.0f;
      if (car.position.x > 14.0f) car.position.x = 14.0f;
      car.rect.lowerLeft.set((car.position.x - (Car.carWidth / 2.0f)),
              (car.position.z - (Car.carLength / 2.0f)));

      // Wheels follow the final, clamped car position.
      for (segmentIndex = 0; segmentIndex < 4; segmentIndex++) {
         car.wheels.get(segmentIndex).updatePosition(car, time);
      }

      // Uses the same carWidth / 2 z offset as the camera position chosen in Car's constructor.
      car.blaster.follow(car.position.x,
              car.position.y,
              (car.position.z - (Car.carWidth / 2.0f)),
              time);

      elapsed += time;

      // The timer is checked before it is advanced, so each effect runs one frame past its limit;
      // with grip strength 1.0, braking ends after 1.4 time units.
      if (braking == true) {
         if (brakeTimer >= (brakeTime *
                 car.wheels.get(0).grip.strength)) {
            braking = false;
            brakeTimer = 0.0f;
         } else {
            brakeTimer += time;
         }
      }

      // When the spin ends, clearNearbyObjects is called with keepBurning true, which also moves
      // the car into crashState.
      if (spinning == true) {
         if (spinTimer >= spinTime) {
            spinning = false;
            spinTimer = 0.0f;
            clearNearbyObjects(world, true);
         } else {
            spinTimer += time;
         }
      }

      // On touching down, the car is marked crashed unless |x| is at least 1.05 * (Wall.width -
      // carWidth / 2).
      if (jumping == true) {
         if (car.position.y <= 0.0f) {
            car.position.y = 0.0f;
            jumping = false;
            if (!(Math.abs(car.position.x) >= ((1.05f *
                    (Wall.width - (Car.carWidth / 2.0f)))))) {
               car.crashed = true;
            }
         }
      }

      // For example, rearFriction 1.37 makes the shock last about 4.38 time units.
      if (shocked == true) {
         if (shockTimer >= (shockTime * car.rearFriction)) {
            shocked = false;
            shockTimer = 0.0f;
         } else {
            shockTimer += time;
         }
      }

      if (protecting == true) {
         if (protectionTimer >= protectionTime) {
            protecting = false;
            protectionTimer = 0.0f;
         } else {
            protectionTimer += time;
         }
      }

      // Every timer is advanced; finished ones are removed, and i and length are stepped back so
      // the next timer is not skipped.
      length = car.powerUpTimers.size();
      for (int i = 0; i < length; ++i) {
         timer = car.powerUpTimers.get(i);
         timer.advance(time);
         if (timer.state == PowerUpTimer.done) {
            car.powerUpTimers.remove(timer);
            i--;
            length--;
         }
      }
   }

   /**
    * Sums acceleration into lateralOffset, which update adds to the sideways velocity each frame
    * unless shielded.
    */
   public void applyThrottle(float acceleration, boolean side) {
      car.lateralOffset += acceleration;
      if (side == true) {
         magnetCount++;
      } else {
         magnetCount--;
      }
   }

   /**
    * Recentres the car at x 0, y 0 and removes objects whose z is at most 25 units ahead (forward
    * is negative z), plus any behind. For example, with the car at z -100, an object at -120 is
    * removed and one at -130 is kept. A gate goes if either post is in range. The method then
    * clears every event flag, lateralOffset and magnetCount, and with keepBurning true it switches
    * to crashState with both elapsed values reset.
    */
   public void clearNearbyObjects(GameWorld world, Boolean keepBurning) {

      car.position.set(0.0f, 0.0f, car.position.z);
      car.rect.lowerLeft.set((car.position.x - (Car.carWidth / 2.0f)),
              (car.position.z - (Car.carLength / 2.0f)));

      int length = world.enemies.size();
      for (int i = 0; i < length; ++i) {
         Switch enemy = world.enemies.get(i);
         if (-(enemy.position.z - car.position.z) <= 25.0f) {
            world.enemies.remove(enemy);
            i--;
            length--;
         }
      }

      length = world.oilSlicks.size();
      for (int i = 0; i < length; ++i) {
         Gem gem = world.oilSlicks.get(i);
         if (-(gem.position.z - car.position.z) <= 25.0f) {
            world.oilSlicks.remove(gem);
            i--;
            length--;
         }
      }

      length = world.nails.size();
      for (int i = 0; i < length; ++i) {
         Coin coin = world.nails.get(i);
         if (-(coin.position.z - car.position.z) <= 25.0f) {
            world.nails.remove(coin);
            i--;
            length--;
         }
      }

      length = world.scoreItems.size();
      for (int i = 0; i < length; ++i) {
         Crystal crystal = world.scoreItems.get(i);
         if (-(crystal.position.z - car.position.z) <= 25.0f) {
            world.scoreItems.remove(crystal);
            i--;
            length--;
         }
      }

      length = world.coins.size();
      for (int i = 0; i < length; ++i) {
         Obstacle obstacle = world.coins.get(i);
         if (-(obstacle.position.z - car.position.z) <= 25.0f) {
            world.coins.remove(obstacle);
            i--;
            length--;
         }
      }

      length = world.walls.size();
      for (int i = 0; i < length; ++i) {
         Gate wall = world.walls.get(i);
         GatePost rightPost = wall.rightPost;
         GatePost leftPost = wall.leftPost;
         if ((-(rightPost.position.z - car.position.z) <= 25.0f) ||
                 (-(leftPost.position.z - car.position.z) <= 25.0f)) {
            world.walls.remove(wall);
            i--;
            length--;
         }
      }

      length = world.magnets.size();
      for (int i = 0; i < length; ++i) {
         Runner magnet = world.magnets.get(i);
         if (-(magnet.position.z - car.position.z) <= 25.0f) {
            world.magnets.remove(magnet);
            i--;
            length--;
         }
      }

      length = world.trafficCars.size();
      for (int i = 0; i < length; ++i) {
         Camera traffic = world.trafficCars.get(i);
         if (-(traffic.position.z - car.position.z) <= 25.0f) {
            world.trafficCars.remove(traffic);
            i--;
            length--;
         }
      }

      length = world.powerUps.size();
      for (int i = 0; i < length; ++i) {
         Powerup powerup = world.powerUps.get(i);
         if (-(powerup.position.z - car.position.z) <= 25.0f) {
            world.powerUps.remove(powerup);
            i--;
            length--;
         }
      }

      braking = false;
      spinning = false;
      jumping = false;
      shocked = false;
      car.lateralOffset = 0.0f;
      magnetCount = 0;
      car.respawning = false;

      if (keepBurning == true) {
         setElapsed(0.0f);
         car.state = car.crashState;
         car.state.setElapsed(0.0f);
      }

   }

   /**
    * A repeat press only restarts the brake timer; the first press costs 0.2 health and saves
    * lateralSpeed for the braked frames.
    */
   public void engageBrake() {

      if (braking == true) {

         brakeTimer = 0.0f;

      } else {

         car.takeDamage(0.2f);

         braking = true;
         brakeTimer = 0.0f;
         car.savedSpeed = car.lateralSpeed;

      }

   }

   /**
    * The spin force has a magnitude between 20 and 47.7 and a random sign. Damage equals the
    * argument, and respawning is set after takeDamage, so it ends up true.
    */
   public void startProtection(float seconds) {

      Random generator = new Random();

      protecting = true;
      protectionTimer = 0.0f;
      car.spinForce = 20.0f + generator.nextFloat() * 27.7f;

      if (generator.nextBoolean() == true) {
         car.spinForce *= -1.0f;
      }

      car.takeDamage(seconds);
      car.respawning = true;
   }

   /**
    * While spinning, a jump instead moves the car to recoverState for 0.75 damage, sets speed to
    * 1.77 and returns false. Otherwise it returns true only when a new jump starts: forward
    * velocity gains 31 percent and upward velocity becomes jumpSpeed.
    */
   public boolean jump() {

      boolean ok = false;

      if (spinning == true) {

         spinning = false;
         braking = false;
         setElapsed(0.0f);
         car.setState(car.recoverState);
         car.state.setElapsed(0.0f);
         car.takeDamage(0.75f);

         car.velocity.z = 1.77f; // speed
         car.speed = 1.77f;

      } else {

         if (jumping == false) {

            jumping = true;
            car.velocity.z *= 1.31;
            car.savedSpeed = car.lateralSpeed;
            car.velocity.y = Car.jumpSpeed;
            ok = true;

         }
      }

      return (ok);

   }

   /**
    * Damage equal to maxHealth drives health to zero and costs a life whenever health does not
    * exceed maxHealth; respawning is set afterwards, so it stays true.
    */
   public void crash() {

      spinning = false;
      braking = false;
      setElapsed(0.0f);
      car.setState(car.recoverState);
      car.state.setElapsed(0.0f);
      car.takeDamage(car.maxHealth);
      car.respawning = true;

      car.velocity.z = 1.77f; // speed
      car.speed = 1.77f;

   }

   /**
    * Same sequence as crash: full damage, recoverState, respawning set, and speed 1.77.
    */
   public void respawn() {

      spinning = false;
      braking = false;
      setElapsed(0.0f);
      car.setState(car.recoverState);
      car.state.setElapsed(0.0f);
      car.takeDamage(car.maxHealth);
      car.respawning = true;

      car.velocity.z = 1.77f; // speed
      car.speed = 1.77f;

   }

   /**
    * A running PlainTimer blocks the shock and returns false. Otherwise the shock starts, or its
    * timer restarts, and each call costs 0.4 health and returns true.
    */
   public boolean startElectricShock() {

      boolean ok = false;
      boolean protection = false;

      int length = car.powerUpTimers.size();
      for (int i = 0; i < length; ++i) {
         timer = car.powerUpTimers.get(i);
         if (timer instanceof PlainTimer) {
            if (timer.state == PowerUpTimer.running) {
               protection = true;
               break;
            }
         }
      }

      if (protection == true) {

         ok = false;
         shocked = false;

      } else {

         if (shocked == true) {
            shockTimer = 0.0f;
         } else {
            shocked = true;
            shockTimer = 0.0f;
         }

         car.takeDamage(0.4f);
         ok = true;

      }

      return (ok);

   }

   /**
    * Runs only when the first wheel's grip is disabled and no spin is active; the spin force is
    * uniform in [-27.7, 27.7), and a life is taken directly.
    */
   public void startSpin() {

      if ((car.wheels.get(0).grip.enabled == false) &&
              (spinning == false)) {

         Random generator = new Random();

         spinning = true;
         spinTimer = 0.0f;
         car.spinForce = (((generator.nextFloat() * 2.0f) - 1.0f) * 27.7f);
         car.lives--;
         car.respawning = false;

      }

   }

   /**
    * Hands the car to stallState and takes a life without touching health.
    */
   public void stall() {

      spinning = false;
      braking = false;
      setElapsed(0.0f);
      car.setState(car.stallState);
      car.state.setElapsed(0.0f);
      car.lives--;
      car.respawning = false;

   }

   /**
    * Returns null while jumping or spinning. Otherwise it spends one GameSave.ammunition and
    * passes 1.5 * -floor(sideways speed) to the blaster. For example, a sideways speed of -2.3
    * floors to -3 and gives 4.5, while 0.377 gives 0.
    */
   public List<Debris> getRoadsideObjects() {

      List<Debris> debris = null;

      if ((jumping == false) &&
              (spinning == false)) {

         if (braking == true) {

            GameSave.ammunition--;
            debris = car.blaster.createDebris(1.5f *
                    (-1.0f * (float) Math.floor(car.savedSpeed)));

         } else {

            GameSave.ammunition--;
            debris = car.blaster.createDebris(1.5f *
                    (-1.0f * (float) Math.floor(car.lateralSpeed)));

         }
      }

      return (debris);

   }

}
