/*
 * Runs a single race as a small state machine. handleInput calls the update method for the current
 * state, and render draws the 3D scene through SceneRenderer and then the 2D overlay for that same
 * state. The state field connects the two: input handlers change it and render reads it. onShow
 * calls reset, which rebuilds the world and all counters, so each showing starts a fresh race;
 * resume and onHide force the paused state. Leaving a race through a menu button adds
 * world.score.earned to GameSave.cash and counts the race before switching screens. Driving only
 * begins once raceTime passes 3 seconds.
 */
package apps.racing.hp.arcaderacing.paintshop;

import app.engine.GameContext;
import app.android.Screen;
import app.android.SoundGroup;
import app.graphics.FPSCounter;
import app.engine.InputSource.TouchEvent;
import app.math.Collision;
import app.math.Rect;

import android.content.Context;
import android.opengl.GLES20;

import apps.racing.hp.arcaderacing.GameArcadeRacing;
import apps.racing.hp.arcaderacing.GameAssets;
import apps.racing.hp.arcaderacing.GameSave;
import apps.racing.hp.arcaderacing.ScoreCalc;
import apps.racing.hp.arcaderacing.StartDelayTask;
import apps.racing.hp.arcaderacing.Viewport;
import apps.racing.hp.arcaderacing.objects.Wall;
import apps.racing.hp.arcaderacing.vehicle.DrivingState;
import apps.racing.hp.arcaderacing.vehicle.RespawnState;
import apps.racing.hp.arcaderacing.render.BackgroundQuad;
import apps.racing.hp.arcaderacing.render.SceneRenderer;
import apps.racing.hp.arcaderacing.render.TextRenderer;
import apps.racing.hp.arcaderacing.world.GameWorld;

import java.util.List;
import java.util.Locale;

public class RaceScreen extends Screen {
	public GameWorld world;
	GameWorld.WorldListener listener;
	SceneRenderer renderer;
	int carIndex;
	/**
	 * Seconds of handleInput time since ammunition was last saved. It runs in every state and goes
	 * back to 0 at 2 seconds.
	 */
	float ammoSaveTimer = 0;
	/**
	 * Frame counter for the low-time blink in drawPlaying. Values 0 to 29 draw small text, 30 to
	 * 59 draw large text, and it restarts at 60.
	 */
	int blinkCounter = 0;
	/**
	 * Seconds spent in the playing state, added up in updatePlaying. Driving, firing and sound
	 * loops start above 3 and the scene overlay stops above 4. Resuming from pause sets it back to
	 * 0, so the countdown runs again.
	 */
	public float raceTime = 0;
	public int stage = 0;
	public int score = 0;
	public boolean firstFrame = true;
	/**
	 * Set to true until the first playing update schedules the delayed start. reloadTextures sets
	 * it again, so the start is scheduled again after a texture reload.
	 */
	boolean needsInit = true;
	/**
	 * Holds one of the STATE_ values below, and selects both the update method in handleInput and
	 * the overlay in render.
	 */
	public int state;
	boolean paused = false;
	static final int STATE_PLAYING = 0;
	static final int STATE_PAUSED = 1;
	static final int STATE_CRASHED = 2;
	static final int STATE_RACE_COMPLETE = 3;
	static final int STATE_OUT_OF_TIME = 4;
	static final int STATE_LEVEL_COMPLETE = 5;
	BackgroundQuad gameScreenSprite;
	BackgroundQuad heavenSprite;
	BackgroundQuad pausedSprite;
	BackgroundQuad crashedSprite;
	BackgroundQuad outOfTimeSprite;
	BackgroundQuad raceCompleteSprite;
	BackgroundQuad levelCompleteSprite;
	TextRenderer textRenderer;
	/**
	 * Touch areas in virtual coordinates, measured against the default viewport size with y
	 * growing upward. The touch handlers map screen pixels into this space before testing overlap.
	 */
	Rect pauseButtonArea;
	Rect gasArea;
	Rect brakeArea;
	Rect fireArea;
	Rect resumeArea;
	Rect restartRaceArea;
	Rect leaveRaceArea;
	Rect pauseArea;
	Rect quitArea;
	Rect nextArea;
	Rect retryArea;
	Rect exitArea;
	Rect continueArea;
	Rect finishArea;
	FPSCounter fpsCounter;

