/*
 * A pickup 1.5 wide, 3 high and 4.25 deep with maxSpeed 70. Its hitRadius is (4.25 + 3) * 1.1 / 4
 * ≈ 1.99.
 */
package apps.racing.hp.arcaderacing.objects;

import app.engine.GameObject;

public class Crystal extends GameObject {
	public static float scale = 1;
	public static float width  = 1.5F * scale;
	public static float height  = 3 * scale;
	public static float depth = 4.25f * scale;
	
	public static float hitRadius = (depth + height) * 1.1f / 4;

	public Crystal(float x, float y, float z) {
		// Height and depth, not width, are passed as the GameObject size.
		super(x, y, z, height, depth);
		this.maxSpeed = 70;
	}
}
