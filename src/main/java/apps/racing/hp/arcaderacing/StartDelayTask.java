/*
 * Timer task whose run sets the static delayElapsed flag to true.
 */
package apps.racing.hp.arcaderacing;

import java.util.TimerTask;

public class StartDelayTask extends TimerTask {
	public static boolean delayElapsed = false;

	@Override
	public void run() {
		delayElapsed = true;
	}
}
