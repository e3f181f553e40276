package app.engine;

import app.math.Box;
import app.math.Rect;
import app.math.Vector3;

public class GameObject {

	public final Vector3 position;
	public Box box;
	public Rect rect;
	public int maxSpeed = 100;

	/**
	 * Which constructor is used decides whether box or rect is set; the other stays null.
	 */
	public GameObject(float x, float y, float z,
			float radius) {
		position = new Vector3(x, y, z);
		// The box uses x and z only. The y position goes into position and nowhere else.
		box = new Box(x, z, radius);
	}

	public GameObject(float posX, float posY, float posZ, float width,
			float height) {
		position = new Vector3(posX, posY, posZ);
		rect = new Rect(posX, posZ, width, height);
	}
}
