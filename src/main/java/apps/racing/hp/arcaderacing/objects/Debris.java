/*
 * A moving particle built on Player and fully configured in its constructor. move adds velocity
 * times deltaTime to each position axis, recentres the collision box on x and z, and grows
 * travelled by the per-particle speedFactor. The kind constants, gravity, terminalVelocity and
 * maxSpeed2 are not read by this class.
 */
package apps.racing.hp.arcaderacing.objects;

import app.engine.Player;
import app.graphics.Material;
import app.math.Vector3;
import java.util.Random;

public class Debris extends Player {
	public static int kindDust = 0;
	public static int kindSpark = 1;
	public static int kindSmoke = 2;
	public static int kindShard = 3;
	
	public static float gravity = -270;
	public static float terminalVelocity = -282.48587f;
	public static float maxSpeed2 = 200;
	public static float drag = 0.4f;
	
	public Material model = new Material();
	public Vector3 effect = new Vector3();
	
	public boolean active = false;
	public boolean collidable = false;
	
	public float lifetime;
	
	public float damage;
	
	public int variant;
	
	public float travelled;
	
	float speedFactor;
	
	Random random = new Random();
	
	public Debris(float x, float y, float z, float vx, float vy, float vz, boolean active, boolean collidable, float lifetime, float damage, int variant, Material model) {
		super(x, y, z, drag);
		velocity.x = vx;
		velocity.y = vy;
		velocity.z = vz;
		// effect records the spawn position, and move leaves it unchanged.
		effect.set(x, y, z);
		this.active = active;
		this.collidable = collidable;
		this.lifetime = lifetime;
		this.damage = damage;
		this.variant = variant;
		this.model = model;
		// nextFloat returns a value in [0, 1), so speedFactor lies in [1, 2). travelled therefore
		// starts at that value rather than at zero.
		speedFactor = random.nextFloat() + 1;
		travelled += speedFactor;
	}
	
	public void move(float deltaTime) {
		// Update the position
		this.position.x += velocity.x * deltaTime;
		this.position.y += velocity.y * deltaTime;
		this.position.z += velocity.z * deltaTime;
		
		// The box for the collision detection
		this.box.center.set(position.x, position.z);
		
		travelled += speedFactor * deltaTime;
	}
	
	

}
