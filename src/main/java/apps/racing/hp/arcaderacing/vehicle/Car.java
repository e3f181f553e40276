/*
 * Holds the player car's tuning numbers, health, lives, four wheels and four CarState objects, and
 * hands each driving event (update, throttle, brake, jump, crash, spin, shock, stall, respawn,
 * debris) to whichever state sits in the state field. The constructor starts in drivingState,
 * places two DriveWheel fronts and two Wheel rears at fixed offsets, then rescales power, torque,
 * grip, armor and both friction values from GameSave levels, and finally picks the blaster Camera
 * from the shot count. States move the car between each other through setState or by writing state
 * directly.
 */
package apps.racing.hp.arcaderacing.vehicle;

import app.engine.Player;
import app.graphics.Material;
import apps.racing.hp.arcaderacing.Counters;
import apps.racing.hp.arcaderacing.GameSave;
import apps.racing.hp.arcaderacing.TrackGenerator;
import apps.racing.hp.arcaderacing.game.camera.Camera;
import apps.racing.hp.arcaderacing.game.camera.ChaseCamera;
import apps.racing.hp.arcaderacing.game.camera.HoodCamera;
import apps.racing.hp.arcaderacing.game.camera.TopCamera;
import apps.racing.hp.arcaderacing.objects.Debris;
import apps.racing.hp.arcaderacing.timers.PowerUpTimer;
import apps.racing.hp.arcaderacing.world.GameWorld;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Player Car
 */
public class Car extends Player {

   public boolean crashed;
   public int lives;
   public List<Wheel> wheels;
   /**
    * These start at the base constants and are replaced by setPower, setTorque and setGrip;
    * DrivingState reads them every frame for engine force, brake drag and lateral speed.
    */
   public float power, torque, grip;
   /**
    * DrivingState keeps speed at zero or below, so forward travel is negative z; update logs
    * -speed * 3.6, so a speed of -20 prints 72.
    */
   public float acceleration2, engineForce, dragForce, spinForce, steerFactor,
           speed, lateralSpeed, maxHealth, sidewaysOffset;
   public Material material = new Material();
   /**
    * Each keeps the last percent given to setArmor, setPower, setTorque or setGrip; setPower is
    * the one that writes healthRatio.
    */
   public float armorRatio, healthRatio, torqueRatio, gripRatio;
   /**
    * DrivingState moves this camera after the car every frame and asks it for debris, so it must
    * be set before the first update.
    */
   public Camera blaster;
   public float slipOffset;
   /**
    * Lateral speed captured when a brake or jump starts; while braking, DrivingState drives
    * sideways with this instead of lateralSpeed.
    */
   public float savedSpeed;
   public boolean respawning;
   public CarState recoverState;
   public CarState crashState;
   public CarState stallState;
   public float[] gearRatios; // gear ratios
   public int gearIndex; // current gear
   public float rpm; // engine rpm
   /**
    * frontFriction scales the lateralOffset drift unless a PlainTimer is running; rearFriction
    * scales how long an electric shock lasts.
    */
   public float frontFriction;
   public float rearFriction;
   public List<PowerUpTimer> powerUpTimers;
   public CarState state;
   public CarState drivingState;
   public float health;
   /**
    * Summed by applyThrottle and cleared by DrivingState.clearNearbyObjects.
    */
   public float lateralOffset;
   public boolean protectionRight = false;
   public boolean protectionLeft = false;
   public static float baseScale = 1.0f;
   /**
    * These statics are computed once, when the class loads, from baseScale, so changing baseScale
    * afterwards leaves them unchanged.
    */
   public static float wheelBase = 1.5f * baseScale;
   public static float carWidth = 1.2f * baseScale;
   public static float carLength = 4.8f * baseScale;
   public static float baseArmor = 10.0f;
   public static float jumpSpeed = 13.0f;
   public static float rpmGaugeMax = 101.0f;
   /**
    * Wheel offsets from the car position: left wheels sit at positive x, and front wheels at
    * negative z, which is the direction of travel.
    */
   public static float frontLeftX = 0.5877f;
   public static float frontLeftZ = -1.994f;
   public static float frontRightX = -0.5877f;
   public static float frontRightZ = -1.994f;
   public static float rearLeftX = 0.5937f;
   public static float rearLeftZ = 1.046f;
   public static float rearRightX = -0.5937f;
   public static float rearRightZ = 1.046f;
   public static float basePower = 1.77f;
   /**
    * With basePower 1.77 this is -9.735; keeping torque negative means a positive brake input adds
    * negative drag in DrivingState.
    */
   public static float baseTorque = -5.5f * basePower;
   public static float baseGrip = 0.377f;
   public static float baseHealth = 1.0f;
   /**
    * Floor for the rpm value that DrivingState computes from the first wheel's spin.
    */
   public static float idleRpm = 961.7f;


