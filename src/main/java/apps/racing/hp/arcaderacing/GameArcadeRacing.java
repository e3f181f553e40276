/*
 * Game activity that, on the first creation of its GL surface, initialises Programs, builds all
 * assets, loads saved state and stores GameSave.adsEnabled as false. On each later surface
 * creation it re-initialises Programs and reloads the existing assets instead. Each frame drawn in
 * the Running state advances a counter; at twelve the ready flag is raised, which isReady reads
 * and clearReady resets. scheduleDelayedStart plays the engine start sound and arms a one-second
 * timer that sets StartDelayTask.delayElapsed.
 */
package apps.racing.hp.arcaderacing;

import android.app.Activity;
import android.os.Bundle;

import app.engine.Screen;
import app.android.GameActivity;
import apps.racing.hp.arcaderacing.render.program.Programs;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class GameArcadeRacing extends GameActivity {
	boolean firstFrame = true;
	Activity activity;
	int frameCounter = 0;
	private List<Runnable> pendingActions = new ArrayList<Runnable>();
	private boolean ready = false;

	@Override
	public void onBackPressed() {
	}

	@Override
	public void onDrawFrame(javax.microedition.khronos.opengles.GL10 gl) {
		super.onDrawFrame(gl);
		// Any state other than Running resets the counter, so only consecutive running frames
		// count. Starting from 0, twelve frames raise it to 12, and the thirteenth sets ready and
		// restarts the count.
		if(state == GameActivity.State.Running)
			if(!(frameCounter >= 12)) ++frameCounter;
			else {
				ready = true;
				if(!pendingActions.isEmpty())
					for (Runnable action : pendingActions) {
						runOnUi(action);
						pendingActions.remove(action);
						GameAssets.playSound(GameAssets.rewardSound);
						frameCounter = 0;
					}
				else frameCounter = 0;
			}
		else frameCounter = 0;
	}

	@Override
	public Screen getScreen() {
		return GameAssets.mainMenuScreen;
	}

	private void runOnUi(Runnable action) {
		activity.runOnUiThread(action);
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		activity = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onSurfaceCreated(javax.microedition.khronos.opengles.GL10 gl, javax.microedition.khronos.egl.EGLConfig conf) {

		// resetAll only reloads objects that loadAssets created, so this first branch must run
		// before any later surface creation.
		if(firstFrame){
			Programs.init(this);

			GameAssets.loadAssets(this);

			super.onSurfaceCreated(gl, conf);
			GameSave.load(getGamePreferences());
			disableAds();

			firstFrame = false;
		}
		else{
			Programs.init(this);
			GameAssets.resetAll(this);

			super.onSurfaceCreated(gl, conf);
		}
	}

	private void disableAds(){
		GameSave.adsEnabled = false;
		GameSave.saveAdsEnabled(getGamePreferences());
	}

	public void scheduleDelayedStart() {
		GameAssets.playSound(GameAssets.carEngineStartSound);
		StartDelayTask task = new StartDelayTask();
		Timer timer = new Timer();
		timer.schedule(task, 1000);
	}



	public void clearReady(){
		ready = false;
	}

	public boolean isReady(){
		return ready;
	}
}
