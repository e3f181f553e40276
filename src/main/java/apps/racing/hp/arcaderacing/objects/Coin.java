/*
 * A collectible 1 by 1 in size with maxSpeed 7. Its hitRadius is (1 + 1) * 1.1 / 4 = 0.55, fixed
 * once from the static sizes when the class loads.
 */
package apps.racing.hp.arcaderacing.objects;

import app.engine.GameObject;

public class Coin extends GameObject {
	public static float scale = 1;
	public static float radius = 0.2f * scale;
	public static float width = 1 * scale;
	public static float height = 1 * scale;
	
	public static float hitRadius = (height + width) * 1.1f / 4;
	
	public Coin(float x, float y, float z) {
		super(x, y, z, width, height);
		this.maxSpeed = 7;
	}
}
