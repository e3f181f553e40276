/*
 * A PowerUpTimer with duration 0, set up the same way as DefaultTimer.
 */
package apps.racing.hp.arcaderacing.timers;

public class InstantTimer extends PowerUpTimer {

	public InstantTimer() {
		super(0);
	}
}
