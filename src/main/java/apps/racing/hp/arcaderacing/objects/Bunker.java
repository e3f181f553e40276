/*
 * Builds a four-block-wide Obstacle with 1000 health and sized body dimensions. It fills a private
 * array of ten smaller Obstacle blocks in rows at y = 0, rowHeight and rowHeight * 2.
 */
package apps.racing.hp.arcaderacing.objects;

public class Bunker extends Obstacle {
	private Obstacle[] blocks;
	
	public Bunker(float x, float y, float z) {
		// Width 4 goes through the multiplier constructor, so the collision size is 0.925 * 4 =
		// 3.7 by 0.54 * 4 = 2.16, and maxSpeed becomes 17.
		super(x, y, z, 4);
		bodyHeight = 0.144f * 4 * scale;
		bodyWidth = 0.925f * scale;
		bodyDepth = 0.54f * 4 * scale;
		
		blocks = new Obstacle[10];
		
		// Bottom of bunker
		blocks[0] = new Obstacle(x - blockHeight * 2, 0, z); // Left face, bottom row
		blocks[1] = new Obstacle(x + blockHeight * 2, 0, z); // Right face, bottom row
		blocks[2] = new Obstacle(x - blockHeight * 1, 0, z);
		blocks[3] = new Obstacle(x + blockHeight * 1, 0, z);
		
		// Middle of bunker
		blocks[4] = new Obstacle(x - blockHeight * 1.5f, rowHeight, z);
		blocks[5] = new Obstacle(x + blockHeight * 1.5f, rowHeight, z);
		blocks[6] = new Obstacle(0,	0, z);
		
		// Top of bunker
		blocks[7] = new Obstacle(x - blockHeight / 2, rowHeight * 2, z);
		blocks[8] = new Obstacle(x + blockHeight / 2, rowHeight * 2, z);
		
		blocks[9] = new Obstacle(0,	0, z + rowHeight * 3);
		
		health = 1000;
	}

}
