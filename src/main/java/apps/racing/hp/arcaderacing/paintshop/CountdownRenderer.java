/*
 * Runs the car upgrade shop. Tapped buttons spend GameSave.cash on ammunition, shots and six
 * leveled upgrades, and the screen draws the current values and prices over a background image.
 * handleInput maps each touch-up into virtual coordinates and tests it against the button rects. A
 * purchase either shows a toast or opens a confirm dialog on the UI thread, and the dialog's OK
 * handler changes GameSave and writes it to the game preferences. render reads the same GameSave
 * fields every frame, so a confirmed purchase shows on the next frame, and onShow reloads GameSave
 * and clears the ready flag that both methods wait for.
 */
package apps.racing.hp.arcaderacing.paintshop;

import app.engine.GameContext;
import app.engine.InputSource.TouchEvent;
import app.android.Screen;
import app.math.Collision;
import app.math.Rect;

import apps.racing.hp.arcaderacing.GameArcadeRacing;
import apps.racing.hp.arcaderacing.GameAssets;
import apps.racing.hp.arcaderacing.GameSave;
import apps.racing.hp.arcaderacing.LevelThresholds;
import apps.racing.hp.arcaderacing.ScoreCalc;
import apps.racing.hp.arcaderacing.Viewport;
import apps.racing.hp.arcaderacing.render.BackgroundQuad;
import apps.racing.hp.arcaderacing.render.TextRenderer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.opengl.GLES20;
import android.view.Gravity;
import android.widget.Toast;

import java.util.List;

/**
 * Screen whose game values all live in GameSave; the instance only holds the button rects, the
 * sprites and the text renderer, so two instances would show and change the same data.
 */
public class CountdownRenderer extends Screen {

	/**
	 * Button rects are in the virtual default resolution with a bottom-left origin, the space
	 * update maps touch into.
	 */
	Rect paintShopButton = new Rect(825, 150, 235, 45);
	/**
	 * Switches to GameAssets.playScreen.
	 */
	Rect backButton = new Rect(825, 68, 235, 45);
	/**
	 * Buys 50 ammunition for LevelThresholds.ammunitionPrice each time it is confirmed.
	 */
	Rect ammoUpgradeButton = new Rect(199, 389, 130, 45);
	/**
	 * Acts only while GameSave.shots is 1 or 3; at any other value a tap only plays the click
	 * sound.
	 */
	Rect shotsUpgradeButton = new Rect(199, 288, 130, 45);
	/**
	 * The hp, brakes and handling rects share x 285 and sit at y 152, 96 and 34; the max health,
	 * magnets and electric rects reuse those y values at x 610, so moving a row means changing
	 * both columns.
	 */
	Rect hpUpgradeButton = new Rect(285, 152, 117, 38);
	Rect brakesUpgradeButton = new Rect(285, 96, 117, 38);
	Rect handlingUpgradeButton = new Rect(285, 34, 117, 38);
	Rect maxHealthUpgradeButton = new Rect(610, 152, 117, 38);
	Rect magnetsUpgradeButton = new Rect(610, 96, 117, 38);
	Rect electricUpgradeButton = new Rect(610, 34, 117, 38);
	Rect rewardVideoButton = new Rect(480, 439, 195, 37);
	Rect rewardButton = new Rect(480, 378, 195, 37);
	Rect rewardLargeButton = new Rect(480, 309, 195, 75);
	/**
	 * Full-screen background drawn first each frame, so all text and the other sprites land on top
	 * of it.
	 */
	private BackgroundQuad backgroundSprite;
	private BackgroundQuad videoSprite;
	/**
	 * Drawn only while GameSave.shots is below 5.
	 */
	private BackgroundQuad shotsSprite;
	/**
	 * Drawn only while GameSave.bonusPlus1LevelUp is set.
	 */
	private BackgroundQuad bonusSprite;
	/**
	 * Draws every number and the MAX and "----" labels, at a position and scale given on each
	 * call.
	 */
	private TextRenderer textRenderer;

	
	/**
	 * All images are loaded once here. reloadTextures reloads each of these objects by name, so a
	 * sprite added here needs a matching reload call there.
	 */
	public CountdownRenderer(GameContext context) {
		super(context);
				
		// The GameContext is cast to an Android Context for loading, so the context passed in must
		// be that activity.
		backgroundSprite = new BackgroundQuad((Context) context, "upgradeCarScreen.png");
		videoSprite = new BackgroundQuad((Context) context, "watchRewVideo.png");
		shotsSprite = new BackgroundQuad((Context) context, "upgradeCarScreenShots2.png");
		bonusSprite = new BackgroundQuad((Context) context, "upgradeCarScreenBonusAll1.png");
		textRenderer = new TextRenderer((Context) context);
	}

