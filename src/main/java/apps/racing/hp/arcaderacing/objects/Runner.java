/*
 * A chaser driven by int state constants, starting IDLE. start moves it to RUNNING, jump moves
 * RUNNING or SLIDING to JUMPING, land moves APEX to FALLING, and crash forces CRASHED from any
 * state. While jumping, at apex, falling or sliding, update pins it 13 units behind
 * gameWorld.player on z. Once stateTime reaches jumpDuration it turns CRASHED.
 */
package apps.racing.hp.arcaderacing.objects;

import apps.racing.hp.arcaderacing.world.GameWorld;
import app.engine.Player;

public class Runner extends Player {
	public static float scale = 1;
	public static float unitScale = scale * 1;
	public static float runnerWidth = 5 * scale;
	public static float runnerHeight = 3.7f * scale;
	
	public static float halfWidth = runnerWidth / 2;
	
	public static int LEFT = 0;
	public static int RIGHT = 1;
	public static float maxLateralSpeed = 7;
	public static float jumpHeight = 10;
	
	public static int IDLE = 0;
	public static int RUNNING = 1;
	public static int APEX = 2;
	public static int JUMPING = 3;
	public static int FALLING = 4;
	public static int SLIDING = 5;
	public static int CRASHED = 6;
	
	public int state;
	public int direction;
	public float lateralSpeed;
	
	public float jumpDuration = 0;
	public boolean ascending = false;
	public boolean descending = false;
	
	public float stateTime = 0;
	
	public Runner(float x, float y, float z, int direction, float jumpDuration) {
		super(x, y, z, runnerWidth, runnerHeight);
		this.maxSpeed = 47;
		// rect is anchored at its lower-left corner, so at x = 0, z = 0 it starts at (-2.5,
		// -1.85).
		this.rect.lowerLeft.set(position.x - runnerWidth / 2, position.z - runnerHeight / 2);
		this.jumpDuration = jumpDuration;
		stateTime = 0;
		state = IDLE;
		this.direction = direction;
		// A direction other than LEFT or RIGHT leaves lateralSpeed at 0.
		if (direction == RIGHT)
			lateralSpeed = maxLateralSpeed;
		else if (direction == LEFT)
			lateralSpeed = -maxLateralSpeed;
	}
	
	public void start() {
		if (state == IDLE) {
			state = RUNNING;
			stateTime = 0;
		}
	}

	public void update(float deltaTime, GameWorld gameWorld) {
		if (state == JUMPING || state == APEX || state == FALLING || state == SLIDING) {
			// Keep a fixed distance behind the player
			this.position.z = gameWorld.player.position.z - 13;
			// rect is refreshed right after the move so collision follows the pinned z.
			this.rect.lowerLeft.set(position.x - runnerWidth / 2, position.z - runnerHeight / 2);
			
			// The check runs before the increment, so with jumpDuration 1 and deltaTime 0.5 the
			// third call crashes. The increment still runs in that call, so CRASHED begins with
			// stateTime 0.5.
			if (stateTime >= jumpDuration) {
				stateTime = 0;
				state = CRASHED;
			}
			
			stateTime += deltaTime;
		}
	}
	
	public void jump() {
		if (state == RUNNING || state == SLIDING) {
			state = JUMPING;
			ascending = true;
			descending = false;
			stateTime = 0;
		}
	}
	
	public void land() {
		if (state == APEX) {
			state = FALLING;
			ascending = false;
			descending = true;
		}
	}
	
	public void crash() {
		state = CRASHED;
		stateTime = 0;
	}

}
