/*
 * Shows the player's progress read from GameSave: level, race counters, cash, reward for the
 * level, hp, shots and ammo. Taps start a race, open another screen, go back to the menu or buy
 * two one-time bonuses. Touches are mapped into default viewport units in handleInput and tested
 * against fixed rects. A purchase posts a toast or a confirm dialog to the Android UI thread, and
 * only the dialog's OK handler spends cash, sets the bonus flag and saves. render picks enabled or
 * disabled bonus art from the same GameSave flags, and onShow reloads GameSave and clears the
 * ready flag that gates input and drawing.
 */
package apps.racing.hp.arcaderacing.paintshop;

import app.android.Screen;
import app.engine.GameContext;
import app.engine.InputSource.TouchEvent;
import app.math.Collision;
import app.math.Rect;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.opengl.GLES20;
import android.view.Gravity;
import android.widget.Toast;

import apps.racing.hp.arcaderacing.GameArcadeRacing;
import apps.racing.hp.arcaderacing.GameAssets;
import apps.racing.hp.arcaderacing.GameSave;
import apps.racing.hp.arcaderacing.LevelThresholds;
import apps.racing.hp.arcaderacing.ScoreCalc;
import apps.racing.hp.arcaderacing.Viewport;
import apps.racing.hp.arcaderacing.render.BackgroundQuad;
import apps.racing.hp.arcaderacing.render.TextRenderer;

import java.util.List;

public class PlayScreen extends Screen {

	/**
	 * Tap areas in default viewport units, matched against touches converted in handleInput.
	 */
	Rect startButton = new Rect(826, 172, 250, 40);
	Rect upgradesButton = new Rect(826, 109, 250, 40);
	Rect menuButton = new Rect(826, 47, 250, 40);
	
	Rect bonusAllButton = new Rect(480, 439, 195, 37);
	Rect bonusOverallButton = new Rect(480, 378, 195, 37);
	Rect bonusShotButton = new Rect(480, 309, 195, 75);
	
	Rect overallUpgradeButton = new Rect(340, 134, 150, 50);
	Rect threeShotUpgradeButton = new Rect(340, 62, 150, 50);
	
	private BackgroundQuad playScreenImage;
	private BackgroundQuad watchVideoImage;
	private BackgroundQuad bonusAllImage;
	private BackgroundQuad overallEnabledImage;
	private BackgroundQuad threeShotEnabledImage;
	private BackgroundQuad overallDisabledImage;
	private BackgroundQuad threeShotDisabledImage;

	private TextRenderer text;
	
	public PlayScreen(GameContext context) {
		super(context);
		
		playScreenImage = new BackgroundQuad((Context) context, "playScreen.png");
		watchVideoImage = new BackgroundQuad((Context) context, "watchRewVideo.png");
		bonusAllImage = new BackgroundQuad((Context) context, "playScreenBonusAll1.png");
		overallEnabledImage = new BackgroundQuad((Context) context, "playScreenBonusOverall1Enabled.png");
		threeShotEnabledImage = new BackgroundQuad((Context) context, "playScreenBonus3ShotEnabled.png");
		overallDisabledImage = new BackgroundQuad((Context) context, "playScreenBonusOverall1Disabled.png");
		threeShotDisabledImage = new BackgroundQuad((Context) context, "playScreenBonus3ShotDisabled.png");

		text = new TextRenderer((Context) context);
	}
	
	@Override
	public void resume() {
		super.resume();
	}