	/**
	 * Calls reset first so the world and renderer exist before any sprite loads. The casts to
	 * Context are there because the sprites and text renderer take an Android Context.
	 */
	public RaceScreen(GameContext context) {
		super(context);

		reset();

		gameScreenSprite = new BackgroundQuad((Context) context, "gameScreen.png");
		heavenSprite = new BackgroundQuad((Context) context, "heaven.png");
		pausedSprite = new BackgroundQuad((Context) context, "gameScreenPaused.png");
		crashedSprite = new BackgroundQuad((Context) context, "gameScreenCarCrashed.png");
		outOfTimeSprite = new BackgroundQuad((Context) context, "gameScreenOutOfTime.png");
		raceCompleteSprite = new BackgroundQuad((Context) context,
				"gameScreenRaceComplete.png");
		levelCompleteSprite = new BackgroundQuad((Context) context,
				"gameScreenLevelComplete.png");
		textRenderer = new TextRenderer((Context) context);

		pauseButtonArea = new Rect(32.0f, 418.0f, 85.0f, 80.0f);
		gasArea = new Rect(71.0f, 195.0f, 307.0f, 160.0f);
		brakeArea = new Rect(71.0f, 52.0f, 307.0f, 97.0f);

		fireArea = new Rect(834.0f, 125.0f, 337.0f, 337.0f);

		resumeArea = new Rect(480.0f, 425.0f, 545.0f, 87.0f);
		restartRaceArea = new Rect(480.0f, 290.0f, 545.0f, 87.0f);
		leaveRaceArea = new Rect(480.0f, 156.0f, 545.0f, 87.0f);
		pauseArea = new Rect(480.0f, 336.0f, 545.0f, 112.0f);
		quitArea = new Rect(480.0f, 215.0f, 545.0f, 87.0f);
		nextArea = new Rect(480.0f, 96.0f, 545.0f, 87.0f);
		retryArea = new Rect(480.0f, 323.0f, 545.0f, 87.0f);
		exitArea = new Rect(480.0f, 173.0f, 545.0f, 87.0f);
		continueArea = new Rect(480.0f, 107.0f, 545.0f, 87.0f);
		// Same rectangle as continueArea. The race-complete continue button and the level-complete
		// finish button therefore occupy the same spot.
		finishArea = new Rect(480.0f, 107.0f, 545.0f, 87.0f);
		fpsCounter = new FPSCounter();
	}

	/**
	 * Creates a new GameWorld and SceneRenderer each time, so nothing from the previous race
	 * carries over. The listener's callbacks are empty. Clearing StartDelayTask.delayElapsed keeps
	 * the engine sound silent until the delayed start fires again.
	 */
	private void reset() {
		ammoSaveTimer = 0;
		blinkCounter = 0;
		raceTime = 0;
		stage = 0;
		score = 0;
		firstFrame = true;
		needsInit = true;
		paused = false;
		state = STATE_PLAYING;

		world = new GameWorld(context);
		listener = new GameWorld.WorldListener() {
			@Override
			public void onOilHit() {
			}

			@Override
			public void onEnemyHit() {
			}
		};
		world.setListener(listener);
		renderer = new SceneRenderer(context, world);
		StartDelayTask.delayElapsed = false;
	}

	@Override
	public void resume() {
		// Forces the pause menu when the screen comes back, instead of continuing the race
		// straight away.
		state = STATE_PAUSED;
		super.resume();
	}

