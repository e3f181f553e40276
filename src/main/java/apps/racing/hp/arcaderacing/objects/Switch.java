/*
 * A trigger sized by height 5 and depth 6.25 with maxSpeed 28. It starts closed and turns open
 * once activate is called, and no method closes it again. Its hitRadius uses 0.9 rather than 1.1,
 * giving (6.25 + 5) * 0.9 / 4 = 2.53125.
 */
package apps.racing.hp.arcaderacing.objects;

import app.engine.GameObject;

public class Switch extends GameObject {
	public static int closedState = 0;
	public static int openState = 1;
	
	public int state;
	
	public static float scale = 1;
	public static float width  = 2.5F * scale;
	public static float height  = 5 * scale;
	public static float depth = 6.25f * scale;
	
	public static float hitRadius = (depth + height) * 0.9f / 4;

	public Switch(float x, float y, float z) {
		super(x, y, z, height, depth);
		this.maxSpeed = 28;
		state = closedState;
	}
	
	public void activate() {
		state = openState;
	}
}
