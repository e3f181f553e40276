/*
 * A Camera whose createDebris yields five projectiles, spanning 12 degrees at the default spread.
 */
package apps.racing.hp.arcaderacing.game.camera;

/**
 * The car's 5-shot blaster.
 */
public class TopCamera extends Camera {
	public TopCamera(float x, float y, float z) {
		super(x, y, z, 5);
	}
}
