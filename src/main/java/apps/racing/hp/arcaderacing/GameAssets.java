/*
 * Holds the game's screens, 3D models and sounds as static fields that any class reads through
 * GameAssets. loadAssets builds them in the order screens, models, sounds, and
 * GameArcadeRacing.onSurfaceCreated calls it on the first surface creation. On each later creation
 * resetAll is called instead: it asks the existing screens and models to reload and leaves the
 * sounds untouched. The playSound overloads and playClamped are the playback path, and each checks
 * GameSave.soundEnabled on every call, so turning sound off takes effect at the next play without
 * touching the Sound objects.
 */
package apps.racing.hp.arcaderacing;

import app.engine.Sound;
import app.android.GameActivity;
import apps.racing.hp.arcaderacing.paintshop.CountdownRenderer;
import apps.racing.hp.arcaderacing.paintshop.HelpScreen;
import apps.racing.hp.arcaderacing.paintshop.MainMenuScreen;
import apps.racing.hp.arcaderacing.paintshop.PaintShopScreen;
import apps.racing.hp.arcaderacing.paintshop.PlayScreen;
import apps.racing.hp.arcaderacing.paintshop.RaceScreen;
import apps.racing.hp.arcaderacing.paintshop.SettingsScreen;
import apps.racing.hp.arcaderacing.render.MeshModel;

public class GameAssets {

    /**
     * GameArcadeRacing.getScreen returns mainMenuScreen, the first screen.
     */
    public static MainMenuScreen mainMenuScreen;
    /**
     * Like mainMenuScreen, these are null until loadAssets runs. After that, resetAll reloads the
     * same instances rather than replacing them, so references held elsewhere keep pointing at
     * live screens.
     */
    public static PaintShopScreen paintShopScreen;
    public static RaceScreen raceScreen;
    public static HelpScreen helpScreen;
    public static PlayScreen playScreen;
    public static SettingsScreen settingsScreen;
    public static CountdownRenderer countdownRenderer;

    /**
     * Each model is created once in loadAssets and afterwards only has reloadBuffer called on it
     * by resetAll. A model added to this list therefore needs a line in both methods, or it is
     * null at first use or skipped when the surface is recreated.
     */
    public static MeshModel carModel, carGlassModel, carBadgeModel, carBadgePlateModel, tailLightsModel, tailLightsBackModel, carLicencePlateModel,
            carMufflerModel, carMirrorsModel, rimModel, wheelTireModel, streetModel, streetMarkingModel, rockModel,
            oilModel, rampModel, capacitorPlusModel, capacitorMinusModel, electricFieldModel, nailsModel, goldBar3Model, goldBar6Model, goldBar10Model,
            magnetModel, powerUpBoostModel, powerUpRepairKitModel, powerUpNoMagElecFieldModel, powerUpAmmoModel, fireballRedModel, fireballBlackModel,
            fireballBlueModel, fireballYellowModel, fireballRingModel, aimModel, carPowerUpAnimationModel, carShieldModel,
		 countDown3Model, countDown2Model, countDown1Model, countDownHTGModel, finishLineModel;

    /**
     * The last three are loaded differently from the rest: two through loadLoopingSound, and
     * carIdleSound through loadSoundGroup from four files.
     */
    public static Sound
            clickSound,
            rewardSound,
            carUpgradeSound,
            carShootSound,
            carLeapSound,
            raceStartCountdownSound,
            collectGoldSound,
            capacitorDestroyedSound,
            magnetDestroyedSound,
            rockDestroyedSound,
            shotEnemyCarDestroyedSound,
            shotEnemyMissedSound,
            carCrashSound,
            carCollisionWithEFieldSound,
            applauseSound,
            carLandingSound,
            noAmmoSound,
            tireNailsContactSound,
            carEngineStartSound,
            tiresSqueakingSoundLoop,
            magnetActiveSoundLoop,
            carIdleSound;

