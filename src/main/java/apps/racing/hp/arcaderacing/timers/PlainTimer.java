/*
 * A PowerUpTimer that passes its given duration straight through.
 */
package apps.racing.hp.arcaderacing.timers;

public class PlainTimer extends PowerUpTimer {

	public PlainTimer(float duration) {
		super(duration);
	}

}
