/*
 * A Camera shooter configured entirely by its constructor.
 */
package apps.racing.hp.arcaderacing.entities.traffic.cars;

import apps.racing.hp.arcaderacing.game.camera.Camera;
import apps.racing.hp.arcaderacing.objects.Debris;

/**
 * A roadside shooter that drops a kindShard shot.
 */
public class Bus extends Camera {
	public Bus(float x, float y, float z) {
		super(x, y, z, 1);
		payload = Debris.kindShard;
		// A range of 1.0 gives release a fall time of 2 s, so the shot drops from height 12 at 6
		// units per second.
		range = 1.0f;
		damage = 0.4f;
		maxSpeed = 44;
	}
}
