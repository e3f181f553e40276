/*
 * Draws one frame of the racing scene with OpenGL ES 2.0 from the game state in a GameWorld.
 * drawFrame is the entry point: it rebuilds the shared static viewMatrix to follow the player,
 * sets up blending and depth testing, then calls a fixed sequence of private draw methods. Each
 * draw method starts a transform with setModelTranslation (which resets modelMatrix to identity),
 * adds rotations, translations and scales, calls computeMatrices, and passes the resulting
 * matrices to a GameAssets model's render and then draw. Most object lists are culled by their z
 * distance from the player. Counters and the shield glow keep their values between frames to drive
 * blinking.
 */
package apps.racing.hp.arcaderacing.render;

import app.engine.GameContext;

import android.opengl.GLES20;
import android.opengl.Matrix;

import javax.microedition.khronos.opengles.GL10;

import apps.racing.hp.arcaderacing.GameAssets;
import apps.racing.hp.arcaderacing.Viewport;
import apps.racing.hp.arcaderacing.world.GameWorld;
import apps.racing.hp.arcaderacing.vehicle.Car;
import apps.racing.hp.arcaderacing.vehicle.CrashState;
import apps.racing.hp.arcaderacing.vehicle.DriveWheel;
import apps.racing.hp.arcaderacing.vehicle.DrivingState;
import apps.racing.hp.arcaderacing.vehicle.RespawnState;
import apps.racing.hp.arcaderacing.vehicle.Wheel;
import apps.racing.hp.arcaderacing.timers.DefaultTimer;
import apps.racing.hp.arcaderacing.timers.InstantTimer;
import apps.racing.hp.arcaderacing.timers.PlainTimer;
import apps.racing.hp.arcaderacing.timers.ScaledTimer;
import apps.racing.hp.arcaderacing.timers.ColorFade;
import apps.racing.hp.arcaderacing.objects.Bunker;
import apps.racing.hp.arcaderacing.objects.Gate;
import apps.racing.hp.arcaderacing.objects.GatePost;
import apps.racing.hp.arcaderacing.objects.Fortress;
import apps.racing.hp.arcaderacing.objects.Obstacle;
import apps.racing.hp.arcaderacing.objects.Runner;
import apps.racing.hp.arcaderacing.objects.Coin;
import apps.racing.hp.arcaderacing.objects.Gem;
import apps.racing.hp.arcaderacing.objects.Powerup;
import apps.racing.hp.arcaderacing.objects.Crystal;
import apps.racing.hp.arcaderacing.objects.Switch;
import apps.racing.hp.arcaderacing.objects.Debris;
import apps.racing.hp.arcaderacing.objects.Wall;
import apps.racing.hp.arcaderacing.game.camera.Camera;

/**
 * Holds one reusable set of matrices that every draw call overwrites in turn, so the draw methods
 * must run one after another on the GL thread and never interleave.
 */
public class SceneRenderer {

	/**
	 * Stored by the constructor and never read by the methods shown.
	 */
	private GameContext glContext;
	/**
	 * Source of every position drawn: the player car, object lists, score and effects are all read
	 * from here each frame.
	 */
	private GameWorld gameState;

	// Current transformation
	private final float[] modelMatrix = new float[16];
	/**
	 * Scratch target for invertM inside computeMatrices, reused for both inversions there.
	 */
	private final float[] tempMatrix = new float[16];
	/**
	 * Holds viewMatrix * modelMatrix, written by computeMatrices.
	 */
	private final float[] modelViewMatrix = new float[16];
	/**
	 * Despite its name, computeMatrices fills this with transpose(inverse(modelViewMatrix)).
	 */
	private final float[] normalMatrix = new float[16];
	/**
	 * Despite its name, computeMatrices fills this with transpose(inverse(modelMatrix)), the
	 * model-only normal matrix.
	 */
	private final float[] viewNormalMatrix = new float[16];
	/**
	 * projection * view * model, rebuilt by computeMatrices before every render.
	 */
	private final float[] mvpMatrix = new float[16];

	/**
	 * Passed unchanged to every render call; no method here changes it.
	 */
	private final float[] lightPosition = new float[] { -0.1f, 1.0f, 0.4f };
	private final float[] lightColor = new float[] { 1f, 1f, 1f };

	/**
	 * Four homogeneous points (x, y, z, w) that updateShadowPoints rewrites around the player
	 * every frame; these initial values are overwritten before first use.
	 */
	private final float[] shadowVertices = new float[] {
			-0.47f, 1.0f, 2.4f, 1.0f,
			-0.3f, 1.0f, 2.4f, 1f,
			0.47f, 1.0f, 2.4f, 1f,
			0.3f, 1.0f, 2.4f, 1.0f
	};

	private final float[] quadVertices = new float[] {
			0.17f, 0.0f, 0.0f,
			0.17f, 0.17f, 0.0f,
			0.17f, 0.0f, 0.0f,
			0.17f, 0.17f, 0.0f,
	};

	private final float[] color = new float[4];
	/**
	 * Receives the four shadow points from shadowVertices after transformation by viewMatrix, at
	 * offsets 0, 4, 8 and 12.
	 */
	private final float[] shadowPoints = new float[16];
	/**
	 * Passed to every render call; drawFrame sets it each frame.
	 */
	private final float[] eyePosition = new float[3];

	/**
	 * Static, so every SceneRenderer instance shares one view matrix; the constructor and each
	 * drawFrame call overwrite it.
	 */
	public static float[] viewMatrix = new float[16];
	/**
	 * Incremented once per drawCar call, which drawFrame makes once per frame; drawCar and
	 * drawPowerUpAnimation use frameCount % 10 to blink the car.
	 */
	int frameCount = 0;

	/**
	 * Blink counter for the traffic-car aim markers, separate from frameCount so that
	 * drawShooterAims can reset it.
	 */
	int aimBlinkFrame = 0;
	/**
	 * Crash tilt in degrees, recomputed for the body and for every wheel; it is 0 outside
	 * CrashState.
	 */
	float steerAngle = 0;
	
	
	/**
	 * Current alpha of the shield glow. It persists across frames and moves by 0.0077 per shielded
	 * frame.
	 */
	float glowAlpha = 0f;
	/**
	 * Direction of the glow wave: true while glowAlpha rises.
	 */
	boolean glowUp = true;

