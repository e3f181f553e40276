/*
 * A gate flanked by two GatePosts placed symmetrically around x. It starts closed. checkPosts
 * marks it blocked as soon as either post leaves its closed state, and nothing here sets it back
 * to closed.
 */
package apps.racing.hp.arcaderacing.objects;

import app.engine.GameObject;
import app.graphics.Material;

public class Gate extends GameObject {
	public static int closedState = 0;
	public static int openState = 1;
	public static int blockedState = 2;
	
	public static float scale = 1;
	public static float postWidth = 2 * scale;
	public static float gateWidth = 1 * scale;
	public static float gateHeight = 10.62f * scale;
	
	public static float collisionHeight = gateHeight * 0.9f / 2;
	
	public float postSpacing;
	public GatePost leftPost;
	public GatePost rightPost;
	public int state;
	
	public Material listener;

	
	public Gate(float x, float y, float z, float postSpacing, Material listener) {
		super(x, y, z, gateWidth, gateHeight);
		// The stored postSpacing is scaled by gateWidth, but the post positions below use the raw
		// argument.
		this.postSpacing = postSpacing * gateWidth;
		maxSpeed = 27;
		
		// Posts sit just outside both edges of the gate
		leftPost = new GatePost(x - gateWidth * postSpacing / 2 - GatePost.width / 2 * 1.01f, y, z);
		rightPost = new GatePost(x + gateWidth * postSpacing / 2 + GatePost.width / 2 * 1.01f, y, z);
		
		state = closedState;
		
		this.listener = listener;
	}
	
	public void checkPosts() {
		if(leftPost.state != GatePost.closedState || rightPost.state != GatePost.closedState) {
			state = blockedState;
		}
	}
}
