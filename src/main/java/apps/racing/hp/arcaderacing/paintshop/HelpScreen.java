/*
 * Shows a paged help sequence of eight pictures. Next and previous buttons move between the
 * pictures, and a back button returns to the main menu. Two counters drive it: page picks the
 * picture, and phase picks which update and draw pair runs. Each touch handler moves page and
 * switches phase when page crosses a boundary. handleInput and render both dispatch on phase and
 * do nothing until the activity reports ready; onShow resets that flag along with page and phase.
 * Each picture is drawn with a menu strip whose variant (first, middle or last) matches the phase.
 */
package apps.racing.hp.arcaderacing.paintshop;

import app.android.Screen;
import app.engine.GameContext;
import app.engine.InputSource.TouchEvent;
import app.math.Collision;
import app.math.Rect;

import android.content.Context;
import android.opengl.GLES20;

import apps.racing.hp.arcaderacing.GameArcadeRacing;
import apps.racing.hp.arcaderacing.GameAssets;
import apps.racing.hp.arcaderacing.GameSave;
import apps.racing.hp.arcaderacing.Viewport;
import apps.racing.hp.arcaderacing.render.BackgroundQuad;

import java.util.List;

public class HelpScreen extends Screen {

	/**
	 * Current help page, kept between 0 and 7 by the handlers: page 0 pairs with phase 0, pages 1
	 * to 6 with phase 1, and page 7 with phase 2.
	 */
	int page = 0;
	int phase = 0;

	/**
	 * Hit areas in the default viewport units that touches are scaled into; prev is only tested in
	 * phases 1 and 2, and next only in phases 0 and 1.
	 */
	Rect nextButton = new Rect(650, 39, 162, 66);
	Rect prevButton = new Rect(300, 39, 130, 66);
	Rect backButton = new Rect(460, 39, 158, 66);
	
	private BackgroundQuad shootRocksImage;
	private BackgroundQuad eFieldImage;
	private BackgroundQuad magnetsImage;
	private BackgroundQuad rampsImage;
	private BackgroundQuad fallingOffEdgeImage;
	private BackgroundQuad pucImage;
	private BackgroundQuad oilNailsImage;
	private BackgroundQuad shotsEnemyImage;
	private BackgroundQuad menuFirstImage;
	private BackgroundQuad menuMiddleImage;
	private BackgroundQuad menuLastImage;

	public HelpScreen(GameContext context) {
		super(context);
	
		// Every picture is loaded up front, so paging never loads a texture; reloadTextures
		// reloads the same eleven quads.
		shootRocksImage = new BackgroundQuad((Context) context, "arcadeRacingHelpShootRocks.png");
		eFieldImage = new BackgroundQuad((Context) context, "arcadeRacingHelpEField.png");
		magnetsImage = new BackgroundQuad((Context) context, "arcadeRacingHelpMagnets.png");
		rampsImage = new BackgroundQuad((Context) context, "arcadeRacingHelpRamps.png");
		fallingOffEdgeImage = new BackgroundQuad((Context) context, "arcadeRacingHelpFallingOffEdge.png");
		pucImage = new BackgroundQuad((Context) context, "arcadeRacingHelpPUC.png");
		oilNailsImage = new BackgroundQuad((Context) context, "arcadeRacingHelpOilNails.png");
		shotsEnemyImage = new BackgroundQuad((Context) context, "arcadeRacingHelpShotsEnemy.png");
		menuFirstImage = new BackgroundQuad((Context) context, "helpScreenMenuOptionsFirst.png");
		menuMiddleImage = new BackgroundQuad((Context) context, "helpScreenMenuOptionsMiddle.png");
		menuLastImage = new BackgroundQuad((Context) context, "helpScreenMenuOptionsLast.png");
	}

	private void updateHelpPhase0() {

		try {
			// Reads the touch events pending for this frame; an exception anywhere in the loop
			// returns at once, leaving the rest of the batch unhandled.
			List<TouchEvent> events = context.getInput().getTouchEvents();

			for (int i = 0, len = events.size(); i < len; i++) {
				TouchEvent event = events.get(i);
	
				if (event.type == TouchEvent.TOUCH_UP) {
	
					// Scales the raw pixel position into default viewport units and flips y so it
					// grows upward: a touch at the top edge (y 0) maps to the full default height,
					// and one at mid width maps to half the default width.
					touch.x = (event.x / (float) Viewport.getWidth()) * Viewport.getDefaultWidth();
					touch.y = (1 - event.y / (float) Viewport.getHeight()) * Viewport.getDefaultHeight();
		
					if (Collision.overlaps(nextButton, touch)) {
						GameAssets.playSound(GameAssets.clickSound);
						page++;
						// Leaving page 0 always lands on page 1, so phase 1 handles input from the
						// next frame on.
						if (page >= 1) {
							phase = 1;
						}
					}
					
					if (Collision.overlaps(backButton, touch)) {
						GameAssets.playSound(GameAssets.clickSound);
						// The loop goes on after the screen switch, so later events in the same
						// batch are still tested against this screen's buttons.
						context.setScreen(GameAssets.mainMenuScreen);
					}
				}
			}
	
		} catch (Exception e) {
			return;
		}
	}

