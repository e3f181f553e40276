/*
 * Moves the car forward at its current velocity with no input handling, clamping x to the road and
 * deriving the engine rpm from the wheels. A timer counts seconds in this state; once it reaches
 * 1.5 s, removeBehind moves the car to x = 0, y = 0, clears nearby track objects and switches the
 * car to crashState. stall is the other way out, handing the car to stallState. The wheels and
 * blaster follow the car at the end of every update.
 */
package apps.racing.hp.arcaderacing.vehicle;

import android.util.Log;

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
import apps.racing.hp.arcaderacing.world.GameWorld;

import java.util.List;

public class CruiseState implements CarState
{
	/**
	 * Seconds since entering this state or since the last clean-up; getElapsed and setElapsed read
	 * and write this.
	 */
	public float timer;

	//Time to remove objects
	public static float threshold = 1.5f;
	
	public int i;
	
	public Car car;

	public CruiseState(Car car)
	{
		this.car = car;
	}

	@Override
	public float getElapsed()
	{
		return this.timer;
	}
	@Override
	public void setElapsed(float v)
	{
		this.timer = v;
	}

	@Override
	public void update(float secs, int acceleration, int brake, float turn, GameWorld world)
	{
		// After the clean-up and switch to crashState, the rest of this update still runs in this
		// state, so the timer ends this frame at secs.
		if(this.timer >= threshold)
		{
			this.timer = 0.0f;
			//Remove all not needed objects behind the car
			this.removeBehind(world, true);
		}
		
		// Sideways motion runs at 35% of velocity.x, z takes the full velocity.z, and y does not
		// change.
		car.position.add(car.velocity.x * secs * 0.35f, 0.0f, car.velocity.z * secs);
		this.car.rect.lowerLeft.set(car.position.x - car.carWidth/2, car.position.z - car.carLength/2);
		
		// Uses wheel 0's angular speed from the previous frame, since the wheels update further
		// down, and is floored at the idle rpm. Angular speed 5 in gear 2 gives 60 × 5 × 2 × 4 = 2400.
		car.rpm = Math.max(Car.idleRpm, 60.0f * car.wheels.get(0).angularSpeed * car.gearIndex * 4.0f);
		// The logged speed is car.speed times -3.6, so a speed of -10 logs 36.
		Log.d("Car: ", "v= " + String.valueOf(car.speed * -1.0f * 3.6f)+", RPM = " + String.valueOf(car.rpm) + ", g = " + car.gearIndex);
		
		// Holds x within -14 to 14; the rectangle is set again below because the clamp can move
		// the car after it was first placed.
		if(car.position.x < -14.0f)		car.position.x = -14.0f;
		if(car.position.x > 14.0f)		car.position.x = 14.0f;
		
		this.car.rect.lowerLeft.set(car.position.x - car.carWidth/2, car.position.z - car.carLength/2);
		
		for(i=0; i < 4; i++)
		{
			this.car.wheels.get(i).updatePosition(car, secs);
		}
		
		this.car.blaster.follow(car.position.x, car.position.y, car.position.z - (car.carWidth / 2), secs);
		
		this.timer += secs;
	}

	@Override
	public void applyThrottle(float a, boolean boost)
	{
		
	}

	@Override
	public void engageBrake()
	{
		
	}

	@Override
	public void startProtection(float duration)
	{
		
	}

	@Override
	public boolean jump()
	{
		return false;
	}

	@Override
	public void crash()
	{
	}

	@Override
	public void respawn()
	{
		
	}

	@Override
	public void startSpin()
	{
	}

	@Override
	public void stall()
	{
		this.setElapsed(0.0f);
		// Both timers are zeroed, this one first so a later return to this state starts a fresh
		// 1.5 s count.
		car.setState(car.stallState);
		car.state.setElapsed(0.0f);
	}

	@Override
	public List<Debris> getRoadsideObjects()
	{
		return null;
	}

	@Override
	public boolean startElectricShock()
	{
		return true;
	}
	