   public Car(float positionX, float positionY,
              float positionZ, Material material) {

      super(positionX, positionY, positionZ, carWidth, carLength);

      respawning = false;
      lateralOffset = 0.0f;
      protectionRight = false;
      protectionLeft = false;
      wheels = new ArrayList<Wheel>(4);
      powerUpTimers = new ArrayList<>();
      frontFriction = 1.0f;
      rearFriction = 1.0f;
      armorRatio = 1.0f;
      healthRatio = 1.0f;
      torqueRatio = 1.0f;
      gripRatio = 1.0f;
      sidewaysOffset = 0.0f;
      slipOffset = 0.0f;
      // Six ratios, so gearIndex runs from 0 to 5; DrivingState shifts up only while gearIndex is
      // below 5.
      gearRatios = new float[]{5.0f, 3.3f, 1.9f, 1.0f, 0.82f, 0.75f};
      gearIndex = 0; // first gear
      crashed = false;
      lives = 1;
      health = baseHealth;
      power = basePower;
      torque = baseTorque;
      grip = baseGrip;

      // Each state is given this car so it can change fields and swap itself out; driving is the
      // starting state.
      drivingState = new DrivingState(this);
      recoverState = new RespawnState(this);
      crashState = new CrashState(this);
      stallState = new CruiseState(this);
      state = drivingState;

      wheels.add(new DriveWheel(position, frontLeftX, 0.0f, frontLeftZ,
              Counters.wheelModel, false, 1.0f, Counters.wheelTexture));
      wheels.add(new DriveWheel(position, frontRightX, 0.0f, frontRightZ,
              Counters.wheelModel, false, 1.0f, Counters.wheelTexture));
      wheels.add(new Wheel(position, rearLeftX, 0.0f, rearLeftZ,
              Counters.wheelModel, false, 1.0f, Counters.wheelTexture));
      wheels.add(new Wheel(position, rearRightX, 0.0f, rearRightZ,
              Counters.wheelModel, false, 1.0f, Counters.wheelTexture));

      // Places each wheel with a zero time step so the wheels start at the car before the first
      // update.
      for (int i = 0; i < 4; i++) {
         wheels.get(i).updatePosition(this, 0.0f);
      }

      this.material = material;

      // The bonus branch adds one level to every stat. For example, hpLevel 5 gives setPower(0.24)
      // with the bonus and setPower(0.2) without. Only the bonus branch ties rearFriction to
      // GameSave.level.
      if (GameSave.bonusPlus1LevelUp == true) {
         setPower((GameSave.hpLevel + 1) / 25.0f); // hp
         setTorque((GameSave.brakesLevel + 1) / 25.0f); // brakes
         setGrip((GameSave.handlingLevel + 1) / 25.0f); // handling
         setArmor(GameSave.maxHealthLevel / 25.0f); // max health
         frontFriction = 0.67f + 0.52f * GameSave.level /
                 TrackGenerator.difficultyBase -
                 0.52f * (GameSave.resMagnetsLevel + 1) / 25.0f;
         rearFriction = 1.67f + 1.47f * GameSave.level /
                 TrackGenerator.difficultyBase -
                 1.47f * (GameSave.resElecFieldsLevel + 1) / 25.0f;
      } else {
         setPower(GameSave.hpLevel / 25.0f); // hp
         setTorque(GameSave.brakesLevel / 25.0f); // brakes
         setGrip(GameSave.handlingLevel / 25.0f); // handling
         setArmor((GameSave.maxHealthLevel - 1) / 25.0f); // max health
         frontFriction = 0.67f + 0.52f * GameSave.level /
                 TrackGenerator.difficultyBase - 0.52f *
                 GameSave.resMagnetsLevel / 25.0f;
         rearFriction = 1.37f - (GameSave.resElecFieldsLevel / 25.0f);
      }
      // DrivingState's braking lasts brakeTime times this strength, so 1.0 gives 1.4 seconds.
      wheels.get(0).grip.strength = 1.0f;


      // With the 3-shot bonus and fewer than five shots, the hood camera is used. Otherwise shots 3
      // gives hood, 5 gives top, and any other value gives chase. The Z offset of carWidth / 2
      // matches the one DrivingState applies every frame.
      if ((GameSave.bonus3ShotBlaster == true) &&
              (GameSave.shots < 5)) {
         setBlaster(new HoodCamera(positionX,
                 positionY,
                 positionZ - carWidth / 2.0f),
                 false, true);
      } else {
         switch (GameSave.shots) {
            case 1:
               setBlaster(new ChaseCamera(positionX,
                       positionY,
                       positionZ - carWidth / 2.0f),
                       false, true);
               break;
            case 3:
               setBlaster(new HoodCamera(positionX,
                       positionY,
                       positionZ - carWidth / 2.0f),
                       false, true);
               break;
            case 5:
               setBlaster(new TopCamera(positionX,
                       positionY,
                       positionZ - carWidth / 2.0f),
                       false, true);
               break;
            default:
               setBlaster(new ChaseCamera(positionX,
                       positionY,
                       positionZ - carWidth / 2.0f),
                       false, true);
               break;
         }
      }
   }