	@Override
	public void handleInput(float deltaTime) {

		if(((GameArcadeRacing) activity).isReady()) {
			try {
				// Any exception ends processing for this frame and drops the remaining events of
				// the batch.
				List<TouchEvent> events = context.getInput().getTouchEvents();

				for (int i = 0, len = events.size(); i < len; i++) {
					TouchEvent event = events.get(i);
					
					if (event.type == TouchEvent.TOUCH_UP) {
						touch.x = (event.x / (float) Viewport.getWidth()) * Viewport.getDefaultWidth();
						touch.y = (1 - event.y / (float) Viewport.getHeight()) * Viewport.getDefaultHeight();
			
						if (Collision.overlaps(startButton, touch)) {
							// The started-race counter is stored on its own, before the screen
							// switch.
							GameSave.racesStartedCounter++;
							GameSave.saveRacesStartedCounter(context.getGamePreferences());
							GameAssets.playSound(GameAssets.clickSound);
							context.setScreen(GameAssets.raceScreen);
						}

						if (Collision.overlaps(upgradesButton, touch)) {
							GameAssets.playSound(GameAssets.clickSound);
							context.setScreen(GameAssets.countdownRenderer);
						}

						if (Collision.overlaps(menuButton, touch)) {
							GameAssets.playSound(GameAssets.clickSound);
							context.setScreen(GameAssets.mainMenuScreen);
						}
						
						if (Collision.overlaps(overallUpgradeButton, touch)) {
							// Once bought, taps on this area do nothing, not even a click.
							if(!GameSave.bonusPlus1LevelUp) {
								GameAssets.playSound(GameAssets.clickSound);
								// Cash is checked at tap time, and again when OK is pressed in the
								// dialog, since a second tap may have opened a second dialog.
								if(GameSave.cash < LevelThresholds.bonusLevelUpPrice) {
									((GameArcadeRacing) context).runOnUiThread(new Runnable() {
										@Override
										public void run() {
											// Runs on the UI thread through runOnUiThread, where
											// Android requires toasts and dialogs to be created.
											Toast toast = Toast.makeText(((GameArcadeRacing) context), "Not enough cash!", Toast.LENGTH_SHORT);
								            toast.setGravity(Gravity.CENTER, 0, 0);
								            toast.show();
										}
									});
								} else {
									((GameArcadeRacing) context).runOnUiThread(new Runnable() {
										@Override
										public void run() {
											AlertDialog.Builder builder = new AlertDialog.Builder(((GameArcadeRacing) context));
											builder.setTitle("Confirm");
											builder.setMessage("Enable overall upgrade +1 level?");

											builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int which) {
													// Example: cash 500 with a price of 300 leaves 200
													// after the first OK; a second dialog confirmed
													// afterwards returns early because the flag is
													// already set.
													if(GameSave.bonusPlus1LevelUp || GameSave.cash < LevelThresholds.bonusLevelUpPrice) return;
													GameSave.cash -= LevelThresholds.bonusLevelUpPrice;
													GameSave.bonusPlus1LevelUp = true;
													// The save follows the in-memory change so that the
													// purchase survives onShow, which replaces GameSave
													// from preferences.
													GameSave.save(context.getGamePreferences());
													GameAssets.playSound(GameAssets.carUpgradeSound);
												}
											});
											
											builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int which) {
												}
											});
											// Not cancelable, so the back key or a tap outside
											// cannot dismiss it; only OK or Cancel close it.
											builder.setCancelable(false);
											builder.create().show();
										}
									});
								}
							}
						}
						
						if (Collision.overlaps(threeShotUpgradeButton, touch)) {
							// Offered only while not bought and shots is below 3; otherwise the
							// tap is silent.
							if(!GameSave.bonus3ShotBlaster) {
								if(GameSave.shots < 3) {
									GameAssets.playSound(GameAssets.clickSound);
									if(GameSave.cash < LevelThresholds.bonus3ShotPrice) {
										((GameArcadeRacing) context).runOnUiThread(new Runnable() {
											@Override
											public void run() {
												Toast toast = Toast.makeText(((GameArcadeRacing) context), "Not enough cash!", Toast.LENGTH_SHORT);
									            toast.setGravity(Gravity.CENTER, 0, 0);
									            toast.show();
											}
										});

									} else {
										((GameArcadeRacing) context).runOnUiThread(new Runnable() {
											@Override
											public void run() {
												AlertDialog.Builder builder = new AlertDialog.Builder(((GameArcadeRacing) context));
												builder.setTitle("Confirm");
												builder.setMessage("Enable 3-Shot blaster?");
												 
												builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int which) {
														// Re-checks ownership and cash as the overall
														// upgrade does, since repeated taps can open several
														// dialogs.
														if(GameSave.bonus3ShotBlaster || GameSave.cash < LevelThresholds.bonus3ShotPrice) return;
														GameSave.cash -= LevelThresholds.bonus3ShotPrice;
														GameSave.bonus3ShotBlaster = true;
														GameSave.save(context.getGamePreferences());
														GameAssets.playSound(GameAssets.carUpgradeSound);
													}
												});
												
												builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int which) {
													}
												});
												builder.setCancelable(false);
												builder.create().show();
											}
										});
									}
								}
							}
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

		playScreenImage.reload();
		watchVideoImage.reload();
		
		bonusAllImage.reload();
		overallEnabledImage.reload();
		threeShotEnabledImage.reload();
		overallDisabledImage.reload();
		threeShotDisabledImage.reload();
		
		text.reload();
		
		super.reloadTextures();
	}

	@Override
	public void render(float deltaTime) {
		if(((GameArcadeRacing) activity).isReady()) {
			super.render(deltaTime);
			
			GLES20.glDisable(GLES20.GL_DEPTH_TEST);

			playScreenImage.draw();
			
			// Level
			text.drawText(String.valueOf(GameSave.level), 185, 50, 0.72f);

			// Races in total completed
			text.drawText(String.valueOf(GameSave.racesInTotalCompleted) + "/" + String.valueOf(GameSave.racesInTotalToComplete), 169, 210, 0.55f);
			
			// Races in a row completed
			text.drawText(String.valueOf(GameSave.racesInRowCompleted) + "/" + String.valueOf(GameSave.racesInARowToComplete), 192, 257, 0.55f);

			// Cash
			if(GameSave.cash <= 99999) {
				// Cash above 99999 is drawn smaller: 99999 uses size 0.63, while 100000 uses 0.5.
				text.drawText(String.valueOf(GameSave.cash), 414, 115, 0.63f);
			} else {
				text.drawText(String.valueOf(GameSave.cash), 414, 115, 0.5f);
			}
			
			// Score
			text.drawText(String.valueOf(ScoreCalc.reward(GameSave.level)), 403, 245, 0.5f);
			
			// Drawn before the hp, shots and ammo texts, so any of them it overlaps appear on top.
			if(GameSave.bonusPlus1LevelUp) {
				bonusAllImage.draw();				
			}
			
			// Hp level
			text.drawText(String.valueOf(GameSave.hpLevel), 577, 395, 0.72f);

			// Shots level
			if(GameSave.bonus3ShotBlaster && GameSave.shots < 5) {
				// With the 3-shot bonus and shots below 5 the display reads 3; for example, shots
				// 1 with the bonus shows 3, while without the bonus the real count is shown.
				text.drawText(String.valueOf(3), 570, 445, 0.72f);
			} else {
				text.drawText(String.valueOf(GameSave.shots), 570, 445, 0.72f);
			}
			
			// Ammo level
			text.drawText(String.valueOf(GameSave.ammunition), 560, 494, 0.72f);
			
			if(GameSave.bonusPlus1LevelUp) {
				overallEnabledImage.draw();
			} else {
				// The price is drawn only while the upgrade is still for sale.
				overallDisabledImage.draw();
				text.drawText(String.valueOf(LevelThresholds.bonusLevelUpPrice), 313, 407, 0.4f);
			}
			
			// The 3-shot offer counts as taken either by purchase or by reaching 3 shots, the same
			// condition under which handleInput stops offering it.
			if(GameSave.shots < 3 && !GameSave.bonus3ShotBlaster) {
				threeShotDisabledImage.draw();
				text.drawText(String.valueOf(LevelThresholds.bonus3ShotPrice), 313, 482, 0.4f);
			} else {
				threeShotEnabledImage.draw();
			}
			
			// Drawn last, above all of the play screen art.
			drawOverlay();
		}
	}

	@Override
	public void pause() {
	}

	@Override
	public void onShow() {
		// Clears transitioning and the ready flag, then reloads GameSave from preferences so the
		// texts show the stored values.
		transitioning = false;

		((GameArcadeRacing) context).clearReady();

		GameSave.load(context.getGamePreferences());		
	}

	@Override
	public void onHide() {
	}
}
