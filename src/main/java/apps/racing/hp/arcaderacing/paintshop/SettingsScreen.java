/*
 * Shows a settings page where the player picks distance units (miles or km) and turns sound on or
 * off, then goes back to the main menu. onShow loads the saved preferences into the static
 * GameSave flags. handleInput changes those flags on touch release and saves them right away.
 * render reads the same flags each frame to choose which texture to draw. Input and drawing are
 * both skipped until the GameArcadeRacing host reports it is ready.
 */
package apps.racing.hp.arcaderacing.paintshop;

import app.engine.GameContext;
import app.engine.InputSource.TouchEvent;
import app.android.Screen;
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

public class SettingsScreen extends Screen {

    /**
     * Button areas are in the default-resolution coordinates that handleInput maps touches into,
     * not in device pixels.
     */
    Rect milesButtonBounds = new Rect(131.0f, 289.0f, 125.0f, 65.0f);
    Rect kmButtonBounds = new Rect(455.0f, 289.0f, 175.0f, 65.0f);

    Rect soundOnButtonBounds = new Rect(131.0f, 85.0f, 130.0f, 65.0f);
    Rect soundOffButtonBounds = new Rect(455.0f, 85.0f, 130.0f, 65.0f);

    Rect backButtonBounds = new Rect(827.0f, 98.0f, 200.0f, 115.0f);

    // Background and miles/km unit textures
    private BackgroundQuad backgroundTexture;
    private BackgroundQuad unitMilesTexture;
    private BackgroundQuad unitKmTexture;

    // Sound on/off texture
    private BackgroundQuad soundOnTexture;
    private BackgroundQuad soundOffTexture;

    /**
     * Builds one full-screen quad per image; the casts mean the GameContext passed in must also be
     * an Android Context.
     */
    public SettingsScreen(GameContext context) {
        super(context);
        backgroundTexture = new BackgroundQuad((Context) context, "settingsScreen.png");
        unitMilesTexture = new BackgroundQuad((Context) context, "settingsScreenUnitMiles.png");
        unitKmTexture = new BackgroundQuad((Context) context, "settingsScreenUnitKm.png");
        soundOnTexture = new BackgroundQuad((Context) context, "settingsScreenSoundOn.png");
        soundOffTexture = new BackgroundQuad((Context) context, "settingsScreenSoundOff.png");
    }

    @Override
    public void resume() {

        super.resume();
    }

    @Override
    public void pause() {

    }

    @Override
    public void handleInput(float deltaTime) {

        // Ignore input while a transition is in progress.
        if (((GameArcadeRacing) this.activity).isReady() == false)
            return;

        try {
            // Handle touch inputs
            List<TouchEvent> events = context.getInput().getTouchEvents();
            // The size is read once, so the loop covers only the events in the list at this
            // moment.
            int len = events.size();
            for (int i = 0; i < len; i++) {
                TouchEvent event = events.get(i);

                // Only touch releases count, so pressing and dragging does nothing until the
                // finger lifts.
                if (event.type == TouchEvent.TOUCH_UP) {

                    // Scales device pixels to the default resolution and flips y so that it grows
                    // upward; for example, on a 1920-pixel-wide screen a touch at x=960 maps to
                    // half the default width, and a touch at the very top (y=0) maps to the full
                    // default height.
                    touch.x = ((float) event.x / Viewport.getWidth())
                            * Viewport.getDefaultWidth();
                    touch.y = (1.0f - ((float) event.y / Viewport
                            .getHeight())) * Viewport.getDefaultHeight();

                    // Check if miles option was selected
                    if (Collision.overlaps(this.milesButtonBounds, this.touch)) {
                        GameAssets.playSound(GameAssets.clickSound);
                        // Each option writes its flag and saves it straight away, so the choice is
                        // kept even if the screen is never left through the back button.
                        GameSave.unitMiles = true;
                        GameSave.save(context.getGamePreferences());
                    }
                    // Check if km option was selected
                    if (Collision.overlaps(this.kmButtonBounds, this.touch)) {
                        GameAssets.playSound(GameAssets.clickSound);
                        GameSave.unitMiles = false;
                        GameSave.save(context.getGamePreferences());
                    }
                    // Check if sound on option was selected
                    if (Collision.overlaps(this.soundOnButtonBounds, this.touch)) {
                        GameSave.soundEnabled = true;
                        GameAssets.playSound(GameAssets.clickSound);
                        GameSave.save(context.getGamePreferences());
                    }
                    // Check if sound off option was selected
                    if (Collision.overlaps(this.soundOffButtonBounds, this.touch)) {
                        GameAssets.playSound(GameAssets.clickSound);
                        GameSave.soundEnabled = false;
                        GameSave.save(context.getGamePreferences());
                    }

                    // Check if back button was selected
                    if (Collision.overlaps(this.backButtonBounds, this.touch)) {
                        GameAssets.playSound(GameAssets.clickSound);
                        // The loop does not stop here, so any later events in the same list are
                        // still checked against every button.
                        this.context.setScreen(GameAssets.mainMenuScreen);
                    }
                }
            }

        } catch (Exception e) {
            // Ignore
        }

    }

    @Override
    public void reloadTextures() {

        // Each quad reloads its own texture before the parent reloads its own resources.
        backgroundTexture.reload();
        unitMilesTexture.reload();
        unitKmTexture.reload();
        soundOnTexture.reload();
        soundOffTexture.reload();
        super.reloadTextures();
    }

    @Override
    public void onShow() {

        // Clears the host's ready state and reloads the flags from preferences, so render shows
        // the stored choices rather than stale ones.
        this.transitioning = false;
        ((GameArcadeRacing) this.context).clearReady();
        GameSave.load(context.getGamePreferences());

    }

    @Override
    public void render(float deltaTime) {

        // Prevent drawing while transition is in progress.
        if (((GameArcadeRacing) this.activity).isReady() == false)
            return;

        // Call parents render()
        super.render(deltaTime);

        // With depth testing off, the quads stack in the order they are drawn: the background
        // first, then the unit and sound images on top.
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);

        backgroundTexture.draw();

        // Draw checked or unchecked box for miles
        if (GameSave.unitMiles) {

            unitMilesTexture.draw();

        } else {

            unitKmTexture.draw();

        }

        // Draw checked or unchecked box for sound
        if (GameSave.soundEnabled) {

            soundOnTexture.draw();

        } else {

            soundOffTexture.draw();
        }

        // The overlay is drawn last, so it sits above every settings image.
        this.drawOverlay();

    }

    @Override
    public void onHide() {
    }

}