	/**
	 * Must run before resetAll or any playSound call, since those dereference the fields set here
	 * without null checks. Each call builds fresh screens, models and sounds and overwrites the
	 * previous references; the shown caller guards it with GameArcadeRacing.firstFrame, so it runs
	 * once per activity instance.
	 */
	public static void loadAssets(GameActivity activity){
        // Screens are built first, so on the first call the model and sound fields are still null
        // while the screen constructors run.
        mainMenuScreen = new MainMenuScreen(activity);

        paintShopScreen = new PaintShopScreen(activity);
        raceScreen = new RaceScreen(activity);
        helpScreen = new HelpScreen(activity);
        playScreen = new PlayScreen(activity);
        settingsScreen = new SettingsScreen(activity);
        countdownRenderer = new CountdownRenderer(activity);

        // Each MeshModel gets a mesh file, a texture image, three four-element float arrays and
        // one trailing float; the models differ only in these arguments, and each line creates a
        // separate instance even when the files repeat.
        carModel = new MeshModel(activity, "carNew.obj", "car_auv.png", new float[]{0.2f, 0.0f, 0.0f, 1.0f}, new float[]{0.5f, 0.0f, 0.0f, 1.0f}, new float[]{1.0f, 1.0f, 1.0f, 1.0f}, 128.0f);
        carBadgeModel = new MeshModel(activity, "carBadge.obj", "car_auv.png", new float[]{0.34f, 0.34f, 0.34f, 1.0f}, new float[]{0.56f, 0.56f, 0.56f, 1.0f}, new float[]{1.0f, 1.0f, 1.0f, 1.0f},  64.0f);
        carBadgePlateModel = new MeshModel(activity, "carBadgePlate.obj", "carBadgePlate_auv.png", new float[]{0.6f, 0.6f, 0.6f, 1.0f}, new float[]{0.8f, 0.8f, 0.8f, 1.0f}, new float[]{1.0f, 1.0f, 1.0f, 1.0f},  64.0f);
        // carGlassModel's third array is all zeros, fourth component included, whereas most models
        // here pass 1 in that slot.
        carGlassModel = new MeshModel(activity, "carGlassNew.obj", "carGlass_auv.png", new float[]{0.2f, 0.2f, 0.2f, 1.0f}, new float[]{0.5f, 0.5f, 0.5f, 1.0f}, new float[]{0.0f, 0.0f, 0.0f, 0.0f}, 33.0f);
        tailLightsModel = new MeshModel(activity, "tailLights.obj", "tailLights_auv.png", new float[]{0.2f, 0.2f, 0.2f, 1.0f}, new float[]{0.7f, 0.7f, 0.7f, 1.0f}, new float[]{1.0f, 1.0f, 1.0f, 1.0f}, 64.0f);
        tailLightsBackModel = new MeshModel(activity, "tailLightsBack.obj", "tailLights_auv.png", new float[]{0.2f, 0.2f, 0.2f, 1.0f}, new float[]{0.5f, 0.5f, 0.5f, 1.0f}, new float[]{1.0f, 1.0f, 1.0f, 1.0f}, 64.0f);
        carLicencePlateModel = new MeshModel(activity, "carLicencePlate.obj", "carLicencePlate_auv.png", new float[]{0.2f, 0.2f, 0.2f, 1.0f}, new float[]{0.5f, 0.5f, 0.5f, 1.0f}, new float[]{1.0f, 1.0f, 1.0f, 1.0f}, 64.0f);
        carMufflerModel = new MeshModel(activity, "carMufflerNew.obj", "carMuffler_auv.png", new float[]{0.27f, 0.27f, 0.27f, 1.0f}, new float[]{0.45f, 0.45f, 0.45f, 1.0f}, new float[]{0.8f, 0.8f, 0.8f, 1.0f}, 84.0f);
        carMirrorsModel = new MeshModel(activity, "carMirrors.obj", "carMirrors_auv.png", new float[]{0.2f, 0.2f, 0.2f, 1.0f}, new float[]{0.45f, 0.45f, 0.45f, 1.0f}, new float[]{0.9f, 0.9f, 0.9f, 1.0f}, 24.0f);
        // rimModel and wheelTireModel load the same carMirrors_auv.png, so editing that image
        // changes the mirrors, rims and tyres together.
        rimModel = new MeshModel(activity, "rim2.obj", "carMirrors_auv.png", new float[]{0.27f, 0.27f, 0.27f, 1.0f}, new float[]{0.45f, 0.45f, 0.45f, 1.0f}, new float[]{0.8f, 0.8f, 0.8f, 1.0f}, 64.0f);
        wheelTireModel = new MeshModel(activity, "wheelTireNew.obj", "carMirrors_auv.png", new float[]{0.01f, 0.01f, 0.01f, 1.0f}, new float[]{0.1f, 0.1f, 0.1f, 1.0f}, new float[]{0.1f, 0.1f, 0.1f, 1.0f}, 2.0f);
        streetModel = new MeshModel(activity, "streetNew.obj", "street_auv.png", new float[]{0.13f, 0.13f, 0.13f, 1.0f}, new float[]{0.43f, 0.43f, 0.43f, 1.0f}, new float[]{0.01f, 0.01f, 0.01f, 1.0f}, 1.0f);
        streetMarkingModel = new MeshModel(activity, "streetMarking.obj", "streetMarking_auv.png", new float[]{0.2f, 0.2f, 0.2f, 1.0f}, new float[]{0.5f, 0.5f, 0.5f, 1.0f}, new float[]{0.01f, 0.01f, 0.01f, 1.0f}, 1.0f);
        rockModel = new MeshModel(activity, "rock.obj", "rock_auv.png", new float[]{0.2f, 0.2f, 0.2f, 1.0f}, new float[]{0.7f, 0.7f, 0.7f, 1.0f}, new float[]{0.01f, 0.01f, 0.01f, 1.0f}, 1.0f);
        oilModel = new MeshModel(activity, "oil.obj", "oil_auv.png", new float[]{0.2f, 0.2f, 0.2f, 1.0f}, new float[]{0.5f, 0.5f, 0.5f, 1.0f}, new float[]{1.0f, 1.0f, 1.0f, 1.0f}, 48.0f);
        rampModel = new MeshModel(activity, "ramp.obj", "ramp_auv.png", new float[]{0.2f, 0.2f, 0.2f, 1.0f}, new float[]{0.5f, 0.5f, 0.5f, 1.0f}, new float[]{0.4f, 0.4f, 0.4f, 1.0f}, 4.0f);
        // The two capacitor models load the same capacitor.obj and differ only in texture; they
        // are still separate MeshModels, so resetAll reloads both.
        capacitorPlusModel = new MeshModel(activity, "capacitor.obj", "capacitorPlus.png", new float[]{0.2f, 0.2f, 0.2f, 1.0f}, new float[]{0.5f, 0.5f, 0.5f, 1.0f}, new float[]{0.4f, 0.4f, 0.4f, 1.0f}, 4.0f);
        capacitorMinusModel = new MeshModel(activity, "capacitor.obj", "capacitorMinus.png", new float[]{0.2f, 0.2f, 0.2f, 1.0f}, new float[]{0.5f, 0.5f, 0.5f, 1.0f}, new float[]{0.4f, 0.4f, 0.4f, 1.0f}, 4.0f);
        // electricFieldModel passes all-zero second and third arrays, so its only non-zero values
        // are in the first array: 0.5, 0.5, 0.5, 1.
        electricFieldModel = new MeshModel(activity, "electricFieldNew.obj", "electricField_auv.png", new float[]{0.5f, 0.5f, 0.5f, 1.0f}, new float[]{0.0f, 0.0f, 0.0f, 0.0f}, new float[]{0.0f, 0.0f, 0.0f, 0.0f}, 1.0f);
        // nailsModel, and below it the gold bars, power-up animation, shield and countdown models,
        // all use car_auv.png as their texture.
        nailsModel = new MeshModel(activity, "nails.obj", "car_auv.png", new float[]{0.35f, 0.35f, 0.35f, 1.0f}, new float[]{0.77f, 0.77f, 0.77f, 1.0f}, new float[]{1.0f, 1.0f, 1.0f, 1.0f}, 48.0f);
        // For the gold bars the first array is the second divided by three per component: 0.85 / 3
        // is about 0.283 and 0.18 / 3 is 0.06, while the fourth stays 1.0. The three bars share
        // all material values and differ only by mesh file.
        goldBar3Model = new MeshModel(activity, "goldBar3.obj", "car_auv.png", new float[]{0.85f / 3.f, 0.85f / 3.f, 0.18f / 3.f, 1.0f}, new float[]{0.85f, 0.85f, 0.18f, 1.0f}, new float[]{0.9f, 0.9f, 0.9f, 1.0f}, 48.0f);
        goldBar6Model = new MeshModel(activity, "goldBar6.obj", "car_auv.png", new float[]{0.85f / 3.f, 0.85f / 3.f, 0.18f / 3.f, 1.0f}, new float[]{0.85f, 0.85f, 0.18f, 1.0f}, new float[]{0.9f, 0.9f, 0.9f, 1.0f}, 48.0f);
        goldBar10Model = new MeshModel(activity, "goldBar10.obj", "car_auv.png", new float[]{0.85f / 3.f, 0.85f / 3.f, 0.18f / 3.f, 1.0f}, new float[]{0.85f, 0.85f, 0.18f, 1.0f}, new float[]{0.9f, 0.9f, 0.9f, 1.0f}, 48.0f);
        magnetModel = new MeshModel(activity, "magnet.obj", "magnet_auv.png", new float[]{0.2f, 0.2f, 0.2f, 1.0f}, new float[]{0.5f, 0.5f, 0.5f, 1.0f}, new float[]{0.4f, 0.4f, 0.4f, 1.0f}, 4.0f);
        // The four power-ups share powerUp.obj and identical arrays and differ only by texture.
        // Their first array is half the second, 0.77 / 2 = 0.385, and both arrays carry 0.68 as
        // fourth component instead of 1.0.
        powerUpBoostModel = new MeshModel(activity, "powerUp.obj", "powerUpBoost_auv.png", new float[]{0.77f / 2.f, 0.77f / 2.f, 0.77f / 2.f, 0.68f}, new float[]{0.77f, 0.77f, 0.77f, 0.68f}, new float[]{0.0f, 0.0f, 0.0f, 0.0f}, 48.0f);
        powerUpRepairKitModel = new MeshModel(activity, "powerUp.obj", "powerUpRepairKit_auv.png", new float[]{0.77f / 2.f, 0.77f / 2.f, 0.77f / 2.f, 0.68f}, new float[]{0.77f, 0.77f, 0.77f, 0.68f}, new float[]{0.0f, 0.0f, 0.0f, 0.0f}, 48.0f);
        powerUpNoMagElecFieldModel = new MeshModel(activity, "powerUp.obj", "powerUpNoMagElecField_auv.png", new float[]{0.77f / 2.f, 0.77f / 2.f, 0.77f / 2.f, 0.68f}, new float[]{0.77f, 0.77f, 0.77f, 0.68f}, new float[]{0.0f, 0.0f, 0.0f, 0.0f}, 48.0f);
        powerUpAmmoModel = new MeshModel(activity, "powerUp.obj", "powerUpAmunition_auv.png", new float[]{0.77f / 2.f, 0.77f / 2.f, 0.77f / 2.f, 0.68f}, new float[]{0.77f, 0.77f, 0.77f, 0.68f}, new float[]{0.0f, 0.0f, 0.0f, 0.0f}, 48.0f);
        // The four fireball colours share fireballNew.obj and pair each texture with matching
        // arrays; the black one has an all-zero first array and 0.05 in the second.
        fireballRedModel = new MeshModel(activity, "fireballNew.obj", "fireball_red_auv.png", new float[]{0.4f, 0.0f, 0.0f, 1.0f}, new float[]{0.4f, 0.0f, 0.0f, 1.0f}, new float[]{1.0f, 1.0f, 1.0f, 1.0f}, 48.0f);
        fireballBlackModel = new MeshModel(activity, "fireballNew.obj", "fireball_black_auv.png", new float[]{0.0f, 0.0f, 0.0f, 1.0f}, new float[]{0.05f, 0.05f, 0.05f, 1.0f}, new float[]{1.0f, 1.0f, 1.0f, 1.0f}, 48.0f);
        fireballBlueModel = new MeshModel(activity, "fireballNew.obj", "fireball_blue_auv.png", new float[]{0.0f, 0.0f, 0.4f, 1.0f}, new float[]{0.0f, 0.0f, 0.4f, 1.0f}, new float[]{1.0f, 1.0f, 1.0f, 1.0f}, 48.0f);
        fireballYellowModel = new MeshModel(activity, "fireballNew.obj", "fireball_yellow_auv.png", new float[]{0.4f, 0.4f, 0.0f, 1.0f}, new float[]{0.4f, 0.4f, 0.0f, 1.0f}, new float[]{1.0f, 1.0f, 1.0f, 1.0f}, 48.0f);
        // fireballRingModel has its own mesh and texture but copies the yellow fireball's arrays
        // and its trailing 48.
        fireballRingModel = new MeshModel(activity, "fireballRing.obj", "fireball_Ring_auv.png", new float[]{0.4f, 0.4f, 0.0f, 1.0f}, new float[]{0.4f, 0.4f, 0.0f, 1.0f}, new float[]{1.0f, 1.0f, 1.0f, 1.0f}, 48.0f);
        // aimModel is the only model whose first array is all ones while the other two are zero.
        aimModel = new MeshModel(activity, "aim.obj", "aim_auv.png", new float[]{1.0f, 1.0f, 1.0f, 1.0f}, new float[]{0.0f, 0.0f, 0.0f, 0.0f}, new float[]{0.0f, 0.0f, 0.0f, 0.0f}, 48.0f);
        // carPowerUpAnimationModel and carShieldModel reuse the gold-bar first and second arrays,
        // but they pass zeros as the third array and 128 as the trailing float.
        carPowerUpAnimationModel = new MeshModel(activity, "carPowerUpAnimation.obj", "car_auv.png", new float[]{0.85f / 3.f, 0.85f / 3.f, 0.18f / 3.f, 1.0f}, new float[]{0.85f, 0.85f, 0.18f, 1.0f}, new float[]{0.0f, 0.0f, 0.0f, 0.0f}, 128.0f);
        carShieldModel = new MeshModel(activity, "carShield.obj", "car_auv.png", new float[]{0.85f / 3.f, 0.85f / 3.f, 0.18f / 3.f, 1.0f}, new float[]{0.85f, 0.85f, 0.18f, 1.0f}, new float[]{0.0f, 0.0f, 0.0f, 0.0f}, 128.0f);
        // The countdown models reuse the power-up arrays, 0.385 and 0.77 with 0.68 as fourth
        // component, but with a trailing 128 instead of 48.
        countDown3Model = new MeshModel(activity, "countDown3.obj", "car_auv.png", new float[]{0.77f / 2.f, 0.77f / 2.f, 0.77f / 2.f, 0.68f}, new float[]{0.77f, 0.77f, 0.77f, 0.68f}, new float[]{0.0f, 0.0f, 0.0f, 0.0f}, 128.0f);
        countDown2Model = new MeshModel(activity, "countDown2.obj", "car_auv.png", new float[]{0.77f / 2.f, 0.77f / 2.f, 0.77f / 2.f, 0.68f}, new float[]{0.77f, 0.77f, 0.77f, 0.68f}, new float[]{0.0f, 0.0f, 0.0f, 0.0f}, 128.0f);
        countDown1Model = new MeshModel(activity, "countDown1.obj", "car_auv.png", new float[]{0.77f / 2.f, 0.77f / 2.f, 0.77f / 2.f, 0.68f}, new float[]{0.77f, 0.77f, 0.77f, 0.68f}, new float[]{0.0f, 0.0f, 0.0f, 0.0f}, 128.0f);
        countDownHTGModel = new MeshModel(activity, "countDownHTG.obj", "car_auv.png", new float[]{0.77f / 2.f, 0.77f / 2.f, 0.77f / 2.f, 0.68f}, new float[]{0.77f, 0.77f, 0.77f, 0.68f}, new float[]{0.0f, 0.0f, 0.0f, 0.0f}, 128.0f);
        finishLineModel = new MeshModel(activity, "finishLine.obj", "finishLine_auv.png", new float[]{0.35f, 0.35f, 0.35f, 1.0f}, new float[]{0.77f, 0.77f, 0.77f, 1.0f}, new float[]{0.7f, 0.7f, 0.7f, 1.0f}, 12.0f);

		// Sounds are loaded last, each through its own activity.getSoundLoader() call; how a bare
		// file name is resolved is up to that loader.
		clickSound = activity.getSoundLoader().loadSound("clickSound.wav");
        rewardSound = activity.getSoundLoader().loadSound("rewardSound.wav");
        carUpgradeSound = activity.getSoundLoader().loadSound("carUpgradeSound.wav");
        carShootSound = activity.getSoundLoader().loadSound("carShootSound.wav");
        carLeapSound = activity.getSoundLoader().loadSound("carLeapSound.wav");
        raceStartCountdownSound = activity.getSoundLoader().loadSound("raceStartCountdownSound.wav");
        collectGoldSound = activity.getSoundLoader().loadSound("collectGoldSound.wav");
        capacitorDestroyedSound = activity.getSoundLoader().loadSound("capacitorDestroyedSound.wav");
        magnetDestroyedSound = activity.getSoundLoader().loadSound("magnetDestroyedSound.wav");
        rockDestroyedSound = activity.getSoundLoader().loadSound("rockDestroyedSound.wav");
        shotEnemyCarDestroyedSound = activity.getSoundLoader().loadSound("shotEnemyCarDestroyedSound.wav");
        shotEnemyMissedSound = activity.getSoundLoader().loadSound("shotEnemyMissedSound.wav");
        carCrashSound = activity.getSoundLoader().loadSound("carCrashSound.wav");
        carCollisionWithEFieldSound = activity.getSoundLoader().loadSound("carCollisionWithEFieldSound.wav");
        applauseSound = activity.getSoundLoader().loadSound("applauseSound.wav");
        // carLandingSound is the one entry here whose file name does not match its field name.
        carLandingSound = activity.getSoundLoader().loadSound("carLandingOnStreet.wav");
        noAmmoSound = activity.getSoundLoader().loadSound("noAmmoSound.wav");
        tireNailsContactSound = activity.getSoundLoader().loadSound("tireNailsContactSound.wav");
        carEngineStartSound = activity.getSoundLoader().loadSound("carEngineStartSound.wav");
        tiresSqueakingSoundLoop = activity.getSoundLoader().loadLoopingSound("tiresSqueakingSoundLoop.wav");
        magnetActiveSoundLoop = activity.getSoundLoader().loadLoopingSound("magnetActiveSoundLoop.wav");
        carIdleSound = activity.getSoundLoader().loadSoundGroup("carIdleSound.wav", "engine2SoundLoop.wav", "engine3SoundLoop.wav", "engine4SoundLoop.wav");
	}

