/*
 * A fade with no red and equal green and blue components.
 */
package apps.racing.hp.arcaderacing.timers;

public class CyanFade extends ColorFade {
	public CyanFade() {
		super(0, 0.549019608f, 0.549019608f); // Cyan Fade
	}
}
