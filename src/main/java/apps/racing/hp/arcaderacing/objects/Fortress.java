package apps.racing.hp.arcaderacing.objects;

public class Fortress extends Obstacle {
	private Obstacle[] blocks;
	
	public Fortress(float x, float y, float z) {
		super(x, y, z, 3);
		// Three rows tall and three blocks deep: 0.432 by 1.62 at scale 1.
		bodyHeight = 0.144f * 3 * scale;
		bodyWidth = 0.925f * scale;
		bodyDepth = 0.54f * 3 * scale;
		
		blocks = new Obstacle[6];
		
		// Bottom of Fortress
		blocks[0] = new Obstacle(x - blockHeight * 1.5f, 0, z); // Left face, bottom row
		blocks[1] = new Obstacle(x + blockHeight * 1.5f, 0, z); // Right face, bottom row
		blocks[2] = new Obstacle(0,	0, z);
		
		// Top of Fortress
		blocks[3] = new Obstacle(x - blockHeight / 2, rowHeight, z);
		blocks[4] = new Obstacle(x + blockHeight / 2, rowHeight, z);
		blocks[5] = new Obstacle(0,	0, z + rowHeight * 2);
		
		health = 600;
	}
}
