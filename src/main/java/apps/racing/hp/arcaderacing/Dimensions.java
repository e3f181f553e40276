package apps.racing.hp.arcaderacing;

/**
 * Static and not final, so any assignment changes every later read.
 */
public class Dimensions
{
    public static int dimension1 = 7; 
    public static int dimension2 = 8;
    public static int dimension3 = 9;
    public static int dimension4 = 5;
    public static int dimension5 = 7;
    public static int dimension6 = 9;
    public static int dimension7 = 6;
}
