/*
 * A pickup that carries a PowerUpTimer. At scale 5 it measures 2.5 by 2.5 by 0.675, passes height
 * and depth as its size, and has maxSpeed 28.
 */
package apps.racing.hp.arcaderacing.objects;

import apps.racing.hp.arcaderacing.timers.PowerUpTimer;
import app.engine.GameObject;

public class Powerup extends GameObject {
	public static float scale = 5;
	public static float width  = 0.5F * scale;
	public static float height  = 0.5F * scale;
	public static float depth = 0.135F * scale;
	
	/**
	 * (0.675 + 2.5) * 1.1 / 4 ≈ 0.873.
	 */
	public static float hitRadius = (depth + height) * 1.1f / 4;
	public PowerUpTimer timer;
	
	public Powerup(float x, float y, float z, PowerUpTimer timer) {
		super(x, y, z, height, depth);
		this.maxSpeed = 28;
		this.timer = timer;
	}
}
