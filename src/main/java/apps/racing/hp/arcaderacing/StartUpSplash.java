/*
 * Activity that starts GameArcadeRacing as soon as it is created, then calls finish so it does not
 * stay open behind the game.
 */
package apps.racing.hp.arcaderacing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class StartUpSplash extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(this, GameArcadeRacing.class);
		startActivity(intent);
		finish();
	}
}
