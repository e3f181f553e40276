/*
 * Holds a wheel's grip flag, strength and offset material; the constructor replaces the default
 * Material with the one given.
 */
package apps.racing.hp.arcaderacing.vehicle;

import app.graphics.Material;

public class GripSettings
{
	public boolean enabled = false;

	public float strength = 1.0f;

	public Material offset = new Material();

	public GripSettings(boolean enable, float s, Material offset)
	{
		this.enabled = enable;
		this.strength = s;
		this.offset = offset;
	}
}
