package apps.racing.hp.arcaderacing;

import app.graphics.Material;

/**
 * Twenty shared materials, each created once when the class loads. They are static and not final,
 * so a change to one reaches every object using it; gateMaterial goes on every Gate spawned here.
 */
public class Counters
{
	public static Material playerCar = new Material(); 
	public static Material wheelModel = new Material();
	public static Material wheelTexture = new Material();
	public static Material playerShotMaterial = new Material();
	public static Material enemyShotMaterial = new Material();
	public static Material material6 = new Material();
	public static Material material7 = new Material();
	public static Material gateMaterial = new Material();
	public static Material material9 = new Material();
	public static Material material10 = new Material();
	public static Material material11 = new Material();
	public static Material material12 = new Material();
	public static Material material13 = new Material();
	public static Material material14 = new Material();
	public static Material material15 = new Material();
	public static Material material16 = new Material();
	public static Material material17 = new Material();
	public static Material material18 = new Material();
	public static Material material19 = new Material();
	public static Material material20 = new Material();
}
