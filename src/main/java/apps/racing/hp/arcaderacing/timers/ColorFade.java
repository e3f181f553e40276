package apps.racing.hp.arcaderacing.timers;

public abstract class ColorFade {
	public static int running = 0;
	public static int finished = 1;
	
	public static float fadeDuration = 0.7f;
	
	public float red;
	public float green;
	public float blue;
	
	public float elapsed = 0;
	
	/**
	 * Starts running on construction, unlike PowerUpTimer, and every fade lasts the shared 0.7 seconds.
	 */
	public int state = running;
	
	public ColorFade(float red, float green, float blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}
	
	public void advance(float delta) {
		if (state == running) {
			elapsed += delta;
			// finished is final because no method restarts a fade.
			if (elapsed >= fadeDuration)
				state = finished;
		}
	}
	
}
