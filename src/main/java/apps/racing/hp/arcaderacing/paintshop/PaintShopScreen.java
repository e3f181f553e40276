/*
 * Lets the player set a car color with three horizontal sliders and buy a paint job with in-game
 * cash. Touch positions are scaled from screen pixels into a fixed virtual coordinate space. A
 * touch-down picks which slider to drag, a drag moves that slider's thumb within sliderMin and
 * sliderMax and writes a 0 to 100 percent into GameSave, and a touch-up handles the buttons and
 * ends dragging. updateSliderPositions maps the saved percentages back to thumb positions, both at
 * construction and in onShow after the save is reloaded, and render draws the thumbs and figures
 * from this shared state.
 */
package apps.racing.hp.arcaderacing.paintshop;

import app.android.Screen;
import app.engine.GameContext;
import app.math.Box;
import app.math.Collision;
import app.math.Rect;
import app.engine.InputSource.TouchEvent;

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
import apps.racing.hp.arcaderacing.render.SpriteQuad;
import apps.racing.hp.arcaderacing.render.TextRenderer;

import java.util.List;

public class PaintShopScreen extends Screen {
	
	/**
	 * Bounds of the slider track in virtual x units; the 475-unit span maps linearly onto 0 to 100
	 * percent.
	 */
	static float sliderMin = 37.5f;
	static float sliderMax = 512.5f;
	/**
	 * These hold thumb x positions in virtual units, not color values; the percentages live in
	 * GameSave.
	 */
	float paintRed, paintGreen, paintBlue;
	/**
	 * Each touch-down on a slider sets exactly one of these, and every touch-up clears all three.
	 */
	boolean draggingRed, draggingGreen, draggingBlue;
	
    Rect changeColorTopButton, changeColorMiddleButton, changeColorBottomButton;
    Rect paintCarButton, confirmButton, exitButton;
    Box redSlider, greenSlider, blueSlider;
    
    private BackgroundQuad backgroundImage;
    private BackgroundQuad watchVideoImage;
    private SpriteQuad redThumb, blueThumb, greenThumb;
    private TextRenderer textRenderer;

    public PaintShopScreen(GameContext game) {
        super(game);

        changeColorTopButton = new Rect(480, 439, 195, 37);
        changeColorMiddleButton = new Rect(480, 378, 195, 37);
        changeColorBottomButton = new Rect(480, 309, 195, 75);
        paintCarButton = new Rect(141, 288, 127, 37);
        confirmButton = new Rect(830, 150, 255, 30);
        exitButton = new Rect(830, 69, 255, 30);
        // paintRed and its siblings are still 0 here because updateSliderPositions runs
        // afterwards; handleInput resets each slider centre at the end of every call.
        redSlider = new Box(paintRed, 204, 38);
        greenSlider = new Box(paintGreen, 126, 38);
        blueSlider = new Box(paintBlue, 44, 38);
        
        updateSliderPositions();

        backgroundImage = new BackgroundQuad((Context)game,"changeCarColorScreen.png");
        watchVideoImage = new BackgroundQuad((Context)game,"watchRewVideo.png");
        redThumb = new SpriteQuad((Context)game,"changeCarColorScreenButton.png");
        blueThumb = new SpriteQuad((Context)game,"changeCarColorScreenButton.png");
        greenThumb = new SpriteQuad((Context)game,"changeCarColorScreenButton.png");
        textRenderer = new TextRenderer((Context)game);
        
    }