	/**
	 * The fields from here on are scratch references for the draw loops. After a loop finishes,
	 * each field still points to the last element it visited.
	 */
	Wall segment;
	Gate gate;
	Switch rock;
	Gem oil;
	Crystal ramp;
	Coin nails;
	Obstacle goldBar;
	ColorFade effect;
	Powerup powerUp;
	Runner magnet;
	Debris enemyShot;

	/**
	 * Public switch that drawFrame checks before calling drawCountdown; nothing in this class sets
	 * it.
	 */
	public boolean drawOverlay = false;
	Debris projectile;
	Camera shooter;

	/**
	 * Set to each of the car's wheels in turn inside drawCar's loop.
	 */
	Wheel wheel;

	/**
	 * Sets up the initial view matrix.
	 */
	public SceneRenderer(GameContext context, GameWorld state) {
		// Keeps the context and world for all later draws.
		glContext = context;
		gameState = state;
		// Set our lookAt matrix for the whole scene
		Matrix.setLookAtM(viewMatrix, 0, 0, 6.77f, 7.77f, 0, 0f, 0f, 0f, 1f, 0f);

		// Matches the eye used by the lookAt call above, (0, 6.77, 7.77); drawFrame replaces both
		// each frame.
		eyePosition[0] = 0;
		eyePosition[1] = 6.77f;
		eyePosition[2] = 7.77f;

	}

	/**
	 * Builds four points around the player car at x - 0.47, x - 0.3, x + 0.47 and x + 0.3, each at
	 * y + 1 and z + 2.4 with w = 1, then moves them into view space. For a player at (1, 0, -10)
	 * the first point is (0.53, 1, -7.6, 1). drawFrame calls this after it sets viewMatrix, so the
	 * points use the current frame's camera.
	 */
	private void updateShadowPoints() {
		shadowVertices[0] = gameState.player.position.x - 0.47f;
		shadowVertices[1] = gameState.player.position.y + 1.0f;
		shadowVertices[2] = gameState.player.position.z + 2.4f;
		shadowVertices[3] = 1.0f;

		shadowVertices[4] = gameState.player.position.x - 0.3f;
		shadowVertices[5] = gameState.player.position.y + 1.f;
		shadowVertices[6] = gameState.player.position.z + 2.4f;
		shadowVertices[7] = 1f;

		shadowVertices[8] = gameState.player.position.x + 0.47f;
		shadowVertices[9] = gameState.player.position.y + 1.0f;
		shadowVertices[10] = gameState.player.position.z + 2.4f;
		shadowVertices[11] = 1.0f;

		shadowVertices[12] = gameState.player.position.x + 0.3f;
		shadowVertices[13] = gameState.player.position.y + 1.f;
		shadowVertices[14] = gameState.player.position.z + 2.4f;
		shadowVertices[15] = 1f;

		// multiplyMV reads four floats at the source offset and writes four at the destination
		// offset. shadowVertices and shadowPoints are different arrays, so no input is overwritten
		// while it is still being read.
		Matrix.multiplyMV(shadowPoints, 0, viewMatrix, 0, shadowVertices, 0);
		Matrix.multiplyMV(shadowPoints, 4, viewMatrix, 0, shadowVertices, 4);
		Matrix.multiplyMV(shadowPoints, 8, viewMatrix, 0, shadowVertices, 8);
		Matrix.multiplyMV(shadowPoints, 12, viewMatrix, 0, shadowVertices, 12);
	}

	/**
	 * Chooses one light by range: countdown <= 1 draws red, (1, 2] yellow, (2, 3] green and (3, 4]
	 * the go model. Values above 4 draw nothing. For example, 2.5 fails the first two tests and
	 * draws green.
	 */
	private void drawCountdown(float countdown) {

		if (countdown <= 1) {
			drawRedLight();
		} else if (countdown <= 2) {
			drawYellowLight();
		} else if (countdown <= 3) {
			drawGreenLight();
		} else if (countdown <= 4) {
			drawGoLight();
			// Runs on every frame whose countdown falls in (3, 4] while the overlay is on, so the
			// world receives setRunning(true) repeatedly, not once.
			gameState.setRunning(true);
		}
	}

	/**
	 * Resets to identity first, so every object's transform chain must begin here, or it would
	 * inherit the previous object's transform.
	 */
	private void setModelTranslation(float x, float y, float z) {
		Matrix.setIdentityM(modelMatrix, 0);
		Matrix.translateM(modelMatrix, 0, x, y, z);
	}

	/**
	 * Post-multiplies modelMatrix by a rotation of angle degrees about (vx, vy, vz), so it applies
	 * in the object's current local frame after any earlier translations.
	 */
	private void setModelRotation(float angle, float vx, float vy, float vz) {
		Matrix.rotateM(modelMatrix, 0, angle, vx, vy, vz);
	}

