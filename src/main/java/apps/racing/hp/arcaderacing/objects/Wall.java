/*
 * A barrier 8.5 wide and 100 high. The depth of 2 is declared but not passed to GameObject.
 */
package apps.racing.hp.arcaderacing.objects;

import app.engine.GameObject;

public class Wall extends GameObject {
	public static float scale = 1;
	public static float width = 8.5f * scale;
	public static float height = 100 * scale;
	public static float depth = 2 * scale;

	public Wall(float x, float y, float z) {
		super(x, y, z, width, height);
	}

}