    private void updateSliderPositions() {
        // Example: a saved percent of 40 gives 37.5 + 40 * 475 / 100 = 227.5.
        paintRed = sliderMin + GameSave.carColorRed * (sliderMax - sliderMin) / 100f;
        paintGreen = sliderMin + GameSave.carColorGreen * (sliderMax - sliderMin) / 100f;
        paintBlue = sliderMin + GameSave.carColorBlue * (sliderMax - sliderMin) / 100f;
    }
    
    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void handleInput(float deltaTime) {
    	// Input is ignored until the activity reports ready; onShow clears that state each time
    	// the screen appears.
    	if (!((GameArcadeRacing)activity).isReady()) {return;}
    	try {
	        List<TouchEvent> events = activity.getInput().getTouchEvents();
	        for (int i = 0, len = events.size(); i < len; i++) {
	            TouchEvent event = events.get(i);
	
	            // type 1: finger released, handle buttons and stop dragging
	            if (event.type == TouchEvent.TOUCH_UP) {
	
	                // The y axis is flipped so the virtual origin is at the bottom: a raw y of 0
	                // maps to the full default height.
	                touch.x = (float) event.x / Viewport.getWidth() * Viewport.getDefaultWidth();
	                touch.y = (1f - (float) event.y / Viewport.getHeight()) * Viewport.getDefaultHeight();
	               
	                // The button checks are independent ifs, so overlapping rects would all fire
	                // for one touch.
	                if (Collision.overlaps(confirmButton, touch)) {
	                	GameAssets.playSound(GameAssets.clickSound);
            			activity.setScreen(GameAssets.playScreen);
	                }
	                
	                if (Collision.overlaps(exitButton, touch)) {
	                	GameAssets.playSound(GameAssets.clickSound);
            			activity.setScreen(GameAssets.countdownRenderer);
	                }
	                
	                if (Collision.overlaps(paintCarButton, touch)) {
	                	GameAssets.playSound(GameAssets.clickSound);
                        // Cash is checked here to choose between the toast and the dialog, and
                        // checked again in the OK handler because it may change while the dialog
                        // is open.
                        if (GameSave.cash < LevelThresholds.paintPrice) {
                            // Android requires Toast and AlertDialog to be created on the UI
                            // thread, while this code runs in the game's input handling.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast toast = Toast.makeText(activity, "Not enough cash!", Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                            });
                        } else {
		                	activity.runOnUiThread(new Runnable() {
		                        @Override
		                        public void run() {
		                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		                            builder.setTitle("Confirm");
		                            builder.setMessage("Paint car with selected color?");
		                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		                                @Override
		                                public void onClick(DialogInterface dialog, int which) {
		                                	 // Cash is only deducted when OK is pressed, if it still
		                                	 // covers the price. Cancel does nothing, and the dialog
		                                	 // cannot be dismissed any other way.
		                                	 if (GameSave.cash < LevelThresholds.paintPrice) return;
		                                	 // The chosen color was already written to GameSave
		                                	 // during dragging, so this handler only charges the
		                                	 // price and persists.
		                                	 GameSave.cash -= LevelThresholds.paintPrice;
		                                     GameSave.save(activity.getGamePreferences());
		                                     GameAssets.playSound(GameAssets.carUpgradeSound);
		                                }
		                            });
		                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		                                @Override
		                                public void onClick(DialogInterface dialog, int which) {
		                                    
		                                }
		                            });
		                            builder.setCancelable(false);
		                            builder.create().show();
		                        }
		                    });
	                    }
	                }
	
	                // Dragging ends on every touch-up, wherever the finger is lifted.
	                draggingRed = false;
	                draggingGreen = false;
	                draggingBlue = false;
	
