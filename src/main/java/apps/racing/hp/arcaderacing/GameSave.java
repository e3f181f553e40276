/*
 * Keeps the player's settings, progress, bonuses, upgrade levels and car colour in static fields
 * that the whole game reads and writes directly, and copies them to and from Android
 * SharedPreferences. load fills every field from stored keys, falling back to start-of-game
 * defaults when a key is absent, so it must run before any field is read. save writes most fields
 * in one batch, while the single-key methods store one value without touching the others.
 */
package apps.racing.hp.arcaderacing;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class GameSave {
    public static boolean unitMiles;
    public static boolean soundEnabled;
    public static boolean musicEnabled;
    public static long cash;
    public static int level;
    public static boolean noAdsThruPurchase;


    public static int racesInTotalCompleted;
    public static int racesInRowCompleted;
    public static int racesInTotalToComplete;
    public static int racesInARowToComplete;


    public static boolean bonusPlus1LevelUp;
    public static boolean bonus3ShotBlaster;
    public static boolean doubleCash;
    public static long ammunition;
    public static int shots;

    public static int hpLevel;
    public static int brakesLevel;
    public static int handlingLevel;
    public static int maxHealthLevel;
    public static int resMagnetsLevel;
    public static int resElecFieldsLevel;

    public static int racesStartedCounter;
    public static boolean adsEnabled;
    public static int gameStartedCounter;

    public static int carColorRed;
    public static int carColorBlue;
    public static int carColorGreen;

    /**
     * Used by load as the fallback blue and green values when no colour has been stored, so
     * changing them affects only players without a saved colour.
     */
    public static int carColorBlueDefault = 13;
    public static int carColorGreenDefault = 7;

	/**
	 * Defaults describe a new game: upgrade levels, level and shots start at 1, ammunition at 100,
	 * cash at 0, and sound, music and miles on. Key strings must match those used by save and the
	 * single-key methods exactly, or values silently reset to these defaults.
	 */
	public static void load(SharedPreferences prefs) {
        gameStartedCounter = prefs.getInt("gameStartedCounter", 1);
        racesStartedCounter = prefs.getInt("racesStartedCounter", 0);
        noAdsThruPurchase = prefs.getBoolean("noAdsThruPurchase", false);
        adsEnabled = prefs.getBoolean("adsEnabled", false);
        unitMiles = prefs.getBoolean("unitMiles", true);
        soundEnabled = prefs.getBoolean("soundEnabled", true);
        musicEnabled = prefs.getBoolean("musicEnabled", true);
        cash = prefs.getLong("cash", 0);
        level = prefs.getInt("level", 1);

        racesInTotalCompleted = prefs.getInt("racesInTotalCompleted", 0);
        racesInRowCompleted = prefs.getInt("racesInRowCompleted", 0);
        racesInTotalToComplete = prefs.getInt("racesInTotalToComplete", 0);
        racesInARowToComplete = prefs.getInt("racesInARowToComplete", 0);

        bonusPlus1LevelUp = prefs.getBoolean("bonusPlus1LevelUp", false);
        bonus3ShotBlaster = prefs.getBoolean("bonus3ShotBlaster", false);
        doubleCash = prefs.getBoolean("doubleCash", false);
        ammunition = prefs.getLong("ammunition", 100);
        shots = prefs.getInt("shots", 1);

        hpLevel = prefs.getInt("hpLevel", 1);
        brakesLevel = prefs.getInt("brakesLevel", 1);
        handlingLevel = prefs.getInt("handlingLevel", 1);
        maxHealthLevel = prefs.getInt("maxHealthLevel", 1);
        resMagnetsLevel = prefs.getInt("resMagnetsLevel", 1);
        resElecFieldsLevel = prefs.getInt("resElecFieldsLevel", 1);

        carColorRed = prefs.getInt("carColorRed", 0);
        // Green is read before blue here, but each key is read on its own, so the order has no
        // effect.
        carColorGreen = prefs.getInt("carColorGreen", carColorGreenDefault);
        carColorBlue = prefs.getInt("carColorBlue", carColorBlueDefault);
    }

    /**
     * Writes all progress, bonus, upgrade and colour fields in one edit; racesStartedCounter and
     * adsEnabled are not included and are stored only through their own methods below.
     */
    public static void save(SharedPreferences prefs) {
        Editor editor = prefs.edit();
        editor.putBoolean("unitMiles", unitMiles);
        editor.putBoolean("soundEnabled", soundEnabled);
        editor.putBoolean("musicEnabled", musicEnabled);
        editor.putLong("cash", cash);
        editor.putInt("level", level);
        editor.putInt("racesInTotalCompleted", racesInTotalCompleted);
        editor.putInt("racesInRowCompleted", racesInRowCompleted);
        editor.putInt("racesInTotalToComplete", racesInTotalToComplete);
        editor.putInt("racesInARowToComplete", racesInARowToComplete);
        editor.putBoolean("bonusPlus1LevelUp", bonusPlus1LevelUp);
        editor.putBoolean("bonus3ShotBlaster", bonus3ShotBlaster);
        editor.putBoolean("doubleCash", doubleCash);
        editor.putLong("ammunition", ammunition);
        editor.putInt("shots", shots);
        editor.putInt("hpLevel", hpLevel);
        editor.putInt("brakesLevel", brakesLevel);
        editor.putInt("handlingLevel", handlingLevel);
        editor.putInt("maxHealthLevel", maxHealthLevel);
        editor.putInt("resMagnetsLevel", resMagnetsLevel);
        editor.putInt("resElecFieldsLevel", resElecFieldsLevel);
        editor.putInt("carColorRed", carColorRed);
        editor.putInt("carColorGreen", carColorGreen);
        editor.putInt("carColorBlue", carColorBlue);
        // apply updates the in-memory preferences at once and writes to disk in the background
        // without reporting failure, so the UI thread does not wait.
        editor.apply();
    }

    /**
     * Stores only cash, so changes made meanwhile to other fields stay unsaved until save runs.
     */
    public static void saveCash(SharedPreferences prefs) {
    		Editor editor = prefs.edit();
    		editor.putLong("cash", cash);
    		editor.apply();
    }
    
    public static void saveAmmunition(SharedPreferences prefs) {
    		Editor editor = prefs.edit();
    		editor.putLong("ammunition", ammunition);
    		editor.apply();
    }
    
    /**
     * Only this method persists racesStartedCounter; save leaves it out.
     */
    public static void saveRacesStartedCounter(SharedPreferences prefs) {
		Editor editor = prefs.edit();
		editor.putInt("racesStartedCounter", racesStartedCounter);
		editor.apply();
    }
    
    /**
     * Only this method persists adsEnabled; save leaves it out.
     */
    public static void saveAdsEnabled(SharedPreferences prefs) {
		Editor editor = prefs.edit();
		editor.putBoolean("adsEnabled", adsEnabled);
		editor.apply();
    }
}