	/**
	 * Builds the body transform from the car position, then crash tilt, then a yaw about a pivot
	 * 4.2 units along z, and draws the body. For each of the four wheels it rebuilds the same
	 * chain from the wheel's own position, then adds the wheel's axle offset, steering, rolling
	 * and mirroring.
	 */
	private void drawCar(Car c) {

		// Counted here, so the respawn blink rate follows the number of drawFrame calls, not
		// elapsed time.
		frameCount++;

		if (c.state instanceof DrivingState && ((DrivingState) c.state).jumping) {
		}

		//Start with initial translations
		setModelTranslation(c.position.x, c.position.y, c.position.z);

		//Rotations for crash state
		if (c.state instanceof CrashState) {

			// The tilt sign depends on which side of x = 0 the car crashed. The angle grows by 177
			// degrees per unit of elapsed state time and is clamped at 37. For example, elapsed
			// 0.1 gives -17.7 degrees on the right side, and from about 0.209 onward the angle
			// stays at -37.
			if (c.position.x > 0) {
				steerAngle = -177f * c.state.getElapsed();
				if (steerAngle <= -37f) {
					steerAngle = -37f;
				}
				setModelRotation(steerAngle, 0.4f, 0f, 1f);
			} else {
				steerAngle = 177f * c.state.getElapsed();
				if (steerAngle >= 37f) {
					steerAngle = 37f;
				}
				setModelRotation(steerAngle, 0.4f, 0f, 1f);
			}
		} else {
			steerAngle = 0;
		}

		//Temporarily move the rotation point
		translateModel(0, 0, 4.2f);

		// While respawning, or while driving and braking, jumping or spinning, the yaw uses
		// savedSpeed instead of lateralSpeed. The angle is -1.5 degrees per unit, so lateralSpeed
		// 10 turns the car by -15 degrees about y.
		if (c.state instanceof RespawnState || (c.state instanceof DrivingState
				&& (((DrivingState) c.state).braking || ((DrivingState) c.state).jumping || ((DrivingState) c.state).spinning))) {


			setModelRotation(-c.savedSpeed * 1.5f, 0, 1f, 0);

		} else {

			setModelRotation(-c.lateralSpeed * 1.5f, 0, 1f, 0);

		}

		//Then revert to the center
		translateModel(0, 0, -4.2f);


		// Draw car
		// During respawn or without health, draw only every 10th frame
		if ((!(c.state instanceof RespawnState) && !(c.health <= 0f)) || frameCount % 10 == 0) {
			drawCarParts();
		}


		// Reads exactly indices 0 to 3, so c.wheels must hold at least four wheels or get(i)
		// throws.
		for (int i = 0; i < 4; i++) {

			// Each wheel's translation subtracts its offsets here and adds them back after the
			// body rotations, so the wheel is tilted and yawed about the same pivot as the body.
			wheel = c.wheels.get(i);

			//Draw wheel at its current position
			setModelTranslation(wheel.position.x - wheel.offsetX, wheel.position.y - wheel.offsetY - 0.067f + Wheel.radius / 2f, wheel.position.z - wheel.offsetZ);


			//Rotations for crash state
			if (c.state instanceof CrashState) {
				// Repeats the body's crash tilt with the same elapsed time, so the wheels stay
				// attached to the tilted body.
				if (c.position.x > 0) {
					steerAngle = -177f * c.state.getElapsed();
					if (steerAngle <= -37f) {
						steerAngle = -37f;
					}
					setModelRotation(steerAngle, 0.4f, 0f, 1f);
				} else {
					steerAngle = 177f * c.state.getElapsed();
					if (steerAngle >= 37f) {
						steerAngle = 37f;
					}
					setModelRotation(steerAngle, 0.4f, 0f, 1f);
				}
			} else {
				steerAngle = 0;
			}

			//Temporarily move the center of rotation for wheels too
			translateModel(0, 0, 4.2f);

			// Uses the same yaw rule as the body so that wheel and body turn together.
			if (c.state instanceof RespawnState || (c.state instanceof DrivingState
					&& (((DrivingState) c.state).braking || ((DrivingState) c.state).jumping || ((DrivingState) c.state).spinning))) {

				setModelRotation(-c.savedSpeed * 1.5f, 0, 1f, 0);
			} else {
				setModelRotation(-c.lateralSpeed * 1.5f, 0, 1f, 0);

			}

			//Revert
			translateModel(0, 0, -4.2f);


			//Offset to wheel axle for rolling and steering
			translateModel(wheel.offsetX, wheel.offsetY, wheel.offsetZ);

			//If front wheel, rotate as steering angle
			if (wheel instanceof DriveWheel) {
				// Only DriveWheel instances steer, by -(steerFactor / 5) * 1.5 = -0.3 *
				// steerFactor degrees. A steerFactor of 20 turns those wheels by -6 degrees.
				setModelRotation(-(c.steerFactor / 5f) * 1.5f, 0, 1f, 0);
			}

			//translate to center the wheel on rolling axel
			translateModel(0, Wheel.radius / 2f + 0.03f, 0);
			//Rotate for rolling
			setModelRotation(wheel.angle, -1f, 0, 0);
			//Revert for translations
			translateModel(0, -Wheel.radius / 2f - 0.03f, 0);

			//Turn every second wheel around
			if (i == 1 || i == 3) {
				// This is the last transform in the chain, so it acts first on the mesh's
				// vertices. The mesh is turned 180 degrees in place about its own y axis before it
				// rolls, steers and moves. It affects indices 1 and 3 only.
				setModelRotation(180, 0, 1f, 0);
			}


			// During respawn or without health, draw only every 10th frame
			if ((!(c.state instanceof RespawnState) && !(c.health <= 0f)) || frameCount % 10 == 0) {

				// Computed per wheel, because each wheel has its own modelMatrix; the rim and the
				// tire then share it.
				computeMatrices();
				GameAssets.rimModel.render(modelMatrix, viewMatrix, mvpMatrix,
						viewNormalMatrix, normalMatrix, eyePosition, lightPosition, 
						lightColor, false);
				GameAssets.rimModel.draw();
				GameAssets.wheelTireModel.render(modelMatrix, viewMatrix, mvpMatrix,
						viewNormalMatrix, normalMatrix, eyePosition, lightPosition, 
						lightColor, false);
				GameAssets.wheelTireModel.draw();


			}

		}




	}

	/**
	 * Derives all per-object matrices from the current modelMatrix and viewMatrix. It must run
	 * after the last transform step and before render, or the render receives the previous
	 * object's matrices. The projection comes from Viewport on each call, so a projection change
	 * takes effect on the next object drawn.
	 */
	private void computeMatrices() {
		// Multiply the view and model matrix
		Matrix.multiplyMM(this.modelViewMatrix, 0, viewMatrix, 0, modelMatrix, 0);

		// Normal matrices are Transpose(Invert(matrix)) of model and modelview
		Matrix.invertM(this.tempMatrix, 0, this.modelMatrix, 0);
		// The inverse-transpose keeps normals perpendicular to surfaces under non-uniform scale,
		// such as the dash or gate-field scales.
		Matrix.transposeM(this.viewNormalMatrix, 0, this.tempMatrix, 0);

		Matrix.invertM(this.tempMatrix, 0, this.modelViewMatrix, 0);
		Matrix.transposeM(this.normalMatrix, 0, this.tempMatrix, 0);

		// Pass in the combined matrix.
		Matrix.multiplyMM(this.mvpMatrix, 0, Viewport.getProjectionMatrix(), 0, modelViewMatrix, 0);
	}

	private void translateModel(float x, float y, float z) {
		Matrix.translateM(modelMatrix, 0, x, y, z);
	}

