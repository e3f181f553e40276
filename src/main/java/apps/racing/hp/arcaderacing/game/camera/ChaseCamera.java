/*
 * A Camera whose createDebris yields one projectile.
 */
package apps.racing.hp.arcaderacing.game.camera;

/**
 * The car's single blaster.
 */
public class ChaseCamera extends Camera {
	public ChaseCamera(float x, float y, float z) {
		super(x, y, z, 1);
	}
}
