/*
 * Contract for the car's behaviour modes: Car forwards its per-frame update and every event call
 * to the current CarState, and a state hands over control by setting another of the car's states
 * as current.
 */
package apps.racing.hp.arcaderacing.vehicle;

import apps.racing.hp.arcaderacing.objects.Debris;
import apps.racing.hp.arcaderacing.world.GameWorld;

import java.util.List;

/**
 * State of the car that handles its updates and events.
 */
public interface CarState {

   float getElapsed();

   void setElapsed(float f);

   void applyThrottle(float acceleration, boolean forward);

   void update(float time, int acceleration, int brake,
               float turn, GameWorld world);

   void engageBrake();

   void startProtection(float f);

   boolean jump();

   void crash();

   void respawn();

   boolean startElectricShock();

   void startSpin();

   void stall();

   List<Debris> getRoadsideObjects();

}
