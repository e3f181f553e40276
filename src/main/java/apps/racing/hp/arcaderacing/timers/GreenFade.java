/*
 * A fade whose only colour component is green at 0.6.
 */
package apps.racing.hp.arcaderacing.timers;

public class GreenFade extends ColorFade {

	public GreenFade() {
		super(0, 0.6f, 0); // Green fade
	}
}