    /**
     * Plays at full volume, 1 on both channels, and does nothing while GameSave.soundEnabled is
     * false; the flag is read on every call.
     */
    public static void playSound(Sound sound) {
        if (GameSave.soundEnabled)
            sound.play(1, 1);
    }

    /**
     * The volume goes unclamped to both channels. Use playClamped when the value can leave the
     * range 0 to 1.
     */
    public static void playSound(Sound sound, float volume) {
        // For example, 0.5 plays at half volume on both channels, while 1.5 is handed to
        // Sound.play unchanged.
        if (GameSave.soundEnabled)
            sound.play(volume, volume);
    }

    /**
     * Clamps each channel separately to the range 0 to 1 and then plays; like the other overloads,
     * it does nothing when GameSave.soundEnabled is false.
     */
    public static void playClamped(Sound sound, float leftVolume, float rightVolume) {
        if (GameSave.soundEnabled) {
            // The upper bound is checked first, then the lower: 1.3 becomes 1.0, -0.2 passes the
            // first test unchanged and becomes 0.0 in the second, and 0.4 passes both untouched.
            float left = leftVolume >= 1.0f ? 1.0f : leftVolume;
            left = left < 0.0f ? 0.0f : left;
            float right = rightVolume >= 1.0f ? 1.0f : rightVolume;
            right = right < 0.0f ? 0.0f : right;
            sound.play(left, right);
        }
    }

