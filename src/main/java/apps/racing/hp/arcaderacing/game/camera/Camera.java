/*
 * Holds a blaster's position and settings and builds its projectiles as lists of Debris.
 * createDebris fans several fast shots forward, while release drops one slow shot onto where the
 * blaster stands. place keeps the position and the collision box together, and follow also copies
 * triggered into active.
 */
package apps.racing.hp.arcaderacing.game.camera;

import app.engine.Player;
import apps.racing.hp.arcaderacing.Counters;
import apps.racing.hp.arcaderacing.objects.Debris;

import java.util.ArrayList;
import java.util.List;

/**
 * A blaster. The car carries one that fires shots projectiles at a time (ChaseCamera 1,
 * HoodCamera 3, TopCamera 5). The road's shooters (Sedan, Truck, Bus) are ones that, once armed,
 * drop a single shot onto the spot they stand on.
 */
public abstract class Camera extends Player {
	/**
	 * These are static, so every blaster shares them; changing one changes them all.
	 */
	public static float shotSpeed = 150f;
	public static float shotRange = 300f;
	/**
	 * Degrees between neighbouring projectiles of one shot.
	 */
	public static float shotSpread = 3f;
	public static float dropHeight = 12f;

	public final int shots;
	public float angle, tilt;
	/**
	 * Seconds before the car reaches a shooter at which it drops its shot.
	 */
	public float range;
	public int payload;
	public float damage;
	public boolean triggered, active;
	/**
	 * Projectiles fly on through what they hit (piercing) and can hit the magnets at the road's
	 * border (hitsMagnets).
	 */
	boolean piercing, hitsMagnets;

	protected Camera(float x, float y, float z, int shots) {
		super(x, y, z, Debris.drag);
		this.shots = shots;
	}

	public void setPiercing(boolean piercing) {
		this.piercing = piercing;
	}

	public void setHitsMagnets(boolean hitsMagnets) {
		this.hitsMagnets = hitsMagnets;
	}

	public void place(float x, float y, float z) {
		position.set(x, y, z);
		box.center.set(x, z);
	}

	/**
	 * Keeps the blaster at (x, y, z); an armed shooter shows as active.
	 */
	public void follow(float x, float y, float z, float deltaTime) {
		place(x, y, z);
		active = triggered;
	}

	/**
	 * One shot: the projectiles fan out around the heading, given as degrees of turn about the
	 * y axis (0 is straight ahead, toward negative z).
	 */
	public List<Debris> createDebris(float heading) {
		List<Debris> debris = new ArrayList<Debris>(shots);
		for (int i = 0; i < shots; i++) {
			// Offsets centre on the heading: with 3 shots at spread 3 the angles are heading −3,
			// heading and heading +3; with 5 shots they run from −6 to +6.
			double angle = Math.toRadians(heading + (i - (shots - 1) / 2f) * shotSpread);
			// Heading 0 gives velocity (0, 0, −150) and heading 90 gives (−150, 0, 0); shots start
			// half a unit above the blaster.
			debris.add(new Debris(position.x, position.y + 0.5f, position.z,
					-shotSpeed * (float) Math.sin(angle), 0, -shotSpeed * (float) Math.cos(angle),
					piercing, hitsMagnets, shotRange, 0, Debris.kindDust, Counters.playerShotMaterial));
		}
		return debris;
	}

	/**
	 * Drops a shot of the given kind. It comes in sideways by tilt and lands on this spot range
	 * plus one second after its release, and carries its damage.
	 */
	public List<Debris> release(int payload) {
		// Each start offset is divided by fallTime to get the velocity. For a Sedan, range 1.5
		// gives 2.5 s, so with tilt 0.5 the shot starts 6 units aside and moves −2.4 across and
		// −4.8 down per second.
		float fallTime = range + 1f;
		List<Debris> debris = new ArrayList<Debris>(1);
		// The kind comes from the argument; the payload field is not read here.
		debris.add(new Debris(position.x + tilt * dropHeight, dropHeight, position.z,
				-tilt * dropHeight / fallTime, -dropHeight / fallTime, 0,
				false, false, 2 * dropHeight, damage, payload, Counters.enemyShotMaterial));
		return debris;
	}
}
