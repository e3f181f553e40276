/*
 * A Wheel subtype that adds no behaviour: its constructor passes every argument to Wheel and
 * updatePosition just defers to Wheel's.
 */
package apps.racing.hp.arcaderacing.vehicle;

import app.graphics.Material;
import app.math.Vector3;

public class DriveWheel extends Wheel
{
	public DriveWheel(Vector3 reference, float x, float y, float z, Material anchor, boolean enableGrip,
			float gripStrength, Material gripOffset)
	{
		super(reference, x, y, z, anchor, enableGrip, gripStrength, gripOffset);
	}

	@Override
	public void updatePosition(Car car, float secs)
	{
		super.updatePosition(car, secs);
	}
}
