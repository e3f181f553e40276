/*
 * A Camera shooter configured entirely by its constructor.
 */
package apps.racing.hp.arcaderacing.entities.traffic.cars;

import apps.racing.hp.arcaderacing.game.camera.Camera;
import apps.racing.hp.arcaderacing.objects.Debris;

/**
 * A roadside shooter that drops a kindSmoke shot.
 */
public class Truck extends Camera {
	public Truck(float x, float y, float z) {
		super(x, y, z, 1);
		payload = Debris.kindSmoke;
		// A range of 1.2 gives release a fall time of 2.2 s, so the shot drops from height 12 at
		// about 5.45 units per second.
		range = 1.2f;
		damage = 0.3f;
		maxSpeed = 37;
	}
}