   /**
    * Goes through the current state's crash; in DrivingState that costs maxHealth and moves the
    * car to recoverState.
    */
   public void restart() {
      state.crash();
   }

   /**
    * Reaching 0.01 or less costs one life and pins health at zero without refilling it. Any hit
    * that leaves health above that clears respawning. For example, 1.0 minus 0.2 leaves 0.8 with
    * respawning false.
    */
   public void takeDamage(float amount) {

      health -= amount;

      if (health <= 0.01f) {

         lives--;

         health = 0.0f;

      } else {

         respawning = false;

      }

   }

   /**
    * The state does all the work; this method only adds a debug log line afterwards.
    */
   public void update(float time, int acceleration, int brake, float turn,
                      GameWorld world) {

      state.update(time, acceleration, brake, turn, world);
      Log.d("Car: ", "v= " + String.valueOf(-1.0f * speed * 3.6f) +
              "  health= " + String.valueOf(health) +
              "  lives= " + String.valueOf(lives) +
              "  protectionLeft = " + String.valueOf(protectionLeft) +
              "  protectionRight = " + String.valueOf(protectionRight));

   }

   public void applyThrottle(float acceleration, boolean side) {

      state.applyThrottle(acceleration, side);

   }

   /**
    * DrivingState updates blaster every frame, so one must be set before the first update.
    * The constructor always sets one.
    */
   public void setBlaster(Camera blaster, boolean piercing, boolean hitsMagnets) {

      this.blaster = blaster;
      blaster.setPiercing(piercing);
      blaster.setHitsMagnets(hitsMagnets);

   }

   public void setState(CarState state) {
      this.state = state;
   }

   /**
    * Timers are appended without a duplicate check, and reset() runs after adding, so a timer
    * added again restarts from the beginning.
    */
   public void addPowerUpTimer(PowerUpTimer timer) {

      powerUpTimers.add(timer);
      timer.reset();

   }

   public void engageBrake() {
      state.engageBrake();
   }

   /**
    * Only the upper bound is clamped, so a negative percent lowers health without the life check
    * that takeDamage makes.
    */
   public void heal(float percent) {

      health += percent;

      if (health >= maxHealth) {
         health = maxHealth;
      }

   }

   public void spin() {
      state.startSpin();
   }

   /**
    * With baseHealth 1 this reduces to maxHealth = 1 + armorRatio, and health is refilled. For
    * example, maxHealthLevel 10 without the bonus gives 0.36 and a maxHealth of 1.36.
    */
   public void setArmor(float percent) {

      this.armorRatio = percent;
      maxHealth = baseHealth + ((baseHealth * 2.0f - baseHealth) * armorRatio);
      health = maxHealth;

   }

   /**
    * power = 1.77 + 4.425 * (1.7 * percent + 1). For example, percent 0 gives 6.195 and percent
    * 0.2 gives about 7.70.
    */
   public void setPower(float percent) {

      this.healthRatio = percent;
      power = basePower +
              (((3.5f * basePower) - basePower) * (1.7f * healthRatio + 1.0f));

   }

   public boolean jump() {
      return state.jump();
   }

   public void respawn() {
      state.respawn();
   }

   /**
    * torque = -9.735 - 24.3375 * 1.07 * percent. For example, percent 0.2 gives about -14.94,
    * which makes the brake drag stronger.
    */
   public void setTorque(float percent) {

      this.torqueRatio = percent;
      torque = baseTorque + (((3.5f * baseTorque) - baseTorque) *
              (torqueRatio * 1.07f));

   }

   /**
    * Grip rises linearly from 0.377 at percent 0 to 0.6385 at percent 1. For example, percent 0.2
    * gives about 0.429.
    */
   public void setGrip(float percent) {

      gripRatio = percent;
      grip = baseGrip + ((0.6385f - baseGrip) * gripRatio);

   }

   public boolean startElectricShock() {
      return state.startElectricShock();
   }

   /**
    * In DrivingState this moves the car to stallState and takes one life directly, bypassing
    * takeDamage.
    */
   public void loseLife() {
      state.stall();
   }

   /**
    * DrivingState returns null while the car is jumping or spinning.
    */
   public List<Debris> getRoadsideObjects() {
      return state.getRoadsideObjects();
   }

}