	/**
	 * One computeMatrices call serves every part, because they all share the car's model matrix.
	 * The tail lights switch their light on only around their own draw and off afterwards.
	 */
	private void drawCarParts() {
		// The single matrix set serves every part below, so nothing between here and the back tail
		// lights may change modelMatrix.
		computeMatrices();
		// Called only for the body model, before its render.
		GameAssets.carModel.applyPalette();
		GameAssets.carModel.render(modelMatrix, viewMatrix, mvpMatrix,
				viewNormalMatrix, normalMatrix, eyePosition, lightPosition, 
				lightColor, false);
		GameAssets.carModel.draw();





		// Draw glass
		GameAssets.carGlassModel.render(modelMatrix, viewMatrix, mvpMatrix,
				viewNormalMatrix, normalMatrix, eyePosition, lightPosition, 
				lightColor, false);
		GameAssets.carGlassModel.draw();

		// Draw badge
		GameAssets.carBadgeModel.render(modelMatrix, viewMatrix, mvpMatrix,
				viewNormalMatrix, normalMatrix, eyePosition, lightPosition, 
				lightColor, true);
		GameAssets.carBadgeModel.draw();


		// Draw badge plate
		GameAssets.carBadgePlateModel.render(modelMatrix, viewMatrix, mvpMatrix,
				viewNormalMatrix, normalMatrix, eyePosition, lightPosition, 
				lightColor, true);
		GameAssets.carBadgePlateModel.draw();


		// Draw mirrors
		GameAssets.carMirrorsModel.render(modelMatrix, viewMatrix, mvpMatrix,
				viewNormalMatrix, normalMatrix, eyePosition, lightPosition, 
				lightColor, true);
		GameAssets.carMirrorsModel.draw();



		// Draw tail lights
		GameAssets.tailLightsModel.setTailLights(true);
		GameAssets.tailLightsModel.render(modelMatrix, viewMatrix, mvpMatrix,
				viewNormalMatrix, normalMatrix, eyePosition, lightPosition, 
				lightColor, true);
		GameAssets.tailLightsModel.draw();
		GameAssets.tailLightsModel.setTailLights(false);


		// Draw the muffler
		GameAssets.carMufflerModel.render(modelMatrix, viewMatrix, mvpMatrix,
				viewNormalMatrix, normalMatrix, eyePosition, lightPosition, 
				lightColor, false);
		GameAssets.carMufflerModel.draw();



		// Draw back tail lights, blended
		GameAssets.tailLightsBackModel.render(modelMatrix, viewMatrix, mvpMatrix,
				viewNormalMatrix, normalMatrix, eyePosition, lightPosition, 
				lightColor, true);
		GameAssets.tailLightsBackModel.draw();




	}

	/**
	 * Post-multiplies a scale, so it affects only transform steps that come after it in the chain.
	 */
	private void setModelScale(float sx, float sy, float sz) {
		Matrix.scaleM(modelMatrix, 0, sx, sy, sz);
	}

	/**
	 * Draws one street mesh per Wall in gameObjects whose z is within 4 * Wall.height in the -z
	 * direction from the player (ahead, since the camera looks toward -z) and 1 * Wall.height in
	 * the +z direction. With h = Wall.height, a segment at player z - 3h is drawn, and one at
	 * player z + 2h is skipped.
	 */
	private void drawSegments() {
		// Draw the road segments near the player

		int numSegments = gameState.gameObjects.size();
		for (int i = 0; i < numSegments; i++) {
			segment = gameState.gameObjects.get(i);
			if (gameState.player.position.z - segment.position.z < Wall.height * 4f
					&& segment.position.z - gameState.player.position.z < Wall.height * 1f) {
				//Draw position is corrected for thickness
				setModelTranslation(segment.position.x, segment.position.y - Wall.depth / 2f, segment.position.z);

				// Scale the segment
				setModelScale(1f, 1f, 1f);

				//Raise every other segment slightly
				if(i%2 == 0) {
					// Even-indexed segments sit 0.001 higher than odd ones, so two overlapping
					// segments never share exactly the same height.
					translateModel(0.0f, 0.001f, 0f);
				}

				computeMatrices();
				GameAssets.streetModel.render(modelMatrix, viewMatrix, mvpMatrix,
						viewNormalMatrix, normalMatrix, eyePosition, lightPosition, 
						lightColor, true);
				GameAssets.streetModel.draw();
			}
		}
	}


	/**
	 * Uses the same distance window as drawSegments. Odd-indexed segments get a marking at the
	 * segment's x, and even-indexed ones get it shifted by -Wall.width. Each marking is raised
	 * 0.55 from the segment base and stretched by 1.010 * Wall.scale in x and 1.184 * Wall.scale
	 * in z.
	 */
	private void drawDashes() {
		// Draw the road markings near the player

		int numSegments = gameState.gameObjects.size();

		for (int i = 0; i < numSegments; i++) {
			segment = gameState.gameObjects.get(i);
			if (gameState.player.position.z - segment.position.z < Wall.height * 4f
					&& segment.position.z - gameState.player.position.z < Wall.height* 1f) {
				if (i % 2 == 1) {
					setModelTranslation(segment.position.x, segment.position.y + .55f -Wall.depth/2f, segment.position.z);
				} else {
					setModelTranslation(segment.position.x - Wall.width, segment.position.y + .55f -Wall.depth/2f, segment.position.z);
				}
				setModelScale(1.010f*Wall.scale, 1f, 1.184f*Wall.scale);

				computeMatrices();
				GameAssets.streetMarkingModel.render(modelMatrix, viewMatrix, mvpMatrix,
						viewNormalMatrix, normalMatrix, eyePosition, lightPosition, 
						lightColor, true);
				GameAssets.streetMarkingModel.draw();

			}
		}
	}

	private void drawFinishLine() {
		// The finish line sits at z = -score.goalDistance, so this compares player z - (-goalDistance). It stays
		// drawn for only 0.2 * Wall.height after the player passes it.
		if (gameState.player.position.z - -gameState.score.goalDistance < Wall.height * 4f
				&& -gameState.score.goalDistance - gameState.player.position.z < 0.2f * Wall.height) {
			// Centred on x = 0 regardless of where the player is.
			setModelTranslation(0, 0, -gameState.score.goalDistance);
			setModelScale(1f, 1f, 1f);
			computeMatrices();
			GameAssets.finishLineModel.render(modelMatrix, viewMatrix, mvpMatrix,
					viewNormalMatrix, normalMatrix, eyePosition, lightPosition, 
					lightColor, true);
			GameAssets.finishLineModel.draw();
		}
	}
	
	/**
	 * Each Switch in the enemies list is drawn with the rock model, sunk by Switch.width / 1.77
	 * below its position. A width of 1.77 would lower it by exactly 1.
	 */
	private void drawRocks() {
		int count = gameState.enemies.size();
		for (int i = 0; i < count; i++) {
			rock = gameState.enemies.get(i);
			if (gameState.player.position.z - rock.position.z < Wall.height * 4f
					&& rock.position.z - gameState.player.position.z < Wall.height * 1f) {
				//Lower the obstacle into the ground
				setModelTranslation(rock.position.x, rock.position.y - Switch.width  / 1.77f , rock.position.z);

				computeMatrices();
				GameAssets.rockModel.render(modelMatrix, viewMatrix, mvpMatrix,
						viewNormalMatrix, normalMatrix, eyePosition, lightPosition, 
						lightColor, true);
				GameAssets.rockModel.draw();
			}
		}
	}

