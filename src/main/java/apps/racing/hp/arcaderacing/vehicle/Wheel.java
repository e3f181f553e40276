package apps.racing.hp.arcaderacing.vehicle;

import app.engine.Player;
import app.graphics.Material;
import app.math.Vector3;

/**
 * Static sizes are fixed when the class loads, so changing scale later resizes nothing. halfSize =
 * 0.9 × 0.56 / 2 = 0.252.
 */
public class Wheel extends Player
{
	// Scale applied to the wheel dimensions.
	public static float scale = 1.0f;

	// Wheel radius
	public static float radius = 0.56f * scale;

	// Wheel width
	public static float width = 0.24f * scale;

	// Wheel height
	public static float height = 0.56f * scale;

	// Collision radius: 90% of half the wheel height
	public static float halfSize = 0.9f * height / 2;

	public float offsetX, offsetY, offsetZ;

	// Rotation angle in deg.
	public float angle = 0.0f;
	public float angularSpeed = 0.0f;

	public Material anchor = new Material();

	public GripSettings grip;
	
	public Wheel(Vector3 reference, float x, float y, float z, Material anchor, boolean enableGrip,
			float gripStrength, Material gripOffset)
	{
		super(reference.x, reference.y, reference.z, halfSize);

		this.offsetX = x;
		this.offsetY = y;
		this.offsetZ = z;

		this.angle = 0.0f;
		this.angularSpeed = 0.0f;

		this.anchor = anchor;

		this.grip = new GripSettings(enableGrip, gripStrength, gripOffset);
	}

	public void updatePosition(Car car, float secs)
	{
		this.position.set(car.position.x + this.offsetX, car.position.y + this.offsetY, car.position.z + this.offsetZ);
		
		// Wheel spin rate derived from the car's speed
		this.angularSpeed = -car.speed / (3.1415927f * this.radius);

		// angularSpeed counts turns per second. A speed of -3.52 gives about 2, so angle grows by
		// 720° per second.
		this.angle += 360.0f * secs * this.angularSpeed;

		// Only one 360 is subtracted, and negative angles are left as they are.
		if(this.angle >= 360.0f)
		{
			this.angle -= 360.0f;
		}
	}
}
