/*
 * Holds seven public static int score values that are not final, so any class can change them for
 * the whole program.
 */
package apps.racing.hp.arcaderacing;

public class Dimensions
{
    public static int enemyScore = 7; 
    public static int sawScore = 8;
    public static int magnetScore = 9;
    public static int crystalScore = 5;
    public static int obstacleScore = 7;
    public static int fortressScore = 9;
    public static int bunkerScore = 6;
}
