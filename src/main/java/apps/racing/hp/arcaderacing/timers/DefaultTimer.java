/*
 * A PowerUpTimer with duration 0 and no added behaviour.
 */
package apps.racing.hp.arcaderacing.timers;

public class DefaultTimer extends PowerUpTimer {
	public DefaultTimer() {
		super(0);
	}
	
	
}
