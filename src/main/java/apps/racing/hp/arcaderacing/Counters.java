package apps.racing.hp.arcaderacing;

import app.graphics.Material;

/**
 * Twenty shared materials, each created once when the class loads. They are static and not final,
 * so a change to one reaches every object using it; material8 goes on every Gate spawned here.
 */
public class Counters
{
	public static Material material1 = new Material(); 
	public static Material material2 = new Material();
	public static Material material3 = new Material();
	public static Material material4 = new Material();
	public static Material material5 = new Material();
	public static Material material6 = new Material();
	public static Material material7 = new Material();
	public static Material material8 = new Material();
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
