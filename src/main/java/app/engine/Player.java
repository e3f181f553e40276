/*
 * A GameObject with velocity and acceleration vectors; each constructor passes its arguments
 * through, so a player gets either a box or a rect.
 */
package app.engine;

import app.math.Vector3;

public class Player extends GameObject{
	
	public final Vector3 velocity = new Vector3();
	public final Vector3 acceleration = new Vector3();
	
	public Player(float x, float y, float z, float radius) {
		super(x, y, z, radius);
	}

	public Player(float posX, float posY, float posZ, float width, float height) {
		super(posX, posY, posZ, width,height);
	}

}
