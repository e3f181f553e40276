package apps.racing.hp.arcaderacing.objects;

public class Barricade extends Obstacle {
	private Obstacle[] blocks;
	
	public Barricade(float x, float y, float z) {
		super(x, y, z, 2);
		// Two rows tall and two blocks deep: 0.288 by 1.08 at scale 1.
		bodyHeight = 0.144f * 2 * scale;
		bodyWidth = 0.925f * scale;
		bodyDepth = 0.54f * 2 * scale;
		
		blocks = new Obstacle[3];
		
		// Bottom of Barricade
		blocks[0] = new Obstacle(x - blockHeight / 2, 0, z); // Left face, bottom row
		blocks[1] = new Obstacle(x + blockHeight / 2, 0, z); // Right face, bottom row
		
		// Top of Barricade
		blocks[2] = new Obstacle(0,	0, z + rowHeight);
		
		health = 300;
	}
}
