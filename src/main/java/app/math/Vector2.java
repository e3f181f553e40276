/*
 * A mutable pair of floats; set overwrites both in place, so every holder of the object sees the
 * change.
 */
package app.math;

/**
 * A point or direction in the plane; screens keep the touch point in one.
 */
public class Vector2 {
	public float x, y;

	public Vector2() {
	}

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void set(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
