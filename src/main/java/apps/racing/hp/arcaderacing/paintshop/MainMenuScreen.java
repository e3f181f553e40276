/*
 * Draws the main menu picture and routes taps on its three button areas to the play, settings and
 * help screens, playing a click for each. Button rects and touches are both multiplied by scale so
 * they are compared in the same space. Input and drawing wait for the activity to report ready,
 * and onShow clears that flag each time.
 */
package apps.racing.hp.arcaderacing.paintshop;

import app.android.Screen;
import app.engine.GameContext;
import app.engine.InputSource.TouchEvent;
import app.math.Collision;
import app.math.Rect;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import apps.racing.hp.arcaderacing.GameArcadeRacing;
import apps.racing.hp.arcaderacing.GameAssets;
import apps.racing.hp.arcaderacing.GameSave;
import apps.racing.hp.arcaderacing.Viewport;
import apps.racing.hp.arcaderacing.render.BackgroundQuad;

import java.util.List;

public class MainMenuScreen extends Screen {
		
	public static float scale = 1.3333334f;

	/**
	 * Each rect halves and scales its source values, and y subtracts from 540*scale so larger
	 * source values sit lower. For playButton: x = 1104*1.3333334/2 ≈ 736, y ≈ 720 − 410.67 ≈
	 * 309.33, width ≈ 182.67, height ≈ 83.33.
	 */
	Rect playButton = new Rect(1104*scale/2f, 540*scale - 616*scale/2f, 274*scale/2f, 125*scale/2f);
	Rect settingsButton =  new Rect(704*scale/2f, 540*scale - 757*scale/2f, 500*scale/2f, 125*scale/2f);
	Rect helpButton =  new Rect(284*scale/2f, 540*scale - 900*scale/2f, 280*scale/2f, 125*scale/2f);
	
	private BackgroundQuad mainMenuImage;
		
	public MainMenuScreen(GameContext context) {
		super(context);

		mainMenuImage = new BackgroundQuad((Context) context, "mainMenu.png");
	}

	@Override
	public void resume() {
		super.resume();
	}

	@Override
	public void handleInput(float deltaTime) {

		if(((GameArcadeRacing) activity).isReady()) {
			try {
				List<TouchEvent> events = context.getInput().getTouchEvents();

				for (int i = 0, len = events.size(); i < len; i++) {
					TouchEvent event = events.get(i);

					if (event.type == TouchEvent.TOUCH_UP) {

						// Uses the same y-flipped default viewport mapping as the other screens,
						// then multiplies by scale to match the rects; each release is also
						// logged.
						touch.x = (event.x / (float) Viewport.getWidth()) * Viewport.getDefaultWidth() * scale;
						touch.y = (1 - event.y / (float) Viewport.getHeight()) * Viewport.getDefaultHeight() * scale;
						
						Log.d("x ", String.valueOf(touch.x));
						Log.d("y " , String.valueOf(touch.y));

					// These tests sit inside the TOUCH_UP branch, so only releases switch screens,
					// and later events in the batch are still tested after a switch.
					if (Collision.overlaps(playButton, touch)) {
						GameAssets.playSound(GameAssets.clickSound);
						context.setScreen(GameAssets.playScreen);
					}
						
					if (Collision.overlaps(settingsButton, touch)) {
						GameAssets.playSound(GameAssets.clickSound);
						context.setScreen(GameAssets.settingsScreen);
					}
						
					if (Collision.overlaps(helpButton, touch)) {
						GameAssets.playSound(GameAssets.clickSound);
						context.setScreen(GameAssets.helpScreen);
					}
					}
				}

			} catch (Exception e) {
				return;
			}
				
		}
	}

	@Override
	public void reloadTextures() {

		mainMenuImage.reload();
		
		super.reloadTextures();
	}

	@Override
	public void render(float deltaTime) {

		if(((GameArcadeRacing) activity).isReady()) {

			super.render(deltaTime);
			GLES20.glDisable(GLES20.GL_DEPTH_TEST);

			mainMenuImage.draw();
				
			// Drawn last, after the menu picture, so with depth testing off it lies on top.
			drawOverlay();
		}
	}

	@Override
	public void pause() {	
	}

	@Override
	public void onShow() {
		transitioning = false;

		((GameArcadeRacing) context).clearReady();

		GameSave.load(context.getGamePreferences());
	}

	@Override
	public void onHide() {
	}
			
}
