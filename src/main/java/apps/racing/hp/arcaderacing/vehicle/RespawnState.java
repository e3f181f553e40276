/*
 * Brings the car to a stop over 1.5 s and then returns it to the driving state with its speeds,
 * lateral offset and driving flags cleared. From halfway through, the car's velocity is damped
 * each frame; this state never moves car.position itself. The wheels and blaster follow the car on
 * every update.
 */
package apps.racing.hp.arcaderacing.vehicle;

import apps.racing.hp.arcaderacing.objects.Debris;
import apps.racing.hp.arcaderacing.world.GameWorld;

import java.util.List;

public class RespawnState implements CarState
{
	public float elapsed = 0.0f;

	public Car car;

	// Seconds before the car is reset and returned to driving.
	public static float resetThreshold = 1.5f;
	
	public int i;

	public RespawnState(Car car)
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
		// Slow the car down from halfway through the reset delay.
		if(this.elapsed >= RespawnState.resetThreshold / 2)
		{
			// From 0.75 s on, each frame keeps 40% of the horizontal velocity and zeroes the
			// vertical: a z velocity of -20 becomes -8, then -3.2.
			car.velocity.set(car.velocity.x * 0.4f, 0.0f, car.velocity.z * 0.4f);
		}

		// Reset delay over: stop the car and return to driving.
		if(this.elapsed >= RespawnState.resetThreshold)
		{
			this.setElapsed(0.0f);
			car.velocity.set(0.0f, 0.0f, 0.0f);
			// The DrivingState casts below hold only while car.drivingState is a DrivingState that
			// setState installs as car.state.
			car.setState(car.drivingState);
			car.speed = 0.0f;
			car.lateralSpeed = 0.0f;
			car.savedSpeed = 0.0f;
			car.state.setElapsed(0.0f);
			((DrivingState) car.state).braking = false;
			((DrivingState) car.state).spinning = false;
			((DrivingState) car.state).jumping = false;
			((DrivingState) car.state).shocked = false;
			car.lateralOffset = 0.0f;
			((DrivingState) car.state).magnetCount = 0;
		}

		// The wheels still update on the frame the state switches, and elapsed then ends at secs.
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

	@Override
	public boolean startElectricShock()
	{
		return true;
	}
}