	@Override
	public void handleInput(float deltaTime) {
		// No input or sound work happens until the activity reports ready, or while transitioning
		// is set during a restart.
		if (((GameArcadeRacing) activity).isReady() && !transitioning) {
			switch (state) {
			case STATE_PLAYING:
				updatePlaying(deltaTime);
				break;
			case STATE_PAUSED:
				updatePaused();
				break;
			case STATE_CRASHED:
				updateCrashed();
				break;
			case STATE_RACE_COMPLETE:
				updateRaceComplete();
				break;
			case STATE_OUT_OF_TIME:
				updateOutOfTime();
				break;
			case STATE_LEVEL_COMPLETE:
				updateLevelComplete();
			}
			ammoSaveTimer += deltaTime;
			// At 60 frames per second (deltaTime about 0.0167) this saves ammunition about every
			// 120 frames, whatever the state.
			if (ammoSaveTimer >= 2) {
				GameSave.saveAmmunition(context.getGamePreferences());
				ammoSaveTimer = 0;
			}
			// The squeal loop plays only while playing, past the 3-second countdown, with the
			// player driving and braking. Every other branch stops it, so the loop never outlasts
			// those conditions.
			if (state == STATE_PLAYING && raceTime > 3) {
				if (world.player.state instanceof DrivingState) {
					if (((DrivingState) world.player.state).braking == true) {
						if (!GameAssets.tiresSqueakingSoundLoop.isPlaying()) {
							GameAssets.playSound(
									GameAssets.tiresSqueakingSoundLoop, 0.57f,
									world.player.position.x, Wall.width, true);
						}
					} else {
						if (GameAssets.tiresSqueakingSoundLoop.isPlaying()) {
							GameAssets.tiresSqueakingSoundLoop.stop();
						}
					}
				} else {
					if (GameAssets.tiresSqueakingSoundLoop.isPlaying()) {
						GameAssets.tiresSqueakingSoundLoop.stop();
					}
				}
			} else {
				if (GameAssets.tiresSqueakingSoundLoop.isPlaying()) {
					GameAssets.tiresSqueakingSoundLoop.stop();
				}
			}
			// Same pattern as the squeal loop, gated on the driving state holding at least one
			// magnet.
			if (state == STATE_PLAYING && raceTime > 3) {
				if (world.player.state instanceof DrivingState) {
					if (((DrivingState) world.player.state).magnetCount >= 1) {
						if (!GameAssets.magnetActiveSoundLoop.isPlaying()) {
							GameAssets.playSound(
									GameAssets.magnetActiveSoundLoop, 1.0f);
						}
					} else {
						if (GameAssets.magnetActiveSoundLoop.isPlaying()) {
							GameAssets.magnetActiveSoundLoop.stop();
						}
					}
				} else {
					if (GameAssets.magnetActiveSoundLoop.isPlaying()) {
						GameAssets.magnetActiveSoundLoop.stop();
					}
				}
			} else {
				if (GameAssets.magnetActiveSoundLoop.isPlaying()) {
					GameAssets.magnetActiveSoundLoop.stop();
				}
			}
			// Engine sound waits for the delayed start to fire. Its pitch is refreshed every frame
			// from the engine rpm.
			if (state == STATE_PLAYING) {
				// The rpm is pushed before the play call, so a newly started loop already has the
				// current pitch.
				if (StartDelayTask.delayElapsed) {
					((SoundGroup) GameAssets.carIdleSound).updateRpm(
							world.player.rpm, 0.32f, world.player.position.x,
							Wall.width, true);
					if (!GameAssets.carIdleSound.isPlaying()) {
						GameAssets
								.playSound(GameAssets.carIdleSound, 0.32f,
										world.player.position.x, Wall.width,
										true);
					}
				} else {
					if (GameAssets.carIdleSound.isPlaying()) {
						GameAssets.carIdleSound.stop();
					}
				}
			} else {
				if (GameAssets.carIdleSound.isPlaying()) {
					GameAssets.carIdleSound.stop();
				}
			}
		}
	}

	@Override
	public void reloadTextures() {
		// Sets needsInit so the next playing update schedules the delayed start again.
		needsInit = true;
		paused = false;
		gameScreenSprite.reload();
		heavenSprite.reload();
		pausedSprite.reload();
		crashedSprite.reload();
		outOfTimeSprite.reload();
		raceCompleteSprite.reload();
		levelCompleteSprite.reload();
		textRenderer.reload();
		super.reloadTextures();
	}

	@Override
	public void render(float deltaTime) {
		// Uses the same ready and transitioning guard as handleInput, so nothing is drawn while
		// input is blocked.
		if (((GameArcadeRacing) activity).isReady() && !transitioning) {
			super.render(deltaTime);
			// The heaven backdrop is drawn first with depth testing off, so it sits under
			// everything else.
			GLES20.glDisable(GLES20.GL_DEPTH_TEST);
			heavenSprite.draw();
			// The overlay stays on through raceTime 4, one second past the point where driving
			// begins at 3.
			if (raceTime <= 4) {
				renderer.drawOverlay = true;
			} else {
				renderer.drawOverlay = false;
			}
			renderer.drawFrame(deltaTime, raceTime);
			// Turned off again after the scene so the 2D overlays draw over it without depth
			// testing.
			GLES20.glDisable(GLES20.GL_DEPTH_TEST);
			switch (state) {
			case STATE_PLAYING:
				drawPlaying();
				break;
			case STATE_PAUSED:
				drawPaused();
				break;
			case STATE_CRASHED:
				drawCrashed();
				break;
			case STATE_RACE_COMPLETE:
				drawRaceComplete();
				break;
			case STATE_OUT_OF_TIME:
				drawOutOfTime();
				break;
			case STATE_LEVEL_COMPLETE:
				drawLevelComplete();
			}
			fpsCounter.tick();
		}
	}