	@Override
	public void resume() {
		super.resume();
	}

	
	/**
	 * Walks the whole batch of touch events. Each button is tested with its own if rather than
	 * else-if, so a point lying inside two rects would fire both actions.
	 */
	@Override
	public void handleInput(float deltaTime) {
		
		// Input is ignored until the activity reports ready. onShow clears that flag, so taps are
		// not handled again until something sets it.
		if (((GameArcadeRacing) activity).isReady())
		{
		
		int len;
		
		try
		{
			// An exception anywhere in the batch ends handling for that batch; events after the
			// failing one are not processed.
			List<TouchEvent> touchEvents = context.getInput().getTouchEvents();
			len = touchEvents.size();
			for (int i = 0; i < len; i++) {
				TouchEvent event = touchEvents.get(i);
				// Down and drag events are skipped, so nothing happens until the finger lifts.
				if (event.type != TouchEvent.TOUCH_UP)
					continue;
				
				// x scales straight across: a tap at half the screen width lands at half of
				// getDefaultWidth on any device. y is flipped because screen y grows downward:
				// event.y = 0 maps to getDefaultHeight and event.y = getHeight() maps to 0.
				touch.x = (float) event.x / Viewport.getWidth() * Viewport.getDefaultWidth();
				touch.y = (1.0f - (float) event.y / Viewport.getHeight()) * Viewport.getDefaultHeight();
				
				// setScreen does not end the loop, so later events in the same batch are still
				// tested against this screen's buttons.
				if (Collision.overlaps(paintShopButton, touch)) {
					GameAssets.playSound(GameAssets.clickSound);
					context.setScreen(GameAssets.paintShopScreen);
				}
				
				if (Collision.overlaps(backButton, touch)) {
					GameAssets.playSound(GameAssets.clickSound);
					context.setScreen(GameAssets.playScreen);
					
				}
	
				if (Collision.overlaps(ammoUpgradeButton, touch))
				{
					// The click plays before any check, so every tap on the button is heard,
					// including ones that end in a toast.
					GameAssets.playSound(GameAssets.clickSound);
					// The cash check runs when the button is tapped, and again in the dialog's
					// OK handler, since a second tap may have opened a second dialog.
					if (GameSave.cash < LevelThresholds.ammunitionPrice)
					{
						((GameArcadeRacing) context).runOnUiThread(new Runnable() {
							public void run() {
								// Toasts and dialogs are created inside runOnUiThread because
								// Android requires them on the UI thread, not on the thread that
								// called handleInput.
								Toast toast = Toast.makeText((GameArcadeRacing) context, "Not enough cash!", Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0); 
								toast.show();
							}
						});
					}
					else
					{
					((GameArcadeRacing) context).runOnUiThread(new Runnable() {
						public void run()
						{	
							// handleInput returns as soon as this is posted; the purchase itself
							// happens later, only if the player presses OK.
							AlertDialog.Builder builder = new AlertDialog.Builder((GameArcadeRacing) context);
			
					        builder.setTitle("Confirm");
			
					        builder.setMessage("Increase ammunition by 50?");
					        builder.setPositiveButton("OK", new DialogInterface.OnClickListener(){
					            public void onClick(DialogInterface dialog, int which) {
									// A failed recheck returns silently: cash and ammunition stay
									// as they were and no toast is shown.
									if (GameSave.cash < LevelThresholds.ammunitionPrice) return;
									// Ammunition has no cap. Each confirm costs
									// LevelThresholds.ammunitionPrice and adds 50.
									GameSave.cash -= LevelThresholds.ammunitionPrice;
									// Worked case: with cash 900 and ammunitionPrice 500, one
									// confirm leaves cash 400 and ammunition 50 higher; a second
									// dialog opened before it would then fail its recheck and
									// charge nothing.
									GameSave.ammunition += 50L;
									// Saving right after the change matters because onShow loads
									// GameSave from these preferences, so an unsaved purchase
									// would be overwritten the next time the screen is shown.
									GameSave.save(context.getGamePreferences());
									GameAssets.playSound(GameAssets.carUpgradeSound);
					            }       
					        });
			
					        // Cancel closes the dialog and changes nothing.
					        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
					            @Override
					            public void onClick(DialogInterface dialog, int which) {
					                // Do nothing
					            }
					        });
			
					        // With cancelable false, the back key and taps outside the dialog do
					        // not close it, so it ends only through OK or Cancel.
					        builder.setCancelable(false);
					        builder.create().show();
			
						}
						});
					}
				}
				
				
				if (Collision.overlaps(shotsUpgradeButton, touch))
				{
					GameAssets.playSound(GameAssets.clickSound);
					// The switch has cases only for 1 and 3; with shots at 5 or any other value no
					// branch runs.
					switch (GameSave.shots)
					{
					//	1 -> 3 shots
						case 1:
							// The price for this step is shots3Price; render shows the same
							// constant when shots is 1, so label and charge stay in step.
							if (GameSave.cash < LevelThresholds.shots3Price)
							{
								((GameArcadeRacing) context).runOnUiThread(new Runnable() {
									public void run() {
										Toast toast = Toast.makeText((GameArcadeRacing) context, "Not enough cash!", Toast.LENGTH_SHORT);
										toast.setGravity(Gravity.CENTER, 0, 0); 
										toast.show();
									}
								});
							}
							else
							{
							((GameArcadeRacing) context).runOnUiThread(new Runnable() {
								public void run()
								{
									AlertDialog.Builder builder = new AlertDialog.Builder((GameArcadeRacing) context);
									
							        builder.setTitle("Confirm");
					
							        builder.setMessage("Increase shots by 2?");
							        builder.setPositiveButton("OK", new DialogInterface.OnClickListener(){
							            public void onClick(DialogInterface dialog, int which) {
											// The shots check guards against two dialogs opened
											// from 1: the first OK sets shots to 3, and the second
											// then returns without charging shots3Price again.
											if (GameSave.shots != 1 || GameSave.cash < LevelThresholds.shots3Price) return;
											// The 1 -> 3 step is priced at
											// LevelThresholds.shots3Price. Shots are set to 3
											// directly rather than incremented.
											GameSave.cash -= LevelThresholds.shots3Price;
											// After this, the next tap lands in case 3 and offers
											// the 3 -> 5 step.
											GameSave.shots = 3;
											GameSave.save(context.getGamePreferences());
											GameAssets.playSound(GameAssets.carUpgradeSound);
							            }       
							        });
					
							        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
							            @Override
							            public void onClick(DialogInterface dialog, int which) {
							                // Do nothing
							            }
							        });
					
							        builder.setCancelable(false);
							        builder.create().show();
					
								}
								});
							}
						break;
					//	3 -> 5 shots
						case 3:
							// Compared against shots5Price, the value render shows as the price
							// while shots is 3.
							if (GameSave.cash < LevelThresholds.shots5Price)
							{
								((GameArcadeRacing) context).runOnUiThread(new Runnable() {
									public void run() {
										Toast toast = Toast.makeText((GameArcadeRacing) context, "Not enough cash!", Toast.LENGTH_SHORT);
										toast.setGravity(Gravity.CENTER, 0, 0); 
										toast.show();
									}
								});
							}
							else
							{
							((GameArcadeRacing) context).runOnUiThread(new Runnable() {
								public void run()
								{
									AlertDialog.Builder builder = new AlertDialog.Builder((GameArcadeRacing) context);
									
							        builder.setTitle("Confirm");
					
							        builder.setMessage("Increase shots by 2?");
							        builder.setPositiveButton("OK", new DialogInterface.OnClickListener(){
							            public void onClick(DialogInterface dialog, int which) {
											// Same double-dialog guard for this step: once one
											// confirm has set shots to 5, any other open dialog
											// returns here without charging.
											if (GameSave.shots != 3 || GameSave.cash < LevelThresholds.shots5Price) return;
											// The 3 -> 5 step is priced at
											// LevelThresholds.shots5Price, and shots are set to 5.
											GameSave.cash -= LevelThresholds.shots5Price;
											// At 5, render stops drawing shotsSprite and its
											// price, and taps on this button only click.
											GameSave.shots = 5;
											GameSave.save(context.getGamePreferences());
											GameAssets.playSound(GameAssets.carUpgradeSound);
							            }       
							        });
					
							        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
							            @Override
							            public void onClick(DialogInterface dialog, int which) {
							                // Do nothing
							            }
							        });
					
							        builder.setCancelable(false);
							        builder.create().show();
					
								}
								});
							} 
						break;
					}
				}

				// Flow for each leveled upgrade: cap check, then cash check, then a confirm dialog
				// whose OK handler checks both again before charging.
				if (Collision.overlaps(hpUpgradeButton, touch))
				{
					GameAssets.playSound(GameAssets.clickSound);
					// Level 25 is the cap for all six upgrades. draw uses the same 25 to show MAX,
					// and each OK handler checks it again, so all places must change together.
					if (GameSave.hpLevel >= 25) 
					{
						((GameArcadeRacing) context).runOnUiThread(new Runnable() {
							public void run() {
								Toast toast = Toast.makeText((GameArcadeRacing) context, "MAX level reached!", Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0); 
								toast.show();
							}
						});
					}
					else
					{
						// getThreshold takes the current level and gives the price of the next
						// one, the same value render draws beside that level. For example at
						// hpLevel 24 the charge is getThreshold(24), after which hpLevel becomes
						// 25 and render shows MAX.
						if (GameSave.cash < LevelThresholds.getThreshold(GameSave.hpLevel))
						{
							((GameArcadeRacing) context).runOnUiThread(new Runnable() {
								public void run() {
									Toast toast = Toast.makeText((GameArcadeRacing) context, "Not enough cash!", Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, 0); 
									toast.show();
								}
							});
						}
						else
						{
							((GameArcadeRacing) context).runOnUiThread(new Runnable() {
								public void run()
								{
									// Every tap that passes both checks opens its own dialog, so
									// several can stack; the OK recheck keeps each from charging
									// past the cap or past the cash on hand.
									AlertDialog.Builder builder = new AlertDialog.Builder((GameArcadeRacing) context);
									
							        builder.setTitle("Confirm");
					
							        builder.setMessage("Increase hp level?");
							        builder.setPositiveButton("OK", new DialogInterface.OnClickListener(){
							            public void onClick(DialogInterface dialog, int which) {
											// The price is looked up again from the level at
											// confirm time, so if another dialog already raised
											// the level, this one charges the new level's price.
											if (GameSave.hpLevel >= 25 || GameSave.cash < LevelThresholds.getThreshold(GameSave.hpLevel)) return;
											// Cash is taken before the level is raised because the
											// price is read from the old level; swapping these two
											// lines would charge the next level's price instead.
											GameSave.cash -= LevelThresholds.getThreshold(GameSave.hpLevel);
											GameSave.hpLevel++;
											// Saved on every confirm, for the same reason as
											// ammunition: onShow reloads GameSave from these
											// preferences.
											GameSave.save(context.getGamePreferences());
											GameAssets.playSound(GameAssets.carUpgradeSound);
							            }       
							        });
					
							        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
							            @Override
							            public void onClick(DialogInterface dialog, int which) {
							                // Do nothing
							            }
							        });
					
							        builder.setCancelable(false);
							        builder.create().show();
					
								}
								});
						}
					}
				}
				
				// Same flow as hp, applied to brakesLevel.
				if (Collision.overlaps(brakesUpgradeButton, touch))
				{
					GameAssets.playSound(GameAssets.clickSound);
					
					if (GameSave.brakesLevel >= 25) 
					{
						((GameArcadeRacing) context).runOnUiThread(new Runnable() {
							public void run() {
								Toast toast = Toast.makeText((GameArcadeRacing) context, "MAX level reached!", Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0); 
								toast.show();
							}
						});
					}
					else
					{
					
					// The price comes from brakesLevel, not from the hp level, so each upgrade
					// climbs its own price steps.
					if (GameSave.cash < LevelThresholds.getThreshold(GameSave.brakesLevel))
					{
						((GameArcadeRacing) context).runOnUiThread(new Runnable() {
							public void run() {
								Toast toast = Toast.makeText((GameArcadeRacing) context, "Not enough cash!", Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0); 
								toast.show();
							}
						});
					}
					else
					{
					((GameArcadeRacing) context).runOnUiThread(new Runnable() {
						public void run()
						{
							AlertDialog.Builder builder = new AlertDialog.Builder((GameArcadeRacing) context);
							
					        builder.setTitle("Confirm");
			
					        builder.setMessage("Increase brakes level?");
					        builder.setPositiveButton("OK", new DialogInterface.OnClickListener(){
					            public void onClick(DialogInterface dialog, int which) {
									// Brakes recheck: cap and cash are read again when OK is
									// pressed.
									if (GameSave.brakesLevel >= 25 || GameSave.cash < LevelThresholds.getThreshold(GameSave.brakesLevel)) return;
									GameSave.cash -= LevelThresholds.getThreshold(GameSave.brakesLevel);
									GameSave.brakesLevel++;
									GameSave.save(context.getGamePreferences());
									GameAssets.playSound(GameAssets.carUpgradeSound);
					            }       
					        });
			
					        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
					            @Override
					            public void onClick(DialogInterface dialog, int which) {
					                // Do nothing
					            }
					        });
			
					        builder.setCancelable(false);
					        builder.create().show();
			
						}
						});
					}
					}
				}

				// Same flow as hp, applied to handlingLevel.
				if (Collision.overlaps(handlingUpgradeButton, touch))
				{
					GameAssets.playSound(GameAssets.clickSound);
							
					if (GameSave.handlingLevel >= 25) 
					{
						((GameArcadeRacing) context).runOnUiThread(new Runnable() {
							public void run() {
								Toast toast = Toast.makeText((GameArcadeRacing) context, "MAX level reached!", Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0); 
								toast.show();
							}
						});
					}
					else
					{
						if (GameSave.cash < LevelThresholds.getThreshold(GameSave.handlingLevel))
						{
							((GameArcadeRacing) context).runOnUiThread(new Runnable() {
								public void run() {
									Toast toast = Toast.makeText((GameArcadeRacing) context, "Not enough cash!", Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, 0); 
									toast.show();
								}
							});
						}
						else
						{
						((GameArcadeRacing) context).runOnUiThread(new Runnable() {
							public void run()
							{	
								AlertDialog.Builder builder = new AlertDialog.Builder((GameArcadeRacing) context);
					
						        builder.setTitle("Confirm");
				
						        builder.setMessage("Increase handling level?");
						        builder.setPositiveButton("OK", new DialogInterface.OnClickListener(){
						            public void onClick(DialogInterface dialog, int which) {
										// Handling recheck, in the same form as the other leveled
										// upgrades.
										if (GameSave.handlingLevel >= 25 || GameSave.cash < LevelThresholds.getThreshold(GameSave.handlingLevel)) return;
										GameSave.cash -= LevelThresholds.getThreshold(GameSave.handlingLevel);
										GameSave.handlingLevel++;
										GameSave.save(context.getGamePreferences());
										GameAssets.playSound(GameAssets.carUpgradeSound);
						            }       
						        });
				
						        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
						            @Override
						            public void onClick(DialogInterface dialog, int which) {
						                // Do nothing
						            }
						        });
				
						        builder.setCancelable(false);
						        builder.create().show();
				
							}
							});
						}
					}
				}
				
				// Same flow as hp, applied to maxHealthLevel.
				if (Collision.overlaps(maxHealthUpgradeButton, touch))
				{
					GameAssets.playSound(GameAssets.clickSound);
					if (GameSave.maxHealthLevel >= 25) 
					{
						((GameArcadeRacing) context).runOnUiThread(new Runnable() {
							public void run() {
								Toast toast = Toast.makeText((GameArcadeRacing) context, "MAX level reached!", Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0); 
								toast.show();
							}
						});
					}
					else
					{
					if (GameSave.cash < LevelThresholds.getThreshold(GameSave.maxHealthLevel))
					{
						((GameArcadeRacing) context).runOnUiThread(new Runnable() {
							public void run() {
								Toast toast = Toast.makeText((GameArcadeRacing) context, "Not enough cash!", Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0); 
								toast.show();
							}
						});
					}
					else
					{
					((GameArcadeRacing) context).runOnUiThread(new Runnable() {
						public void run()
						{
							AlertDialog.Builder builder = new AlertDialog.Builder((GameArcadeRacing) context);
							
					        builder.setTitle("Confirm");
			
					        builder.setMessage("Increase max health level?");
					        builder.setPositiveButton("OK", new DialogInterface.OnClickListener(){
					            public void onClick(DialogInterface dialog, int which) {
									// Max health recheck; returns without a message when either
									// the cap or the cash check fails.
									if (GameSave.maxHealthLevel >= 25 || GameSave.cash < LevelThresholds.getThreshold(GameSave.maxHealthLevel)) return;
									GameSave.cash -= LevelThresholds.getThreshold(GameSave.maxHealthLevel);
									GameSave.maxHealthLevel++;
									GameSave.save(context.getGamePreferences());
									GameAssets.playSound(GameAssets.carUpgradeSound);
					            }       
					        });
			
					        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
					            @Override
					            public void onClick(DialogInterface dialog, int which) {
					                // Do nothing
					            }
					        });
			
					        builder.setCancelable(false);
					        builder.create().show();
			
						}
						});
					}
					}
				}
				
				// Same flow as hp, applied to resMagnetsLevel.
				if (Collision.overlaps(magnetsUpgradeButton, touch))
				{
					GameAssets.playSound(GameAssets.clickSound);
					if (GameSave.resMagnetsLevel >= 25) 
					{
						((GameArcadeRacing) context).runOnUiThread(new Runnable() {
							public void run() {
								Toast toast = Toast.makeText((GameArcadeRacing) context, "MAX level reached!", Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0); 
								toast.show();
							}
						});
					}
					else
					{
					if (GameSave.cash < LevelThresholds.getThreshold(GameSave.resMagnetsLevel))
					{
						((GameArcadeRacing) context).runOnUiThread(new Runnable() {
							public void run() {
								Toast toast = Toast.makeText((GameArcadeRacing) context, "Not enough cash!", Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0); 
								toast.show();
							}
						});
					}
					else
					{
					((GameArcadeRacing) context).runOnUiThread(new Runnable() {
						public void run()
						{
							AlertDialog.Builder builder = new AlertDialog.Builder((GameArcadeRacing) context);
							
					        builder.setTitle("Confirm");
			
					        builder.setMessage("Increase resistance magnets level?");
					        builder.setPositiveButton("OK", new DialogInterface.OnClickListener(){
					            public void onClick(DialogInterface dialog, int which) {
									// Magnets recheck, in the same form as the other leveled
									// upgrades.
									if (GameSave.resMagnetsLevel >= 25 || GameSave.cash < LevelThresholds.getThreshold(GameSave.resMagnetsLevel)) return;
									GameSave.cash -= LevelThresholds.getThreshold(GameSave.resMagnetsLevel);
									GameSave.resMagnetsLevel++;
									GameSave.save(context.getGamePreferences());
									GameAssets.playSound(GameAssets.carUpgradeSound);
					            }       
					        });
			
					        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
					            @Override
					            public void onClick(DialogInterface dialog, int which) {
					                // Do nothing
					            }
					        });
			
					        builder.setCancelable(false);
					        builder.create().show();
			
						}
						});
					}
					}
				}
				
				// Same flow as hp, applied to resElecFieldsLevel.
				if (Collision.overlaps(electricUpgradeButton, touch))
				{
					GameAssets.playSound(GameAssets.clickSound);
					if (GameSave.resElecFieldsLevel >= 25) 
					{
						((GameArcadeRacing) context).runOnUiThread(new Runnable() {
							public void run() {
								Toast toast = Toast.makeText((GameArcadeRacing) context, "MAX level reached!", Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0); 
								toast.show();
							}
						});
					}
					else
					{
					if (GameSave.cash < LevelThresholds.getThreshold(GameSave.resElecFieldsLevel))
					{
						((GameArcadeRacing) context).runOnUiThread(new Runnable() {
							public void run() {
								Toast toast = Toast.makeText((GameArcadeRacing) context, "Not enough cash!", Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0); 
								toast.show();
							}
						});
					}
					else
					{
					((GameArcadeRacing) context).runOnUiThread(new Runnable() {
						public void run()
						{
							AlertDialog.Builder builder = new AlertDialog.Builder((GameArcadeRacing) context);
							
					        builder.setTitle("Confirm");
			
					        builder.setMessage("Increase resistance electric fields level?");
					        builder.setPositiveButton("OK", new DialogInterface.OnClickListener(){
					            public void onClick(DialogInterface dialog, int which) {
									// Electric fields recheck, in the same form as the others; the
									// level reaches 25 at most through this handler.
									if (GameSave.resElecFieldsLevel >= 25 || GameSave.cash < LevelThresholds.getThreshold(GameSave.resElecFieldsLevel)) return;
									GameSave.cash -= LevelThresholds.getThreshold(GameSave.resElecFieldsLevel);
									GameSave.resElecFieldsLevel++;
									GameSave.save(context.getGamePreferences());
									GameAssets.playSound(GameAssets.carUpgradeSound);
					            }       
					        });
			
					        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
					            @Override
					            public void onClick(DialogInterface dialog, int which) {
					                // Do nothing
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

		catch (Exception ex)
		{
			// errors while handling touch input are ignored
		}
		}
	}

	/**
	 * Reloads each sprite and the text renderer first, then lets the base screen reload whatever
	 * it holds.
	 */
	@Override
	public void reloadTextures() {
		backgroundSprite.reload();
		videoSprite.reload();
		shotsSprite.reload();
		bonusSprite.reload();
		textRenderer.reload();
		super.reloadTextures();
	}

	/**
	 * Draws nothing until the activity reports ready, the same gate handleInput uses. Order is
	 * background, then numbers and sprites over it, then drawOverlay.
	 */
	@Override
	public void render(float deltaTime) {
		if (((GameArcadeRacing) activity).isReady()) {
		super.render(deltaTime);

		// With depth testing off, each quad and text draw simply covers what was drawn before it,
		// so the call order below is the layering order.
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		
		backgroundSprite.draw();
			
		// Cash up to 99999 is drawn at scale 0.63 and anything larger at 0.5; for example 99999
		// uses 0.63 and 100000 uses 0.5.
		if (GameSave.cash <= 99999)
		{
			textRenderer.drawText(String.valueOf(GameSave.cash), 414, 115, 0.63f);
		}
		else
		{
			textRenderer.drawText(String.valueOf(GameSave.cash), 414, 115, 0.5f);	
		}
			
		// Shows the reward that ScoreCalc.reward gives for the current GameSave.level.
		textRenderer.drawText(String.valueOf(ScoreCalc.reward(GameSave.level)), 403, 245, 0.5f);
		textRenderer.drawText(String.valueOf(GameSave.ammunition), 136, 104, 0.5f);
		
		// The ammunition price label reads the same constant that the ammunition button charges.
		textRenderer.drawText(String.valueOf(LevelThresholds.ammunitionPrice), 177, 151, 0.4f);
		
		textRenderer.drawText(String.valueOf(GameSave.shots), 122, 209, 0.5f);
		
		// At 5 shots neither shotsSprite nor a price is drawn. A value below 5 other than 1 or 3
		// would draw the sprite with no price label, since the switch has only those two cases.
		if (GameSave.shots < 5)
		{
			shotsSprite.draw();
				
			// The price labels must match the cases in update: shots3Price for 1 -> 3, shots5Price for
			// 3 -> 5.
			switch(GameSave.shots)
			{
				case 1:
					textRenderer.drawText(String.valueOf(LevelThresholds.shots3Price), 177, 254, 0.37f);
				break;
				case 3:
					textRenderer.drawText(String.valueOf(LevelThresholds.shots5Price), 177, 254, 0.37f);
				break;
			}
		}
		
		// bonusSprite is drawn after shotsSprite, so where they overlap the bonus image is on top.
		if (GameSave.bonusPlus1LevelUp)
		{
			bonusSprite.draw();
		}
		
		// Each of the six rows works the same way: at level 25 or more it shows MAX and "----" in
		// place of a price, otherwise the level at scale 0.5 and getThreshold of that level at
		// 0.4.
		if (GameSave.hpLevel >= 25)
		{
			textRenderer.drawText("MAX", 165, 390, 0.4f);	
			textRenderer.drawText("----", 265, 388, 0.4f);	
		}
		else
		{
			textRenderer.drawText(String.valueOf(GameSave.hpLevel), 165, 390, 0.5f);	
			textRenderer.drawText(String.valueOf(LevelThresholds.getThreshold(GameSave.hpLevel)), 265, 388, 0.4f);
		}
		
		// Brakes row, drawn under the hp row in the left column.
		if (GameSave.brakesLevel >= 25)
		{
			textRenderer.drawText("MAX", 165, 445, 0.4f);	
			textRenderer.drawText("----", 265, 445, 0.4f);	
		}
		else
		{
			textRenderer.drawText(String.valueOf(GameSave.brakesLevel), 165, 445, 0.5f);	
			textRenderer.drawText(String.valueOf(LevelThresholds.getThreshold(GameSave.brakesLevel)), 265, 445, 0.4f);
		}
		
		if (GameSave.handlingLevel >= 25)
		{
			textRenderer.drawText("MAX", 165, 506, 0.4f);	
			textRenderer.drawText("----", 265, 506, 0.4f);		
		}
		else
		{
			textRenderer.drawText(String.valueOf(GameSave.handlingLevel), 165, 506, 0.5f);	
			textRenderer.drawText(String.valueOf(LevelThresholds.getThreshold(GameSave.handlingLevel)), 265, 506, 0.4f);
		}
		
		// The right column starts here: max health, magnets and electric fields use x 501 and 586
		// and reuse the y values of the left column.
		if (GameSave.maxHealthLevel >= 25)
		{
			textRenderer.drawText("MAX", 501, 388, 0.4f);	
			textRenderer.drawText("----", 586, 388, 0.4f);		
		}
		else
		{
			textRenderer.drawText(String.valueOf(GameSave.maxHealthLevel), 501, 388, 0.5f);	
			textRenderer.drawText(String.valueOf(LevelThresholds.getThreshold(GameSave.maxHealthLevel)), 586, 388, 0.4f);
		}
		
		if (GameSave.resMagnetsLevel >= 25)
		{
			textRenderer.drawText("MAX", 501, 445, 0.4f);	
			textRenderer.drawText("----", 586, 445, 0.4f);		
		}
		else
		{
			textRenderer.drawText(String.valueOf(GameSave.resMagnetsLevel), 501, 445, 0.5f);	
			textRenderer.drawText(String.valueOf(LevelThresholds.getThreshold(GameSave.resMagnetsLevel)), 586, 445, 0.4f);
		}
		
		if (GameSave.resElecFieldsLevel >= 25)
		{
			textRenderer.drawText("MAX", 501, 506, 0.4f);	
			textRenderer.drawText("----", 586, 506, 0.4f);		
		}
		else
		{
			textRenderer.drawText(String.valueOf(GameSave.resElecFieldsLevel), 501, 506, 0.5f);	
			textRenderer.drawText(String.valueOf(LevelThresholds.getThreshold(GameSave.resElecFieldsLevel)), 586, 506, 0.4f);
		}
		
		// Drawn last so the base screen's overlay covers the whole shop.
		drawOverlay();
		}
	}

	/**
	 * Nothing to save here: each purchase is already written to the preferences when it is
	 * confirmed.
	 */
	@Override
	public void pause() {

	}

	/**
	 * Runs when the screen is shown. It reloads GameSave from the preferences that the purchase
	 * handlers write to, so the values drawn and checked are the stored ones.
	 */
	@Override
	public void onShow() {
		// Resets the base screen's transition flag so this screen starts out of any transition.
		transitioning = false;
		((GameArcadeRacing) context).clearReady();
		
		// Loading here overwrites any GameSave change that was not saved before the screen was
		// shown.
		GameSave.load(context.getGamePreferences());

	}

}
