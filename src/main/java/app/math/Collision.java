/*
 * Static overlap tests that compare squared distances, so no square root is ever taken.
 */
package app.math;

/**
 * Overlap tests between rectangles, circles and points. Touching edges count as overlap.
 */
public class Collision {

	public static boolean intersects(Rect a, Rect b) {
		return a.lowerLeft.x <= b.lowerLeft.x + b.width && a.lowerLeft.x + a.width >= b.lowerLeft.x
				&& a.lowerLeft.y <= b.lowerLeft.y + b.height && a.lowerLeft.y + a.height >= b.lowerLeft.y;
	}

	/**
	 * The rectangle's point nearest the circle's centre decides.
	 */
	public static boolean intersects(Rect r, Box c) {
		// Clamping the centre into the rectangle finds the nearest point. For corner (0,0), size 4
		// x 2 and centre (6,1), that point is (4,1) at distance 2, so a radius of 2 just touches
		// and counts.
		float nearestX = Math.max(r.lowerLeft.x, Math.min(c.center.x, r.lowerLeft.x + r.width));
		float nearestY = Math.max(r.lowerLeft.y, Math.min(c.center.y, r.lowerLeft.y + r.height));
		float dx = c.center.x - nearestX;
		float dy = c.center.y - nearestY;
		return dx * dx + dy * dy <= c.radius * c.radius;
	}

	public static boolean overlaps(Rect r, Vector2 p) {
		return r.lowerLeft.x <= p.x && r.lowerLeft.x + r.width >= p.x
				&& r.lowerLeft.y <= p.y && r.lowerLeft.y + r.height >= p.y;
	}

	/**
	 * The same distance test as the circle case, with the point itself standing in as the nearest
	 * point.
	 */
	public static boolean pointInBox(Box c, Vector2 p) {
		float dx = c.center.x - p.x;
		float dy = c.center.y - p.y;
		return dx * dx + dy * dy <= c.radius * c.radius;
	}
}