	@Override
	public void dispose() {
	}

	void updatePlaying(float deltaTime) {
		// The first playing update after reset or a texture reload asks the activity to schedule
		// the delayed start.
		if (needsInit) {
			((GameArcadeRacing) context).scheduleDelayedStart();
			needsInit = false;
		}
		// Any exception while reading touches is swallowed here, and the world update below still
		// runs this frame.
		try {
			List<TouchEvent> events = context.getInput().getTouchEvents();
			int len = events.size();
			for (int i = 0; i < len; i++) {
				TouchEvent event = events.get(i);
				// in-game controls react as soon as the finger goes down
				if (event.type == TouchEvent.TOUCH_DOWN) {
					// map screen pixels to virtual coordinates, y axis flipped
					touch.x = ((float) event.x / Viewport.getWidth())
							* Viewport.getDefaultWidth();
					// Example: a touch at the top edge (event.y = 0) maps to the full default
					// height, and one at mid-width maps to half the default width.
					touch.y = (1.0f - (float) event.y / Viewport.getHeight())
							* Viewport.getDefaultHeight();
					if (Collision.overlaps(pauseButtonArea, touch)) {
						GameAssets.playSound(GameAssets.clickSound);
						// The loop keeps going and the world still updates once more this frame.
						// The pause overlay appears from the next frame on.
						state = STATE_PAUSED;
					}
					// Firing needs the countdown to be over and the player driving and not
					// mid-jump. With no ammunition left, the empty sound plays instead.
					if (raceTime > 3) {
						if (Collision.overlaps(fireArea, touch)) {
							if (world.player.state instanceof DrivingState) {
								if (!((DrivingState) world.player.state).jumping) {
									if (GameSave.ammunition >= 1) {
										world.fireProjectiles();
										GameAssets.playSound(
												GameAssets.carShootSound, 0.57f,
												world.player.position.x,
												Wall.width, true);
									} else {
										GameAssets.playSound(
												GameAssets.noAmmoSound, 1.0f,
												world.player.position.x,
												Wall.width, true);
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
		}
		if (raceTime > 3) {
			// Gas and brake come in as 0 or 1 from the held-pointer checks, and steering comes
			// from the device tilt.
			world.update(deltaTime, touchingGasArea(), touchingBrakeArea(),
					steeringValue());
			if (world.updateCrashTimer(deltaTime)) {
				state = STATE_CRASHED;
			}
			if (world.updateFinishTimer(deltaTime)) {
				state = STATE_RACE_COMPLETE;
				GameAssets.playSound(GameAssets.applauseSound);
			}
			// Out of time is checked after the finish timer, so if both happen in one frame this
			// state replaces race-complete after the applause has started. The check also runs
			// before this frame's decrement, so reaching 0 is noticed on the next frame.
			if (world.score.timeLeft <= 0) {
				state = STATE_OUT_OF_TIME;
			}
			// The clock is frozen while respawning and after the finish, and it is clamped so it
			// never drops below 0.
			if (!(world.player.state instanceof RespawnState)) {
				if (!world.reachedFinish) {
					world.score.timeLeft -= deltaTime;
					if (world.score.timeLeft < 0) {
						world.score.timeLeft = 0;
					}
				}
			}
		} else if (firstFrame) {
			firstFrame = false;
		}
		// Grows on every call, including the countdown frames before driving begins.
		raceTime += deltaTime;
	}

	@Override
	public void onShow() {
		// Starts a fresh race, clears the transitioning flag set by a restart, and blocks input
		// and drawing until the activity is ready again.
		reset();
		transitioning = false;
		((GameArcadeRacing) context).clearReady();
		GameSave.load(context.getGamePreferences());
	}

	@Override
	public void onHide() {
		// handleInput no longer runs while hidden and would not stop the loops, so they are
		// stopped here.
		if (GameAssets.tiresSqueakingSoundLoop.isPlaying()) {
			GameAssets.tiresSqueakingSoundLoop.stop();
		}
		if (GameAssets.magnetActiveSoundLoop.isPlaying()) {
			GameAssets.magnetActiveSoundLoop.stop();
		}
		if (GameAssets.carIdleSound.isPlaying()) {
			GameAssets.carIdleSound.stop();
		}
		state = STATE_PAUSED;
	}

	/**
	 * The pause menu reacts on finger lift. Resume, restart and leave are checked in turn for each
	 * event.
	 */
	void updatePaused() {
		try {
			List<TouchEvent> events = context.getInput().getTouchEvents();
			int len = events.size();
			for (int i = 0; i < len; i++) {
				TouchEvent event = events.get(i);
				// menu buttons react when the finger is lifted
				if (event.type == TouchEvent.TOUCH_UP) {
					touch.x = ((float) event.x / Viewport.getWidth())
							* Viewport.getDefaultWidth();
					touch.y = (1.0f - (float) event.y / Viewport.getHeight())
							* Viewport.getDefaultHeight();
					if (Collision.overlaps(resumeArea, touch)) {
						state = STATE_PLAYING;
						// Resuming reruns the 3-second countdown, during which the world does not
						// update.
						raceTime = 0;
						firstFrame = true;
						GameAssets.playSound(GameAssets.clickSound);
					}
					if (Collision.overlaps(restartRaceArea, touch)) {
						// Restart and leave both reset the run of races in a row, count the race
						// as started, and move earnings into cash before the screen changes.
						GameSave.racesInRowCompleted = 0;
						GameSave.save(context.getGamePreferences());
						GameSave.racesStartedCounter++;
						GameSave.saveRacesStartedCounter(context
								.getGamePreferences());
						GameSave.cash += world.score.earned;
						GameSave.saveCash(context.getGamePreferences());
						world.score.earned = 0;
						GameAssets.playSound(GameAssets.clickSound);
						// Restarting sets transitioning, so this screen stops handling input and
						// drawing until onShow clears the flag.
						transitioning = true;
						context.setScreen(GameAssets.raceScreen);
					}
					if (Collision.overlaps(leaveRaceArea, touch)) {
						GameSave.racesInRowCompleted = 0;
						GameSave.save(context.getGamePreferences());
						GameSave.racesStartedCounter++;
						GameSave.saveRacesStartedCounter(context
								.getGamePreferences());
						GameSave.cash += world.score.earned;
						GameSave.saveCash(context.getGamePreferences());
						world.score.earned = 0;
						GameAssets.playSound(GameAssets.clickSound);
						context.setScreen(GameAssets.playScreen);
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Both buttons count the race and move earnings into cash. Unlike the pause menu, they leave
	 * racesInRowCompleted as it is.
	 */
	void updateCrashed() {
		try {
			List<TouchEvent> events = context.getInput().getTouchEvents();
			int len = events.size();
			for (int i = 0; i < len; i++) {
				TouchEvent event = events.get(i);
				if (event.type == TouchEvent.TOUCH_UP) {
					touch.x = ((float) event.x / Viewport.getWidth())
							* Viewport.getDefaultWidth();
					touch.y = (1.0f - (float) event.y / Viewport.getHeight())
							* Viewport.getDefaultHeight();
					if (Collision.overlaps(retryArea, touch)) {
						GameSave.racesStartedCounter++;
						GameSave.saveRacesStartedCounter(context
								.getGamePreferences());
						GameAssets.playSound(GameAssets.clickSound);
						GameSave.cash += world.score.earned;
						GameSave.saveCash(context.getGamePreferences());
						world.score.earned = 0;
						context.setScreen(GameAssets.raceScreen);
					}
					if (Collision.overlaps(exitArea, touch)) {
						GameSave.racesStartedCounter++;
						GameAssets.playSound(GameAssets.clickSound);
						GameSave.saveRacesStartedCounter(context
								.getGamePreferences());
						GameSave.cash += world.score.earned;
						GameSave.saveCash(context.getGamePreferences());
						world.score.earned = 0;
						context.setScreen(GameAssets.playScreen);
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Works like updateCrashed: retry returns to the race screen and exit goes to the play screen,
	 * both after moving earnings into cash.
	 */
	void updateOutOfTime() {
		try {
			List<TouchEvent> events = context.getInput().getTouchEvents();
			int len = events.size();
			for (int i = 0; i < len; i++) {
				TouchEvent event = events.get(i);
				if (event.type == TouchEvent.TOUCH_UP) {
					touch.x = ((float) event.x / Viewport.getWidth())
							* Viewport.getDefaultWidth();
					touch.y = (1.0f - (float) event.y / Viewport.getHeight())
							* Viewport.getDefaultHeight();
					if (Collision.overlaps(retryArea, touch)) {
						GameSave.racesStartedCounter++;
						GameSave.saveRacesStartedCounter(context
								.getGamePreferences());
						GameAssets.playSound(GameAssets.clickSound);
						GameSave.cash += world.score.earned;
						GameSave.saveCash(context.getGamePreferences());
						world.score.earned = 0;
						context.setScreen(GameAssets.raceScreen);
					}
					if (Collision.overlaps(exitArea, touch)) {
						GameSave.racesStartedCounter++;
						GameSave.saveRacesStartedCounter(context
								.getGamePreferences());
						GameAssets.playSound(GameAssets.clickSound);
						GameSave.cash += world.score.earned;
						GameSave.saveCash(context.getGamePreferences());
						world.score.earned = 0;
						context.setScreen(GameAssets.playScreen);
					}
				}
			}
		} catch (Exception e) {
		}
	}

	void updateRaceComplete() {
		try {
			List<TouchEvent> events = context.getInput().getTouchEvents();
			int len = events.size();
			for (int i = 0; i < len; i++) {
				TouchEvent event = events.get(i);
				if (event.type == TouchEvent.TOUCH_UP) {
					touch.x = ((float) event.x / Viewport.getWidth())
							* Viewport.getDefaultWidth();
					touch.y = (1.0f - (float) event.y / Viewport.getHeight())
							* Viewport.getDefaultHeight();
					if (Collision.overlaps(continueArea, touch)) {
						GameAssets.playSound(GameAssets.clickSound);
						// The first continue with a pending bonus only switches to the
						// level-complete view. Earnings stay unbanked, and the race uncounted,
						// until the finish button is pressed there.
						if (world.score.bonusPending == true) {
							GameAssets.playSound(GameAssets.applauseSound);
							state = STATE_LEVEL_COMPLETE;
							world.score.bonusPending = false;
						} else {
							// With no bonus pending, earnings are moved into cash and the race is
							// counted right here.
							GameSave.racesStartedCounter++;
							GameSave.saveRacesStartedCounter(context
									.getGamePreferences());
							GameSave.cash += world.score.earned;
							GameSave.saveCash(context.getGamePreferences());
							world.score.earned = 0;
							context.setScreen(GameAssets.playScreen);
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Finishing the level-complete view is the point where the earnings from a bonus race are
	 * moved into cash.
	 */
	void updateLevelComplete() {
		try {
			List<TouchEvent> events = context.getInput().getTouchEvents();
			int len = events.size();
			for (int i = 0; i < len; i++) {
				TouchEvent event = events.get(i);
				if (event.type == TouchEvent.TOUCH_UP) {
					touch.x = ((float) event.x / Viewport.getWidth())
							* Viewport.getDefaultWidth();
					touch.y = (1.0f - (float) event.y / Viewport.getHeight())
							* Viewport.getDefaultHeight();
					if (Collision.overlaps(finishArea, touch)) {
						GameSave.racesStartedCounter++;
						GameSave.saveRacesStartedCounter(context
								.getGamePreferences());
						GameAssets.playSound(GameAssets.clickSound);
						GameSave.cash += world.score.earned;
						GameSave.saveCash(context.getGamePreferences());
						world.score.earned = 0;
						context.setScreen(GameAssets.playScreen);
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Checks the first two pointers and returns 1 if either one is on the gas area, otherwise 0.
	 * It overwrites the shared touch point.
	 */
	public int touchingGasArea() {
		int touched = 0;
		for (int i = 0; i < 2; i++) {
			if (context.getInput().isTouched(i)) {
				touch.x = ((float) context.getInput().getX(i) / Viewport.getWidth())
						* Viewport.getDefaultWidth();
				touch.y = (1.0f - (float) context.getInput().getY(i) / Viewport
						.getHeight()) * Viewport.getDefaultHeight();
				if (Collision.overlaps(gasArea, touch)) {
					touched = 1;
				}
			}
		}
		return touched;
	}

	/**
	 * Same two-pointer check as touchingGasArea, tested against the brake area.
	 */
	public int touchingBrakeArea() {
		int touched = 0;
		for (int i = 0; i < 2; i++) {
			if (context.getInput().isTouched(i)) {
				touch.x = ((float) context.getInput().getX(i) / Viewport.getWidth())
						* Viewport.getDefaultWidth();
				touch.y = (1.0f - (float) context.getInput().getY(i) / Viewport
						.getHeight()) * Viewport.getDefaultHeight();
				if (Collision.overlaps(brakeArea, touch)) {
					touched = 1;
				}
			}
		}
		return touched;
	}

	public float steeringValue() {
		// Scales the Y tilt by 7. For example, a tilt of 0.5 gives a steering value of 3.5.
		return context.getInput().getTiltY() * 7;
	}

	void drawPlaying() {
		gameScreenSprite.draw();
		// Health is shown as a whole percentage. For example, 0.75 becomes "75%".
		textRenderer.drawText(
				String.valueOf((int) (world.player.health * 100) + "%"), 70,
				24, 0.4f);
		if (GameSave.unitMiles) {
			// Speed is negated so forward motion shows as a positive number. For example, a speed
			// of -20 gives 72 km/h, or 44 mph after dividing by 1.609 and truncating.
			textRenderer.drawText(
					String.valueOf((int) (-1 * world.player.speed * 3.6f / 1.609f)),
					70, 75, 0.4f);
			textRenderer.drawText("MPH", 138, 75, 0.35f);
		} else {
			textRenderer.drawText(
					String.valueOf((int) (-1 * world.player.speed * 3.6f)),
					70, 75, 0.4f);
			textRenderer.drawText("KM/H ", 138, 75, 0.35f);
		}
		textRenderer.drawText(String.valueOf(world.score.earned), 852, 24, 0.5f);
		textRenderer.drawText(String.valueOf(GameSave.ammunition), 852, 75,
				0.4f);
		// At 10 seconds or less, the time text switches between scale 0.4 and 0.8 every 30 frames.
		if (world.score.timeLeft <= 10) {
			if ((blinkCounter % 60) < 30) {
				textRenderer.drawText(String.format(Locale.US, "%.1f",
						world.score.timeLeft), 852, 128, 0.4f);
			} else {
				textRenderer.drawText(String.format(Locale.US, "%.1f",
						world.score.timeLeft), 852, 128, 0.8f);
			}
			if (blinkCounter >= 60) {
				blinkCounter = 0;
			}
			blinkCounter++;
		} else {
			textRenderer.drawText(String.format(Locale.US, "%.1f",
					world.score.timeLeft), 852, 128, 0.4f);
		}
	}

	void drawPaused() {
		pausedSprite.draw();
	}

	void drawCrashed() {
		crashedSprite.draw();
	}

	void drawOutOfTime() {
		outOfTimeSprite.draw();
	}

	void drawRaceComplete() {
		raceCompleteSprite.draw();
		// Shows elapsed time as totalTime minus timeLeft. For example, 60 - 12.5 is shown as
		// "47.50".
		textRenderer.drawText(
				String.format(Locale.US, "%.2f", world.score.totalTime
						- world.score.timeLeft), 444, 155, 0.6f);
		textRenderer.drawText(String.valueOf(world.score.jumps), 444, 192, 0.6f);
		textRenderer.drawText(String.valueOf(world.score.gold), 444, 228,
				0.6f);
		textRenderer.drawText(String.valueOf(world.score.kills), 444, 265, 0.6f);
		textRenderer.drawText(String.valueOf(world.score.earned), 444, 324,
				0.8f);
	}

	void drawLevelComplete() {
		levelCompleteSprite.draw();
		// Shows the reward that ScoreCalc gives for the saved level.
		textRenderer.drawText(String.valueOf(ScoreCalc
				.reward(GameSave.level)), 403, 270, 0.8f);
	}

}
