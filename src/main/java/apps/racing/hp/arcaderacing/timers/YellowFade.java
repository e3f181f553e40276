package apps.racing.hp.arcaderacing.timers;

public class YellowFade extends ColorFade {
	/**
	 * Changing these statics affects only fades built afterwards.
	 */
	public static float red2 = 1;
	public static float green2 = 1;
	public static float blue2 = 0;
	
	public YellowFade() {
		super(red2, green2, blue2); // Yellow fade
	}
}