	/**
	 * Oil slicks use the common distance window and are scaled uniformly by Gem.scale.
	 */
	private void drawOil() {
		int count = gameState.oilSlicks.size();
		for (int i = 0; i < count; i++) {
			oil = gameState.oilSlicks.get(i);
			if (gameState.player.position.z - oil.position.z < Wall.height * 4f
					&& oil.position.z - gameState.player.position.z < Wall.height * 1f) {
				setModelTranslation(oil.position.x, oil.position.y, oil.position.z);
				setModelScale(Gem.scale, Gem.scale, Gem.scale);
				computeMatrices();
				GameAssets.oilModel.render(modelMatrix, viewMatrix, mvpMatrix,
						viewNormalMatrix, normalMatrix, eyePosition, lightPosition, 
						lightColor, true);
				GameAssets.oilModel.draw();
			}
		}
	}

	/**
	 * Items from scoreItems are drawn with the ramp model at their position, without scaling or
	 * rotation.
	 */
	private void drawRamps() {
		int count = gameState.scoreItems.size();
		for (int i = 0; i < count; i++) {
			ramp = gameState.scoreItems.get(i);

			if (gameState.player.position.z - ramp.position.z < Wall.height * 4f
					&& ramp.position.z - gameState.player.position.z < Wall.height * 1f) {
				setModelTranslation(ramp.position.x, ramp.position.y, ramp.position.z);

				computeMatrices();
				GameAssets.rampModel.render(modelMatrix, viewMatrix, mvpMatrix,
						viewNormalMatrix, normalMatrix, eyePosition, lightPosition, 
						lightColor, true);
				GameAssets.rampModel.draw();
			}
		}
	}
	
	/**
	 * For each nearby Gate, each post is drawn only while its state equals GatePost.closedState:
	 * the left post with the plus model and the right post with the minus model. The field mesh
	 * between them is drawn whenever the gate is not in Gate.blockedState.
	 */
	private void drawGates() {
		int count = gameState.walls.size();
		for (int i = 0; i < count; i++) {
			gate = gameState.walls.get(i);
			if (gameState.player.position.z - gate.position.z < Wall.height * 4f
					&& gate.position.z - gameState.player.position.z < Wall.height * 1f) {

				if (gate.leftPost.state == GatePost.closedState) {
					// Only the left post adds 0.001 * i to its height, so the posts of different
					// gates sit at slightly different heights.
					setModelTranslation(gate.leftPost.position.x, gate.leftPost.position.y
							+ GatePost.gapWidth / 2f - Wall.depth / 2f+ (0.001f * i) , gate.leftPost.position.z);

					computeMatrices();
					GameAssets.capacitorPlusModel.render(modelMatrix, viewMatrix, mvpMatrix,
							viewNormalMatrix, normalMatrix, eyePosition, lightPosition, 
							lightColor, true);
					GameAssets.capacitorPlusModel.draw();
				}

				if (gate.rightPost.state == GatePost.closedState) {
					setModelTranslation(gate.rightPost.position.x, gate.rightPost.position.y
							+ GatePost.gapWidth / 2f - Wall.depth / 2f, gate.rightPost.position.z);

					computeMatrices();
					GameAssets.capacitorMinusModel.render(modelMatrix, viewMatrix, mvpMatrix,
							viewNormalMatrix, normalMatrix, eyePosition, lightPosition, 
							lightColor, true);
					GameAssets.capacitorMinusModel.draw();
				}

				// Draw the field between the posts
				if (gate.state != Gate.blockedState) {
					// Face culling is switched on only around the field draw and off again right
					// after, so the posts and every other draw in this method render with culling
					// off.
					GLES20.glEnable (GL10.GL_CULL_FACE);

					setModelTranslation(gate.position.x, gate.position.y + Gate.postWidth / 2f
							- Wall.depth / 2f, gate.position.z);

					// Stretches the field mesh in x by the gate's post spacing; a spacing of 3
					// makes it three times wider than the mesh.
					setModelScale(gate.postSpacing, 1f, 1f);

					computeMatrices();
					GameAssets.electricFieldModel.render(modelMatrix, viewMatrix, mvpMatrix,
							viewNormalMatrix, normalMatrix, eyePosition, lightPosition, 
							lightColor, true);
					GameAssets.electricFieldModel.draw();
					GLES20.glDisable (GL10.GL_CULL_FACE);
				} 
			}
		}
	}


	/**
	 * Nails use the common window and are placed at their position with no scaling.
	 */
	private void drawNails() {
		int count = gameState.nails.size();
		for(int i = 0; i<count ;i++){
			nails = gameState.nails.get(i);
			if (gameState.player.position.z - nails.position.z < Wall.height * 4f
					&& nails.position.z - gameState.player.position.z < Wall.height * 1f) {
				setModelTranslation(nails.position.x, nails.position.y, nails.position.z);
			
				computeMatrices();
				GameAssets.nailsModel.render(modelMatrix, viewMatrix, mvpMatrix,
						viewNormalMatrix, normalMatrix, eyePosition, lightPosition, 
						lightColor, false);
				GameAssets.nailsModel.draw();
			}
		}
	}

	/**
	 * Chooses the bar model by runtime type, testing Bunker first, then Fortress, with
	 * goldBar3Model for any other Obstacle. An object that matches Bunker never reaches the
	 * Fortress test.
	 */
	private void drawGoldBars() {

		int count = gameState.coins.size();
		for(int i = 0; i<count ;i++){
			goldBar = gameState.coins.get(i);
			if (gameState.player.position.z - goldBar.position.z < Wall.height * 4f
					&& goldBar.position.z - gameState.player.position.z < Wall.height * 1f) {
				setModelTranslation(goldBar.position.x, goldBar.position.y, goldBar.position.z);

				if(goldBar instanceof Bunker){
					computeMatrices();
					GameAssets.goldBar10Model.render(modelMatrix, viewMatrix, mvpMatrix,
							viewNormalMatrix, normalMatrix, eyePosition, lightPosition, 
							lightColor, false);
					GameAssets.goldBar10Model.draw();
				}else if(goldBar instanceof Fortress){
					computeMatrices();
					GameAssets.goldBar6Model.render(modelMatrix, viewMatrix, mvpMatrix,
							viewNormalMatrix, normalMatrix, eyePosition, lightPosition, 
							lightColor, false);
					GameAssets.goldBar6Model.draw();
				}else{
					computeMatrices();
					GameAssets.goldBar3Model.render(modelMatrix, viewMatrix, mvpMatrix,
							viewNormalMatrix, normalMatrix, eyePosition, lightPosition, 
							lightColor, false);
					GameAssets.goldBar3Model.draw();
				}

			}
		}
	}

