/*
 * Gives every game screen its activity, a touch point and a transition flag. Each lifecycle hook
 * is left empty except the two every screen must supply, handleInput and onShow. The engine's
 * calls reach those hooks through the overrides here.
 */
package app.android;

import android.opengl.GLES20;

import app.engine.GameContext;
import app.math.Vector2;

/**
 * Base of the game's screens. The activity's calls reach each screen under one hook name each:
 * show() is onShow, hide() is onHide, update() is handleInput, and a rebuilt GL context
 * reaches reload(), which runs reloadTextures and then resume.
 */
public abstract class Screen extends app.engine.Screen {
	protected final GameActivity activity;
	/**
	 * The last touch, in the screen's layout coordinates.
	 */
	protected final Vector2 touch = new Vector2();
	/**
	 * Set while the screen hands over to another one; entering clears it.
	 */
	protected boolean transitioning;

	public Screen(GameContext context) {
		super(context);
		// The context must be a GameActivity; any other context fails here with
		// ClassCastException.
		activity = (GameActivity) context;
	}

	public abstract void handleInput(float deltaTime);

	public abstract void onShow();

	@Override
	public void update(float deltaTime) {
		handleInput(deltaTime);
	}

	/**
	 * Clears the frame; the screens draw over it, blending so that their overlays show only their
	 * shapes.
	 */
	@Override
	public void render(float deltaTime) {
		GLES20.glClearColor(0, 0, 0, 1);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		GLES20.glEnable(GLES20.GL_BLEND);
		// Blending stays on after this call, so whatever draws later in the frame mixes by source
		// alpha: alpha 0.25 keeps three quarters of what lies beneath.
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
	}

	@Override
	public void show() {
		onShow();
	}

	@Override
	public void hide() {
		onHide();
	}

	public void onHide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void dispose() {
	}

	/**
	 * Called with the GL context made anew: textures and buffers are rebuilt, then the screen
	 * resumes.
	 */
	public void reload() {
		reloadTextures();
		resume();
	}

	public void reloadTextures() {
	}

	public void resume() {
	}

	/**
	 * Drawn over a screen last. The game lays nothing over its screens.
	 */
	public void drawOverlay() {
	}
}
