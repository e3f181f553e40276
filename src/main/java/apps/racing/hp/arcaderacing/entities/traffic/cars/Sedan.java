/*
 * A Camera shooter configured entirely by its constructor.
 */
package apps.racing.hp.arcaderacing.entities.traffic.cars;

import apps.racing.hp.arcaderacing.game.camera.Camera;
import apps.racing.hp.arcaderacing.objects.Debris;

/**
 * A roadside shooter that drops a kindSpark shot.
 */
public class Sedan extends Camera {
	public Sedan(float x, float y, float z) {
		super(x, y, z, 1);
		payload = Debris.kindSpark;
		// A range of 1.5 gives release a fall time of 2.5 s, so the shot drops from height 12 at
		// 4.8 units per second.
		range = 1.5f;
		damage = 0.2f;
		maxSpeed = 30;
	}
}