	            // type 0: finger down, pick the slider to drag
	            } else if (event.type == TouchEvent.TOUCH_DOWN) {
	
	                touch.x = (float) event.x / Viewport.getWidth() * Viewport.getDefaultWidth();
	                touch.y = (1f - (float) event.y / Viewport.getHeight()) * Viewport.getDefaultHeight();
	
	                // The three checks run in sequence, so if a touch lands in more than one box
	                // the later one wins, blue over green over red.
	                if (Collision.pointInBox(redSlider, touch)) {
	                	GameAssets.playSound(GameAssets.clickSound);
	                	draggingRed = true;
	                    draggingGreen = false;
	                    draggingBlue = false;
	                }
	                if (Collision.pointInBox(greenSlider, touch)) {
	                	GameAssets.playSound(GameAssets.clickSound);
	                	draggingRed = false;
	                    draggingGreen = true;
	                    draggingBlue = false;
	                }
	                if (Collision.pointInBox(blueSlider, touch)) {
	                	GameAssets.playSound(GameAssets.clickSound);
	                	draggingRed = false;
	                    draggingGreen = false;
	                    draggingBlue = true;
	                }
	
	            // type 2: finger moved, update the dragged slider
	            } else if (event.type == TouchEvent.TOUCH_DRAGGED) {
	
	                touch.x = (float) event.x / Viewport.getWidth() * Viewport.getDefaultWidth();
	                touch.y = (1f - (float) event.y / Viewport.getHeight()) * Viewport.getDefaultHeight();
	
	                if (draggingRed) {
	
	                    // Only x matters while dragging. Example: touch.x 276 is inside the range
	                    // and gives (276 - 37.5) * 100 / 475 = 50.2, which the int cast truncates
	                    // to 50.
	                    paintRed = touch.x;
	                    if (paintRed < sliderMin) paintRed = sliderMin;
	                    if (paintRed > sliderMax) paintRed = sliderMax;
	                    GameSave.carColorRed = (int)((paintRed - sliderMin) * 100f / (sliderMax - sliderMin));
	
	                } else if (draggingGreen) {
	
	                    paintGreen = touch.x;
	                    if (paintGreen < sliderMin) paintGreen = sliderMin;
	                    if (paintGreen > sliderMax) paintGreen = sliderMax;
	                    GameSave.carColorGreen = (int)((paintGreen - sliderMin) * 100f / (sliderMax - sliderMin));
	
	                } else if (draggingBlue) {
	
	                    paintBlue = touch.x;
	                    if (paintBlue < sliderMin) paintBlue = sliderMin;
	                    if (paintBlue > sliderMax) paintBlue = sliderMax;
	                    GameSave.carColorBlue = (int)((paintBlue - sliderMin) * 100f / (sliderMax - sliderMin));
	                }
	            }
	        }
	
	        // Moves the hit boxes to follow their thumbs, so the next touch-down tests the slider
	        // where it is now drawn.
	        redSlider.center.set(paintRed, 187);
	        greenSlider.center.set(paintGreen, 114);
	        blueSlider.center.set(paintBlue, 41);
    	} catch (Exception u) {}
    }

    @Override
    public void reloadTextures() {
    	// Each quad and the text renderer reload their own textures, even though all three thumbs
    	// use the same image file.
    	backgroundImage.reload();
    	watchVideoImage.reload();
    	redThumb.reload();
    	greenThumb.reload();
    	blueThumb.reload();
    	textRenderer.reload();
    	
    	super.reloadTextures();
    } 

    @Override
    public void render(float deltaTime) {
        
    	if (!((GameArcadeRacing)activity).isReady()) {return;}
    	
    	super.render(deltaTime);
        // Depth testing is turned off so the 2D layers draw in call order, with later draws on
        // top.
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);

        backgroundImage.draw();
        
        // Above 99999 the cash is drawn at a smaller scale so the longer number fits.
        if (GameSave.cash <= 99999) {
            textRenderer.drawText(String.valueOf(GameSave.cash), 414, 115, 0.63f);
        } else {
            textRenderer.drawText(String.valueOf(GameSave.cash), 414, 115, 0.5f);
        }
        // Shows the reward that ScoreCalc gives for the saved level.
        textRenderer.drawText(String.valueOf(ScoreCalc.reward(GameSave.level)), 403, 245, 0.5f);
        
        // Each thumb's x comes from the same paint field that drives its hit box, so the drawn
        // thumb and the touch target stay aligned.
        redThumb.draw(paintRed, 336, 1.4f);
        greenThumb.draw(paintGreen, 414, 1.4f);
        blueThumb.draw(paintBlue, 496, 1.4f);
        
        textRenderer.drawText(String.valueOf(GameSave.carColorRed) + "%", 13, 195, 0.4f); 
        textRenderer.drawText(String.valueOf(GameSave.carColorGreen) + "%", 105, 195, 0.4f);  
        textRenderer.drawText(String.valueOf(GameSave.carColorBlue) + "%", 205, 195, 0.4f); 
        
        textRenderer.drawText(String.valueOf(LevelThresholds.paintPrice), 123, 253, 0.4f);
        drawOverlay();  
    } 

    @Override
    public void dispose() {}  

    @Override
    public void onShow() {
		// transitioning is reset so the screen starts in its normal state each time it is shown.
		transitioning = false;
		((GameArcadeRacing)activity).clearReady();
		// The save is reloaded first so that updateSliderPositions places the thumbs from the
		// stored percentages rather than from stale field values.
		GameSave.load(activity.getGamePreferences());
    	updateSliderPositions();
    }

    @Override
    public void onHide() {}
}