	private void updateHelpPhase1() {

		try {
			List<TouchEvent> events = context.getInput().getTouchEvents();

			for (int i = 0, len = events.size(); i < len; i++) {
				TouchEvent event = events.get(i);

				if (event.type == TouchEvent.TOUCH_UP) {

					touch.x = (event.x / (float) Viewport.getWidth()) * Viewport.getDefaultWidth();
					touch.y = (1 - event.y / (float) Viewport.getHeight()) * Viewport.getDefaultHeight();
		
					if (Collision.overlaps(nextButton, touch)) {
						GameAssets.playSound(GameAssets.clickSound);
						page++;
						// Page 6 is the last middle page; stepping to 7 hands over to phase 2,
						// which draws the ramps picture.
						if (page >= 7){
							phase = 2;
						}
					}
							
					if (Collision.overlaps(prevButton, touch)) {
						GameAssets.playSound(GameAssets.clickSound);
						page--;
						// Stepping back to page 0 returns to phase 0 and the first picture.
						if (page <= 0){
							phase = 0;
						}
					}
					
					if (Collision.overlaps(backButton, touch)) {
						GameAssets.playSound(GameAssets.clickSound);
						context.setScreen(GameAssets.mainMenuScreen);
					}
				}
			}
	
		} catch (Exception e) {
			return;
		}
	}

	private void updateHelpPhase2() {

		try {
			List<TouchEvent> events = context.getInput().getTouchEvents();

			for (int i = 0, len = events.size(); i < len; i++) {
				TouchEvent event = events.get(i);

				if (event.type == TouchEvent.TOUCH_UP) {

					touch.x = (event.x / (float) Viewport.getWidth()) * Viewport.getDefaultWidth();
					touch.y = (1 - event.y / (float) Viewport.getHeight()) * Viewport.getDefaultHeight();

					if (Collision.overlaps(prevButton, touch)) {
						GameAssets.playSound(GameAssets.clickSound);
						page--;
						// Stepping back from page 7 to 6 returns to phase 1, which draws the
						// eField picture for page 6.
						if (page <= 6){
							phase = 1;
						}
					}
					
					if (Collision.overlaps(backButton, touch)) {
						GameAssets.playSound(GameAssets.clickSound);
						context.setScreen(GameAssets.mainMenuScreen);
					}
				}
			}
	
		} catch (Exception e) {
			return;
		}
	}

	private void drawHelpPhase0() {
			
		shootRocksImage.draw();
		menuFirstImage.draw();
	}

	private void drawHelpPhase1() {
	
		// Maps pages 1 to 6 to their pictures; any other page draws no picture, only the middle
		// menu strip.
		switch(page) {
		case 1:
			shotsEnemyImage.draw();
			break;
		case 2:
			pucImage.draw();
			break;
		case 3:
			magnetsImage.draw();
			break;
		case 4:
			fallingOffEdgeImage.draw();
			break;
		case 5:
			oilNailsImage.draw();
			break;
		case 6:
			eFieldImage.draw();
			break;
		default:
			break;		
		}
		
		// Drawn after the picture so that, with depth testing off, the strip lies on top of it.
		menuMiddleImage.draw();
	}

	private void drawHelpPhase2() {
	
		rampsImage.draw();
		menuLastImage.draw();
	}

	@Override
	public void resume() {
		super.resume();
	}

	@Override
	public void handleInput(float deltaTime) {
		// Input is ignored until the activity reports ready; onShow clears that flag each time the
		// screen appears.
		if(((GameArcadeRacing) activity).isReady()) {
			switch (phase) {
			case 0:
				updateHelpPhase0();
				break;
			case 1:
				updateHelpPhase1();
				break;
			case 2:
				updateHelpPhase2();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void reloadTextures() {

		// Reloads every quad created in the constructor, then lets the base class reload its own
		// textures.
		shootRocksImage.reload();
		eFieldImage.reload();
		magnetsImage.reload();
		rampsImage.reload();
		fallingOffEdgeImage.reload();
		pucImage.reload();
		oilNailsImage.reload();
		shotsEnemyImage.reload();
		menuFirstImage.reload();
		menuMiddleImage.reload();
		menuLastImage.reload();
		
		super.reloadTextures();
	}

	@Override
	public void render(float deltaTime) {
		if(((GameArcadeRacing) activity).isReady()) {
	
			super.render(deltaTime);
	
			// With depth testing off, quads layer purely by draw order, with later ones covering
			// earlier ones.
			GLES20.glDisable(GLES20.GL_DEPTH_TEST);
	
			switch (phase) {
			case 0:
				drawHelpPhase0();
				break;
			case 1:
				drawHelpPhase1();
				break;
			case 2:
				drawHelpPhase2();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void pause() {		
	}

	@Override
	public void onShow() {
		
		// Entering starts again at page 0.
		page = 0;
		phase = 0;
		// Clearing the ready flag makes handleInput and render skip until the activity reports
		// ready again; the saved game is reloaded from preferences on every showing.
		transitioning = false;

		((GameArcadeRacing) context).clearReady();

		GameSave.load(context.getGamePreferences());
	}

	@Override
	public void onHide() {
	}
}
