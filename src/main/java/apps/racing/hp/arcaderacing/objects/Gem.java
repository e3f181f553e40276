/*
 * A pickup at scale 2.5, so 2.5 by 2.5, with maxSpeed 9. Its hitRadius is (2.5 + 2.5) * 1.1 / 4 =
 * 1.375.
 */
package apps.racing.hp.arcaderacing.objects;

import app.engine.GameObject;

public class Gem extends GameObject {
	public static float scale = 2.5f;
	public static float floatSpeed = 0.1f;
	public static float width = 1 * scale;
	public static float height = 1 * scale;
	
	public static float hitRadius = (height + width) * 1.1f / 4;

	public Gem(float x, float y, float z) {
		super(x, y, z, width, height);
		this.maxSpeed = 9;
	}
}
