package app.engine;

import app.math.Box;
import app.math.Rect;
import app.math.Vector3;

public class GameObject {

	public final Vector3 position;
	public Box box;
	public Rect sphere;
	public int maxSpeed = 100;

	/**
	 * Which constructor is used decides whether box or sphere is set; the other stays null.
	 */
	public GameObject(float position3f, float position3f2, float position3f3,
			float box4f) {
		position = new Vector3(position3f, position3f2, position3f3);
		// The box uses x and z only. The y position goes into position and nowhere else.
		box = new Box(position3f, position3f3, box4f);
	}

	public GameObject(float posX, float posY, float posZ, float width,
			float height) {
		position = new Vector3(posX, posY, posZ);
		sphere = new Rect(posX, posZ, width, height);
	}
}
