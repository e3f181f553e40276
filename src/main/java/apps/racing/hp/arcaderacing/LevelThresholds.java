/*
 * Holds shop prices as public static fields and maps a player level to the threshold for reaching
 * the next level. getThreshold keeps its last answer in a shared static field, so what it returns
 * for an unlisted level depends on earlier calls.
 */
package apps.racing.hp.arcaderacing;

public class LevelThresholds {
    public static int ammunitionPrice = 250;
    public static int shots3Price = 9999;
    public static int shots5Price = 30 * 1000;
    public static int paintPrice = 300;
    public static int bonusLevelUpPrice = 130;
    public static int bonus3ShotPrice = 250;

    private static int lastThreshold;

    // Levels without an entry return the previously computed threshold.
    public static int getThreshold(int level) {
        // The switch is keyed on the next level, so level 1 hits case 2 and returns 50, and level
        // 3 hits case 4 and returns 150. Only levels 1 to 24 have entries.
        switch (level+1) {
            case 2: lastThreshold = 50; break;
            case 3: lastThreshold = 100; break;
            case 4: lastThreshold = 150; break;
            case 5: lastThreshold = 250; break;
            case 6: lastThreshold = 350; break;
            case 7: lastThreshold = 500; break;
            case 8: lastThreshold = 650; break;
            case 9: lastThreshold = 850; break;
            case 10: lastThreshold = 1050; break;
            case 11: lastThreshold = 1300; break;
            case 12: lastThreshold = 1550; break;
            case 13: lastThreshold = 1800; break;
            case 14: lastThreshold = 2100; break;
            case 15: lastThreshold = 2450; break;
            case 16: lastThreshold = 2800; break;
            case 17: lastThreshold = 3200; break;
            case 18: lastThreshold = 3600; break;
            case 19: lastThreshold = 4050; break;
            case 20: lastThreshold = 4500; break;
            case 21: lastThreshold = 4900; break;
            case 22: lastThreshold = 5300; break;
            case 23: lastThreshold = 5750; break;
            case 24: lastThreshold = 6200; break;
            case 25: lastThreshold = 6700; break;
        }
        // If no listed level has been asked for since the class loaded, lastThreshold is still 0,
        // so an unlisted level such as 0 or 25 then returns 0.
        return lastThreshold;
    }
}