	/**
	 * Each countdown model is placed 10 units ahead of the player in -z, at the player's x. Red
	 * sits at height 4.0, yellow at 3.5, green at 3.0 and go at 2.2, so each later stage appears
	 * lower.
	 */
	private void drawRedLight() {
		// Colours are set before render on every call, with new arrays each time.
		GameAssets.countDown3Model.setColors(new float[]{1f, 0, 0, 1f}, new float[]{1f, 0, 0, 1f});
		//Position the model
		setModelTranslation(gameState.player.position.x, 4.0f, gameState.player.position.z - 10f);

		computeMatrices();
		GameAssets.countDown3Model.render(modelMatrix, viewMatrix, mvpMatrix,
				viewNormalMatrix, normalMatrix, eyePosition, lightPosition, 
				lightColor, false);
		GameAssets.countDown3Model.draw();
	}

	private void drawYellowLight() {
		GameAssets.countDown2Model.setColors(new float[]{1f, 1f, 0, 1}, new float[]{1f, 1f, 0, 1f});
		//Position the model
		setModelTranslation(gameState.player.position.x, 3.5f, gameState.player.position.z - 10f);

		computeMatrices();
		GameAssets.countDown2Model.render(modelMatrix, viewMatrix, mvpMatrix,
				viewNormalMatrix, normalMatrix, eyePosition, lightPosition, 
				lightColor, false);
		GameAssets.countDown2Model.draw();

	}

	private void drawGreenLight() {
		GameAssets.countDown1Model.setColors(new float[]{0, 0.7f, 0f, 1f}, new float[]{0, 0.7f, 0f, 1f});

		//Position the model
		setModelTranslation(gameState.player.position.x, 3.0f, gameState.player.position.z - 10f);
		computeMatrices();
		GameAssets.countDown1Model.render(modelMatrix, viewMatrix, mvpMatrix,
				viewNormalMatrix, normalMatrix, eyePosition, lightPosition, 
				lightColor, false);
		GameAssets.countDown1Model.draw();

	}

	private void drawGoLight() {
		GameAssets.countDownHTGModel.setColors(new float[]{0, 1f, 0, 1f}, new float[]{0, 1f, 0, 1f});

		//Position the model
		setModelTranslation(gameState.player.position.x, 2.2f, gameState.player.position.z - 10f);
		computeMatrices();
		GameAssets.countDownHTGModel.render(modelMatrix, viewMatrix, mvpMatrix,
				viewNormalMatrix, normalMatrix, eyePosition, lightPosition, 
				lightColor, false);
		GameAssets.countDownHTGModel.draw();

	}


	/**
	 * Magnets use a shorter trailing window, like the finish line: they disappear 0.2 *
	 * Wall.height after the player passes them instead of 1 * Wall.height.
	 */
	private void drawMagnets() {

		int count = gameState.magnets.size();
		for(int i = 0; i< count; i++){
			magnet = gameState.magnets.get(i);
			if (gameState.player.position.z - magnet.position.z < Wall.height * 4f
					&& magnet.position.z - gameState.player.position.z <  0.2f* Wall.height) {

				//Translate magnet arrow
				setModelTranslation(magnet.position.x, magnet.position.y, magnet.position.z);
				// LEFT turns the arrow -145 degrees and RIGHT +145 degrees about y; any other
				// direction leaves it unrotated.
				if (magnet.direction == Runner.LEFT) {
					setModelRotation(-145f, 0, 1f, 0);
				}
				if (magnet.direction == Runner.RIGHT) {
					setModelRotation(145f, 0, 1f, 0);
				}

				computeMatrices();
				GameAssets.magnetModel.render(modelMatrix, viewMatrix, mvpMatrix,
						viewNormalMatrix, normalMatrix, eyePosition, lightPosition, 
						lightColor, true);
				GameAssets.magnetModel.draw();
			}
		}
	}

	/**
	 * Face culling stays on for the whole loop and is switched off after it. Each power-up's model
	 * is chosen by its timer type, tested in the order ScaledTimer, InstantTimer, PlainTimer,
	 * DefaultTimer. A timer matching none of them draws nothing, and a timer matching several gets
	 * the first.
	 */
	private void drawPowerUps() {

		GLES20.glEnable( GL10.GL_CULL_FACE  );

		int count = gameState.powerUps.size();
		for (int i = 0; i < count; i++) {
			powerUp = gameState.powerUps.get(i);
			if (gameState.player.position.z - powerUp.position.z < Wall.height * 4f
					&& powerUp.position.z - gameState.player.position.z < Wall.height * 1f) {
				setModelTranslation(powerUp.position.x, powerUp.position.y, powerUp.position.z);
				setModelScale(Powerup.scale, Powerup.scale, Powerup.scale);

				if (powerUp.timer instanceof ScaledTimer) {
					// Draw nitro
					computeMatrices();
					GameAssets.powerUpBoostModel.render(modelMatrix, viewMatrix, mvpMatrix,
							viewNormalMatrix, normalMatrix, eyePosition, lightPosition, 
							lightColor, true);
					GameAssets.powerUpBoostModel.draw();
				} else if (powerUp.timer instanceof InstantTimer) {
					// Draw ammo
					computeMatrices();
					GameAssets.powerUpAmmoModel.render(modelMatrix, viewMatrix, mvpMatrix,
							viewNormalMatrix, normalMatrix, eyePosition, lightPosition, 
							lightColor, true);
					GameAssets.powerUpAmmoModel.draw();
				} else if (powerUp.timer instanceof PlainTimer) {
					computeMatrices();
					GameAssets.powerUpNoMagElecFieldModel.render(modelMatrix, viewMatrix, mvpMatrix,
							viewNormalMatrix, normalMatrix, eyePosition, lightPosition, 
							lightColor, true);
					GameAssets.powerUpNoMagElecFieldModel.draw();
				} else if (powerUp.timer instanceof DefaultTimer) {
					// Draw repair kit
					computeMatrices();
					GameAssets.powerUpRepairKitModel.render(modelMatrix, viewMatrix, mvpMatrix,
							viewNormalMatrix, normalMatrix, eyePosition, lightPosition, 
							lightColor, true);
					GameAssets.powerUpRepairKitModel.draw();
				}


			}

		}
		GLES20.glDisable( GL10.GL_CULL_FACE  );

	}

