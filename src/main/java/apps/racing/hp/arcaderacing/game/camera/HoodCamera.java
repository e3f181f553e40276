/*
 * A Camera whose createDebris yields three projectiles, 3 degrees apart at the default spread.
 */
package apps.racing.hp.arcaderacing.game.camera;

/**
 * The car's 3-shot blaster.
 */
public class HoodCamera extends Camera {
	public HoodCamera(float x, float y, float z) {
		super(x, y, z, 3);
	}
}
