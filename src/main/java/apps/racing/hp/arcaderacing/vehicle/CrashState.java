/*
 * Moves the car under gravity alone once it has crashed, and when it has fallen to y = -8.7 puts
 * it back at x = 0, y = 0 on the same z and returns it to the driving state. Each update
 * integrates the fall, then moves the collision rectangle, the four wheels and the blaster to
 * follow the car. removeBehind does the reset: it clears nearby track objects from every world
 * list and then switches car.state. The input and event methods do nothing in this state.
 */
package apps.racing.hp.arcaderacing.vehicle;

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

public class CrashState implements CarState
{
	/**
	 * Seconds spent in this state; update adds each frame's secs and removeBehind sets it back to
	 * zero.
	 */
	float elapsed = 0.0f;
	/**
	 * Counter for the wheel loop in update; the loops in removeBehind declare their own local i.
	 */
	public int i;

	public Car car;
	public CrashState(Car car)
	{
		this.car = car;
	}

	@Override
	public float getElapsed()
	{
		return this.elapsed;
	}
	@Override
	public void setElapsed(float v)
	{
		this.elapsed = v;
	}

	@Override
	public void update(float secs, int acceleration, int brake, float turn, GameWorld world)
	{
		// This runs before this frame's integration, so after the reset the car falls one step from
		// y = 0 with its velocity unchanged before driving takes over.
		if(car.position.y <= -8.7f)
		{
			this.removeBehind(world, true);
		}
		// Replaces any acceleration left from driving with gravity alone, so while falling only
		// the y velocity changes and x and z keep their speed.
		car.acceleration.set(0.0f, -9.8f, 0.0f);
		// Velocity is updated before position, so each step uses the new velocity: with secs = 0.1
		// and velocity.y = 0, velocity.y becomes -0.98 and y drops by 0.098.
		car.velocity.set(car.velocity.x + car.acceleration.x * secs, car.velocity.y + car.acceleration.y * secs, car.velocity.z + car.acceleration.z * secs);
		car.position.add(car.velocity.x * secs, car.velocity.y * secs, car.velocity.z * secs);

		// Keeps the collision rectangle centred on the car in the x–z plane.
		this.car.rect.lowerLeft.set(car.position.x - car.carWidth/2, car.position.z - car.carLength/2);
		
		for(i=0; i < 4; i++)
		{
			this.car.wheels.get(i).updatePosition(car, secs);
		}
		
		this.car.blaster.follow(car.position.x, car.position.y, car.position.z - (car.carWidth / 2), secs);
		
		this.elapsed += secs;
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
	}

	@Override
	public List<Debris> getRoadsideObjects()
	{
		return null;
	}

	/**
	 * Reports true without changing anything.
	 */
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
		// Puts the car back at x = 0, y = 0 with its z kept, and moves the rectangle with it
		// before any distance is measured.
		car.position.set(0.0f, 0.0f, car.position.z);
		this.car.rect.lowerLeft.set(car.position.x - car.carWidth/2, car.position.z - car.carLength/2);
		
		//Coins remove
		int size = world.coins.size();
		for(int i=0; i < size; i++)
		{
			Obstacle obj = world.coins.get(i);
			float distz = obj.position.z - car.position.z;
			// Removes an object whose z is no more than 25 below the car's: with the car at z =
			// -100, an object at -120 gives distz = -20 and goes, one at -130 gives -30 and stays,
			// and one at -80 gives 20 and goes.
			if(-distz <= 25.0f)
			{
				world.coins.remove(obj);
				// Removal shifts later elements down a slot, so i and size both drop to recheck
				// the element now at i and to stop at the new end.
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
			
			// A gate goes if either of its posts passes the 25-unit test.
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
		
		// Hands the car back to driving with both timers at zero.
		this.setElapsed(0.0f);
		car.state = car.drivingState;
		car.state.setElapsed(0.0f);
	}
}