    /**
     * Plays with the volume clamped to the range 0 to 1 on both channels.
     */
    public static void playSound(Sound sound, float volume, float x, float roadWidth, boolean flag) {
        if (GameSave.soundEnabled) {
            // Both channels get the same clamped value, so a volume of 1.5 plays at 1.0 on the
            // left and the right.
            playClamped(sound, volume, volume);
        }
    }

    /**
     * Called instead of loadAssets on each surface creation after the first, so it assumes every
     * field was already set there; a null field throws before the remaining ones reload. No new
     * objects are created and sounds are not reloaded, so existing references to screens and
     * models stay the same.
     */
    public static void resetAll(GameActivity activity){
        mainMenuScreen.reload();
        paintShopScreen.reload();
        raceScreen.reload();
        helpScreen.reload();
        playScreen.reload();
        settingsScreen.reload();
        countdownRenderer.reload();

        // Each of the 41 models declared above gets one reloadBuffer call here. The order differs
        // from loadAssets, with finishLineModel placed before the fireballs, so check names rather
        // than positions when comparing the two methods.
        carModel.reloadBuffer();
        carGlassModel.reloadBuffer();
        carBadgeModel.reloadBuffer();
        carBadgePlateModel.reloadBuffer();
        tailLightsModel.reloadBuffer();
        tailLightsBackModel.reloadBuffer();
        carLicencePlateModel.reloadBuffer();
        carMufflerModel.reloadBuffer();
        carMirrorsModel.reloadBuffer();
        rimModel.reloadBuffer();
        wheelTireModel.reloadBuffer();
        streetModel.reloadBuffer();
        streetMarkingModel.reloadBuffer();
        rockModel.reloadBuffer();
        oilModel.reloadBuffer();
        rampModel.reloadBuffer();
        capacitorPlusModel.reloadBuffer();
        capacitorMinusModel.reloadBuffer();
        electricFieldModel.reloadBuffer();
        nailsModel.reloadBuffer();
        goldBar3Model.reloadBuffer();
        goldBar6Model.reloadBuffer();
        goldBar10Model.reloadBuffer();
        magnetModel.reloadBuffer();
        powerUpBoostModel.reloadBuffer();
        powerUpRepairKitModel.reloadBuffer();
        powerUpAmmoModel.reloadBuffer();
        powerUpNoMagElecFieldModel.reloadBuffer();
        finishLineModel.reloadBuffer();
        fireballRedModel.reloadBuffer();
        fireballYellowModel.reloadBuffer();
        fireballBlackModel.reloadBuffer();
        fireballBlueModel.reloadBuffer();
        fireballRingModel.reloadBuffer();
        aimModel.reloadBuffer();
        carPowerUpAnimationModel.reloadBuffer();
        carShieldModel.reloadBuffer();
        countDown3Model.reloadBuffer();
        countDown2Model.reloadBuffer();
        countDown1Model.reloadBuffer();
        countDownHTGModel.reloadBuffer();
    }

}
