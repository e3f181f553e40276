/*
 * A post 0.75 wide and 10.62 high that starts closed and switches to open only through open().
 * Gate.checkPosts then marks its gate blocked. collisionHeight is 10.62 * 0.9 / 2 = 4.779.
 */
package apps.racing.hp.arcaderacing.objects;

import app.engine.GameObject;

public class GatePost extends GameObject {
	public static int closedState = 0;
	public static int openState = 1;
	public static float scale = 1;
	public static float gapWidth = 2 * scale;
	public static float width = 0.75f * scale;
	public static float height = 10.62f * scale;
	
	public static float collisionHeight = height * 0.9f / 2;
	
	public int state = closedState;
	
	public GatePost(float x, float y, float z) {
		super(x, y, z, width, height);
	}
	
	public void open() {
		this.state = openState;
	}

}