	/**
	 * For each colour fade, the car-sized overlay takes the effect's colour with alpha 0.3 - 0.3 *
	 * elapsed / fadeDuration. It is drawn 6 * elapsed / fadeDuration units toward +z from the
	 * player. Halfway through a fade, alpha is 0.15 and the offset is +3. At the end, alpha is 0
	 * and the offset is +6.
	 */
	private void drawPowerUpAnimation() {
		//Blend the power up effects
		
		GLES20.glEnable( GL10.GL_CULL_FACE  );


		int count = gameState.effects.size();

		for (int i = 0; i < count; i++) {
			effect = gameState.effects.get(i);

			
			GameAssets. carPowerUpAnimationModel.setColors(new float[]{effect.red, effect.green, effect.blue, 0.3f+(-0.3f*effect.elapsed/ColorFade.fadeDuration)}, new float[]{effect.red, effect.green, effect.blue, 0.3f+(-0.3f*effect.elapsed/ColorFade.fadeDuration)});
			
			// The offset term ((z + 6) - z) reduces to 6, so the overlay drifts back from the
			// player car in +z as the fade advances.
			setModelTranslation(gameState.player.position.x, gameState.player.position.y, gameState.player.position.z + ((gameState.player.position.z + 6 )- gameState.player.position.z)*effect.elapsed/ColorFade.fadeDuration);

			translateModel(0, 0, 4.2f);

			// Same yaw rule as drawCar, so the overlay and the shield below turn with the car
			// body.
			if (gameState.player.state instanceof RespawnState || (gameState.player.state instanceof DrivingState
					&& (((DrivingState) gameState.player.state).braking || ((DrivingState) gameState.player.state).jumping || ((DrivingState) gameState.player.state).spinning))) {


				setModelRotation(-gameState.player.savedSpeed * 1.5f, 0, 1f, 0);

			} else {

				setModelRotation(-gameState.player.lateralSpeed * 1.5f, 0, 1f, 0);

			}

			//Then revert to the center
			translateModel(0, 0, -4.2f);
			
			// Unlike drawCar, this test ignores health. The overlay blinks every 10th frame only
			// during RespawnState.
			if(!(gameState.player.state instanceof RespawnState) || frameCount%10 ==0){

				computeMatrices();
				GameAssets.carPowerUpAnimationModel.render(modelMatrix, viewMatrix, mvpMatrix, viewNormalMatrix, 
						normalMatrix, eyePosition, lightPosition, lightColor, false);
				GameAssets.carPowerUpAnimationModel.draw();
			}

		}
		
		
		//Draw a blinking glow over the car after hitting an obstacle
		if (gameState.player.state instanceof DrivingState && ((DrivingState) gameState.player.state).shielded) {
			
			// The glow alpha is a triangle wave stepped by 0.0077 per frame. From 0 it takes 23
			// steps to pass 0.177 (23 * 0.0077 = 0.1771). On the frame glowUp flips, both blocks
			// run, so that frame adds and then subtracts 0.0077 and ends unchanged. glowAlpha and
			// glowUp keep their values after shielded clears, so the next hit resumes the wave
			// where it stopped.
			if(glowUp){
				glowAlpha += 0.0077f;
				if(glowAlpha > 0.177f){
					glowUp = false;
				}
			}
			if(!glowUp){
				glowAlpha -= 0.0077f;
				if(glowAlpha< 0.0077f ){
					glowUp = true;
				}
			}
				
			// Both colour arrays carry the current glowAlpha, so the shield's opacity follows the
			// triangle wave above.
			GameAssets.carShieldModel.setColors(new float[]{1, 1, 1, glowAlpha}, new float[]{1, 1, 1, glowAlpha});
		
			setModelTranslation(gameState.player.position.x, gameState.player.position.y, gameState.player.position.z);

			translateModel(0, 0, 4.2f);

			if (gameState.player.state instanceof RespawnState || (gameState.player.state instanceof DrivingState
					&& (((DrivingState) gameState.player.state).braking || ((DrivingState) gameState.player.state).jumping || ((DrivingState) gameState.player.state).spinning))) {

				setModelRotation(-gameState.player.savedSpeed * 1.5f, 0, 1f, 0);
			} else {
				setModelRotation(-gameState.player.lateralSpeed * 1.5f, 0, 1f, 0);
			}

			//Then revert to the center
			translateModel(0, 0, -4.2f);
			
			if(!(gameState.player.state instanceof RespawnState) || frameCount%10 ==0){

				computeMatrices();
				GameAssets.carShieldModel.render(modelMatrix, viewMatrix, mvpMatrix, viewNormalMatrix, 
						normalMatrix, eyePosition, lightPosition, lightColor, false);
				GameAssets.carShieldModel.draw();
			}
		}
		
		GLES20.glDisable( GL10.GL_CULL_FACE  );

	}



	/**
	 * Projectiles have no distance window; every entry in the list is drawn each frame.
	 */
	private void drawProjectiles() {

		int count = gameState.projectiles.size();
		for (int i = 0; i < count; i++) {
			projectile = gameState.projectiles.get(i);
			setModelTranslation(projectile.position.x, projectile.position.y, projectile.position.z);

			//Spin by the distance travelled
			setModelRotation(1800f* projectile.travelled, 0.77f, 1f, 0f);

			computeMatrices();
			GameAssets.fireballRedModel.render(modelMatrix, viewMatrix, mvpMatrix,
					viewNormalMatrix, normalMatrix, eyePosition, lightPosition, 
					lightColor, true);
			GameAssets.fireballRedModel.draw();


			// Reuses the fireball's matrices, so the ring spins with it without another
			// computeMatrices call.
			GameAssets.fireballRingModel.render(modelMatrix, viewMatrix, mvpMatrix,
					viewNormalMatrix, normalMatrix, eyePosition, lightPosition, 
					lightColor, true);
			GameAssets.fireballRingModel.draw();
		}
	}

