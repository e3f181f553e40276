/*
 * A fade with full red and green and no blue, the components taken from static fields.
 */
package apps.racing.hp.arcaderacing.timers;

public class YellowFade extends ColorFade {
	public static float yellowRed = 1;
	public static float yellowGreen = 1;
	public static float yellowBlue = 0;
	
	public YellowFade() {
		super(yellowRed, yellowGreen, yellowBlue); // Yellow fade
	}
}
