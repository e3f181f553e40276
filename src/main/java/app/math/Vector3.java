/*
 * A mutable 3D point, changed in place by set and add.
 */
package app.math;

/**
 * A point or direction in space. The track runs toward negative z.
 */
public class Vector3 {
	public float x, y, z;

	public Vector3() {
	}

	public Vector3(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Offsets in place and returns nothing, so calls can't be chained.
	 */
	public void add(float x, float y, float z) {
		this.x += x;
		this.y += y;
		this.z += z;
	}

	/**
	 * Euclidean distance: (0,0,0) to (3,4,0) is 5.
	 */
	public float distanceTo(Vector3 other) {
		float dx = x - other.x;
		float dy = y - other.y;
		float dz = z - other.z;
		return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
	}
}
