/*
 * A fade with full red and green and blue at zero.
 */
package apps.racing.hp.arcaderacing.timers;

public class RedFade extends ColorFade {

	public RedFade() {
		super(1, 0, 0); // Red fade
	}
}
