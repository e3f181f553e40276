/*
 * A PowerUpTimer with a duration plus a multiplier stored as 1 + scale, so 0.5 becomes 1.5.
 */
package apps.racing.hp.arcaderacing.timers;

public class ScaledTimer extends PowerUpTimer {
	public float scale;

	public ScaledTimer(float duration, float scale) {
		super(duration);
		this.scale = 1 + scale;
	}
}
