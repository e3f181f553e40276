/*
 * A one-shot countdown: reset starts it from zero, and advance adds frame time until elapsed
 * reaches duration and the state flips to done.
 */
package apps.racing.hp.arcaderacing.timers;

public abstract class PowerUpTimer {
	public static int running = 0;
	public static int done = 1;
	
	public float elapsed = 0;
	public int state = done;
	
	public final float duration;
	
	public PowerUpTimer(float duration) {
		this.duration = duration;
	}
	
	public void reset() {
		// Ignored while running, so a running timer cannot be restarted midway.
		if (state == done) {
			state = running;
			elapsed = 0;
		}
	}
	
	public void advance(float delta) {
		if (state == running) {
			// Duration 5 with advances of 2 reaches 6 on the third call and stops there.
			elapsed += delta;
			// Overshoot stays in elapsed and is not clamped to duration.
			if (elapsed >= duration)
				state = done;
		}
	}
}
