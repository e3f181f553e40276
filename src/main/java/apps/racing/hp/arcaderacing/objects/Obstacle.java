/*
 * The base block for obstacles. The three-argument constructor makes one block of default size.
 * The four-argument one multiplies both collision sizes by its width and sets maxSpeed to 17.
 */
package apps.racing.hp.arcaderacing.objects;

import app.engine.GameObject;

public class Obstacle extends GameObject {
	public static float scale = 1;
	public static float rowHeight = 0.144f * scale;
	public static float blockWidth = 0.925f * scale;
	public static float blockHeight = 0.54f * scale;
	
	/**
	 * Body dimensions default to one block, and subclasses overwrite them in their constructors.
	 */
	public float bodyHeight = rowHeight;
	public float bodyWidth = blockWidth;
	public float bodyDepth = blockHeight;
	
	public int health = 100;
	
	public Obstacle(float x, float y, float z) {
		super(x, y, z, blockWidth, blockHeight);
	}
	
	public Obstacle(float x, float y, float z, float width) {
		super(x, y, z, blockWidth * width, blockHeight * width);
		maxSpeed = 17;
	}

}