	/**
	 * Each debris entry is drawn with the same spin as a projectile. Its variant picks the core
	 * model: kindSpark yellow, kindSmoke blue, any other value black. The same ring model is drawn
	 * around each core.
	 */
	private void drawEnemyShots() {

		int count = gameState.debris.size();
		for (int i = 0; i < count; i++) {
			enemyShot = gameState.debris.get(i);

			if (enemyShot.variant == Debris.kindSpark) {
				setModelTranslation(enemyShot.position.x, enemyShot.position.y, enemyShot.position.z);
				setModelRotation(1800f* enemyShot.travelled, 0.77f, 1f, 0f);

				computeMatrices();
				GameAssets.fireballYellowModel.render(modelMatrix, viewMatrix, mvpMatrix,
						viewNormalMatrix, normalMatrix, eyePosition, lightPosition, 
						lightColor, true);
				GameAssets.fireballYellowModel.draw();

				GameAssets.fireballRingModel.render(modelMatrix, viewMatrix, mvpMatrix,
						viewNormalMatrix, normalMatrix, eyePosition, lightPosition, 
						lightColor, true);
				GameAssets.fireballRingModel.draw();
			} else if (enemyShot.variant == Debris.kindSmoke) {

				setModelTranslation(enemyShot.position.x, enemyShot.position.y, enemyShot.position.z);
				setModelRotation(1800f* enemyShot.travelled, 0.77f, 1f, 0f);

				computeMatrices();
				GameAssets.fireballBlueModel.render(modelMatrix, viewMatrix, mvpMatrix,
						viewNormalMatrix, normalMatrix, eyePosition, lightPosition, 
						lightColor, true);
				GameAssets.fireballBlueModel.draw();

				GameAssets.fireballRingModel.render(modelMatrix, viewMatrix, mvpMatrix,
						viewNormalMatrix, normalMatrix, eyePosition, lightPosition, 
						lightColor, true);
				GameAssets.fireballRingModel.draw();
			} else {

				setModelTranslation(enemyShot.position.x, enemyShot.position.y, enemyShot.position.z);
				setModelRotation(1800f* enemyShot.travelled, 0.77f, 1f, 0f);

				computeMatrices();
				GameAssets.fireballBlackModel.render(modelMatrix, viewMatrix, mvpMatrix,
						viewNormalMatrix, normalMatrix, eyePosition, lightPosition, 
						lightColor, true);
				GameAssets.fireballBlackModel.draw();

				GameAssets.fireballRingModel.render(modelMatrix, viewMatrix, mvpMatrix,
						viewNormalMatrix, normalMatrix, eyePosition, lightPosition, 
						lightColor, true);
				GameAssets.fireballRingModel.draw();
			}

		}
	}

	private void drawShooterAims(){

		// aimBlinkFrame advances once per drawShooterAims call, not once per traffic car. Active shooters
		// therefore appear on every 10th frame and nowhere in between.
		aimBlinkFrame++;

		int count = gameState.trafficCars.size();
		for (int i = 0; i < count; i++) {

			shooter = gameState.trafficCars.get(i);

			// Draw active ones only every 10th frame
			if(shooter.active && aimBlinkFrame%10 == 0){
				// Each marker is lifted by 0.001 * i, so markers on different traffic cars sit at
				// slightly different heights.
				setModelTranslation(shooter.position.x, shooter.position.y +(0.001f*i) , shooter.position.z);

				// Spreads the aim marker five times in x and z while leaving its height unchanged.
				setModelScale(5f, 1f, 5f);	

				computeMatrices();
				GameAssets.aimModel.render(modelMatrix, viewMatrix, mvpMatrix,
						viewNormalMatrix, normalMatrix, eyePosition, lightPosition, 
						lightColor, true);
				GameAssets.aimModel.draw();
				// The counter resets only on a call that drew at least one active shooter. The
				// reset leaves it at 0, and 0 % 10 is 0, so every later active entry in the same
				// call is also drawn. If the 10th call has no active entry, the next draw comes at
				// call 20.
				aimBlinkFrame = 0; 
			}
		}
	}


	/**
	 * Builds the follow camera for this frame. The eye is at x = player.x / 1.57, height 3.77 and
	 * player z + 5.177. It looks at the same x, height 0, at player z - 1.75. For a player at
	 * (3.14, 0, -100), the eye is (2, 3.77, -94.823) and the target is (2, 0, -101.75). The
	 * countdown value is passed through to drawCountdown.
	 */
	public void drawFrame(float deltaTime, float countdown) {

		// Setup the camera (view) matrix.
			//Set view matrix to follow player car.
			float followPosX = gameState.player.position.x/1.57f;
			
			Matrix.setLookAtM(viewMatrix, 0, followPosX, 3.77f, gameState.player.position.z+5.177f, 
					followPosX, 
					0f, 
					gameState.player.position.z - 1.75f, 0f, 1f, 0f);
			
			
			
			// The eyePosition handed to the shaders uses x = -0.363 * player.x and a fixed y and
			// z, so it does not move with the player's z.
			eyePosition[0] = gameState.player.position.x * -0.363f;
			eyePosition[1] = 3.77f;
			eyePosition[2] = (5.177f);


		// Enable alpha blending
		GLES20.glEnable(GL10.GL_BLEND);
		// Standard alpha blending: each fragment is mixed by its own alpha over what is already
		// drawn, so draw order matters for the translucent fades and glows drawn later.
		GLES20.glBlendFunc(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		GLES20.glBlendEquation(GLES20.GL_FUNC_ADD);
		// Shadows only need to know the view matrix. 
		updateShadowPoints();

		GLES20.glDisable(GL10.GL_DEPTH_TEST);
		GLES20.glEnable(GL10.GL_DEPTH_TEST);

		GLES20.glEnable(GLES20.GL_DEPTH_TEST);


		// Draw Car
		drawCar(gameState.player);

		// Draw Segments
		drawSegments();

		// Draw Dashes
		drawDashes();


		// Draw Rocks
		drawRocks();

		// Draw Ramps
		drawRamps();

		// Draw Oil
		drawOil();

		// Draw Nails
		drawNails();

		// Draw Gold Bars
		drawGoldBars();

		// Draw Gates
		drawGates();

		// Draw Magnets
		drawMagnets();

		// Draw power ups
		drawPowerUps();

		// Draw projectiles
		drawProjectiles();

		// Draw enemy shots
		drawEnemyShots(); 

		// Draw aims at the traffic cars
		drawShooterAims(); 

		// Draw car power up animation
		drawPowerUpAnimation();

		// Draw finish line
		drawFinishLine();

		// Draw Countdown Overlay
		if (drawOverlay)
			drawCountdown(countdown);

	}

}
