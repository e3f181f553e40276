/*
 * A mutable rectangle: centre (10,5) with size 4 x 2 stores corner (8,4), and a later change of
 * width keeps that corner fixed.
 */
package app.math;

/**
 * An axis-aligned rectangle, built from its centre, kept by its lower-left corner.
 */
public class Rect {
	public final Vector2 lowerLeft;
	public float width, height;

	public Rect(float centerX, float centerY, float width, float height) {
		this.lowerLeft = new Vector2(centerX - width / 2, centerY - height / 2);
		this.width = width;
		this.height = height;
	}
}
