/*
 * A mutable circle used by the overlap tests in Collision.
 */
package app.math;

/**
 * A circle: its centre and radius.
 */
public class Box {
	public final Vector2 center;
	public float radius;

	public Box(float x, float y, float radius) {
		this.center = new Vector2(x, y);
		this.radius = radius;
	}
}