	/*
	 * Remove old roadside objects
	 */
	public void removeBehind(GameWorld world, Boolean all)
	{
		// Moves the car to x = 0, y = 0 with its z kept, and moves the rectangle before distances
		// are measured.
		car.position.set(0.0f, 0.0f, car.position.z);
		this.car.rect.lowerLeft.set(car.position.x - car.carWidth/2, car.position.z - car.carLength/2);
		
		//Coins remove
		int size = world.coins.size();
		for(int i=0; i < size; i++)
		{
			Obstacle obj = world.coins.get(i);
			float distz = obj.position.z - car.position.z;
			// Removes objects whose z is no more than 25 below the car's: car at -100, object at
			// -120 gives distz = -20 and goes, one at -130 stays.
			if(-distz <= 25.0f)
			{
				world.coins.remove(obj);
				// Steps back over the slot that removal refilled and shortens the bound.
				i--;
				size--;
	        }
		}
		
		//Power ups remove
		size = world.powerUps.size();
		for(int i=0; i < size; i++)
		{
			Powerup obj = world.powerUps.get(i);
			float distz = obj.position.z - car.position.z;
			if(-distz <= 25.0f)
			{
				world.powerUps.remove(obj);
				i--;
				size--;
	        }
		}
		
		//Wall remove
		size = world.walls.size();
		for(int i=0; i < size; i++)
		{
			Gate obj = world.walls.get(i);
			GatePost rightPost = obj.rightPost;
			GatePost leftPost = obj.leftPost;
			float distz = rightPost.position.z - car.position.z;
			float distzl = leftPost.position.z - car.position.z;
			
			// A gate goes if either post passes the test.
			if(-distz <= 25.0f || -distzl <= 25.0f)
			{
				world.walls.remove(obj);
				i--;
				size--;
	        }
		}
		
		//Magnets remove
		size = world.magnets.size();
		for(int i=0; i < size; i++)
		{
			Runner obj = world.magnets.get(i);
			float distz = obj.position.z - car.position.z;
			if(-distz <= 25.0f)
			{
				world.magnets.remove(obj);
				i--;
				size--;
	        }
		}
		
		//Traffic cars remove
		size = world.trafficCars.size();
		for(int i=0; i < size; i++)
		{
			Camera obj = world.trafficCars.get(i);
			float distz = obj.position.z - car.position.z;
			if(-distz <= 25.0f)
			{
				world.trafficCars.remove(obj);
				i--;
				size--;
	        }
		}
		
		//Enemies remove
		size = world.enemies.size();
		for(int i=0; i < size; i++)
		{
			Switch obj = world.enemies.get(i);
			float distz = obj.position.z - car.position.z;
			if(-distz <= 25.0f)
			{
				world.enemies.remove(obj);
				i--;
				size--;
	        }
		}
		
		//Score items remove
		size = world.scoreItems.size();
		for(int i=0; i < size; i++)
		{
			Crystal obj = world.scoreItems.get(i);
			float distz = obj.position.z - car.position.z;
			if(-distz <= 25.0f)
			{
				world.scoreItems.remove(obj);
				i--;
				size--;
	        }
		}
		
		//Boosts remove
		size = world.nails.size();
		for(int i=0; i < size; i++)
		{
			Coin obj = world.nails.get(i);
			float distz = obj.position.z - car.position.z;
			if(-distz <= 25.0f)
			{
				world.nails.remove(obj);
				i--;
				size--;
	        }
		}
		
		//Pickups remove
		size = world.oilSlicks.size();
		for(int i=0; i < size; i++)
		{
			Gem obj = world.oilSlicks.get(i);
			float distz = obj.position.z - car.position.z;
			if(-distz <= 25.0f)
			{
				world.oilSlicks.remove(obj);
				i--;
				size--;
	        }
		}
		
		this.setElapsed(0.0f);
		// This version hands the car to crashState, with both timers zeroed.
		car.state = car.crashState;
		car.state.setElapsed(0.0f);
	}
}
