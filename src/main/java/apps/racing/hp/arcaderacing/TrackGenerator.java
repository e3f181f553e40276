/*
 * Lays out one level's track when it is constructed, then keeps race progress in GameSave. The
 * constructor derives the goal distance, time limit and race targets from GameSave.level and
 * clears the world's object lists. It then loops weighted random draws over the spawn methods;
 * each spawn places objects at z = -distance and moves distance forward, so the loop ends once
 * distance passes goalDistance. Next it builds wall segment groups, and updateRowRecycling keeps
 * moving the rearmost of the first three ahead of the player. update, reset and advanceLevel count
 * finished races and raise the level once both race targets are met.
 */
package apps.racing.hp.arcaderacing;

import app.engine.GameObject;

import apps.racing.hp.arcaderacing.world.GameWorld;
import apps.racing.hp.arcaderacing.vehicle.Car;
import apps.racing.hp.arcaderacing.objects.Barricade;
import apps.racing.hp.arcaderacing.objects.Bunker;
import apps.racing.hp.arcaderacing.objects.Coin;
import apps.racing.hp.arcaderacing.objects.Crystal;
import apps.racing.hp.arcaderacing.objects.Fortress;
import apps.racing.hp.arcaderacing.objects.Gate;
import apps.racing.hp.arcaderacing.objects.Gem;
import apps.racing.hp.arcaderacing.objects.Obstacle;
import apps.racing.hp.arcaderacing.objects.Powerup;
import apps.racing.hp.arcaderacing.objects.Runner;
import apps.racing.hp.arcaderacing.objects.Switch;
import apps.racing.hp.arcaderacing.objects.Wall;
import apps.racing.hp.arcaderacing.timers.DefaultTimer;
import apps.racing.hp.arcaderacing.timers.InstantTimer;
import apps.racing.hp.arcaderacing.timers.PlainTimer;
import apps.racing.hp.arcaderacing.timers.ScaledTimer;
import apps.racing.hp.arcaderacing.game.camera.Camera;
import apps.racing.hp.arcaderacing.entities.traffic.cars.Bus;
import apps.racing.hp.arcaderacing.entities.traffic.cars.Sedan;
import apps.racing.hp.arcaderacing.entities.traffic.cars.Truck;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TrackGenerator
{
	/**
	 * Divisor for GameSave.level in every level-scaled formula here; most factors reach a round
	 * value at level 50, for example 2.2 - 1.2*50/50 = 1.
	 */
	public static int difficultyBase = 50;

	/**
	 * The last level whose spacing factors stay positive; every spawn step caps GameSave.level here.
	 */
	public static int maxSpacingLevel = 91;
	
	public GameWorld world;
	// the distance we need to reach to complete the level
	public int goalDistance;
	public int earned;

	/**
	 * Each last-spawned field holds the most recent object of its kind; that object's maxSpeed
	 * decides how far distance moves on after the spawn.
	 */
	private Switch lastRoadBlock;
	
	private Gem lastOil; 
	
	private Crystal lastRamp;
	
	private Coin lastNails;
	
	private Obstacle lastPickup;
	
	private Runner lastMagnet;

	private Gate lastGate;
	
	private Camera lastVehicle;
	
	private Powerup lastPowerUp;
	/**
	 * Number of times updateRowRecycling has fired; it sets the player z threshold for the next
	 * recycle.
	 */
	private int checkpointCount = 0;
	
	/**
	 * Track position of the next spawn, kept positive; objects go to z = -distance, so the track
	 * runs toward negative z.
	 */
	private int distance = 0;
	
	// groups of road wall segments, five pairs per group; recycled as the player moves on
	private List<List<Wall>> laneRows;
	private List<List<GameObject>> barrierRows = new ArrayList<>();
	private List<Wall> currentRow;
	private List<GameObject> pendingItems = new ArrayList<GameObject>();
	private Wall scratchPoint;
	
	/**
	 * Field initializers run before the constructor body and read GameSave.level once, so these
	 * weights follow the level at construction time. At level 0 they sum to 94, and at level 50
	 * they sum to 150 (pairs 22, rare 28, wide 15).
	 */
	private float weightEmpty = 10;
	private float weightPairs = (7*GameSave.level)/(float)difficultyBase +15;
	private float weightSingle = (4*GameSave.level)/(float)difficultyBase + 4;
	private float weightTriple = 7 + (8*GameSave.level)/(float)difficultyBase;
	private float weightRare = 13 + (15*GameSave.level)/(float)difficultyBase;
	private float weightRow = (6*GameSave.level)/(float)difficultyBase + 4;
	private float weightRamp = (6*GameSave.level)/(float)difficultyBase + 4;
	private float weightBurst = 12;
	private float weightWide = (10*GameSave.level)/(float)difficultyBase + 5;
	private float weightBonus = 15;
	private float weightFinal = 5;
	
	// tells the game that the level is finished
	public boolean bonusPending = false;
	public int kills = 0;
	public int jumps = 0;
	public int gold = 0;
	public float timeLeft;
	public float totalTime;
	
	Random random = new Random();
	
	public TrackGenerator(GameWorld world)
	{
		this.world = world;
		
		// Level 0 gives 4000 and level 50 gives 2700 + 4000 = 6700; the int cast drops any
		// fraction.
		goalDistance = (int)(2700*GameSave.level/(float)(difficultyBase)) + 4000;
		
		// A quadratic in the level, scaled by a factor that falls from 1.22 at level 0 to 0.99 at
		// level 50, then truncated to an int: level 0 gives (int)(83.57*1.22) = 101 and level 50
		// gives (int)(122.83*0.99) = 121.
		timeLeft = (int)((83.57f + 0.50034f*GameSave.level + 0.005699f*GameSave.level*GameSave.level)*(1.22f - 0.23f*GameSave.level/(float)(difficultyBase)));
		
		totalTime = timeLeft;
		
		// Level 0 needs 3 races in total and 1 in a row; level 50 needs 3 + 14 = 17 and 1 + 5 = 6,
		// because 50/50 raised to any power is 1.
		GameSave.racesInTotalToComplete = (int)(3+14*Math.pow(GameSave.level/(float)difficultyBase,.5882352941176471f));
		GameSave.racesInARowToComplete = (int)(1+5*Math.pow(GameSave.level/(float)difficultyBase,.2702702702702703f));
		
		// Stores the new targets straight away, before any race of this level is counted.
		GameSave.save(world.host.getGamePreferences());
		
		distance = 100;
		
		// The spawn methods only append, so objects from the previous level must be removed first.
		world.enemies.clear();
		world.oilSlicks.clear();
		world.scoreItems.clear();
		world.nails.clear();
		world.coins.clear();
		world.magnets.clear();
		world.walls.clear();
		world.trafficCars.clear();
		world.powerUps.clear();
		
		// one level in four uses one of the special spawn mixes
		if (random.nextInt(4) == 0)
		{
		    // Each of the three section mixes is equally likely, and each runs its own loop up to
		    // goalDistance.
		    switch (random.nextInt(3)) {
		        case 0: spawnFastSection(); break;
		        case 1: spawnMixedSection(); break;
		        case 2: spawnSparseSection(); break;
		        default: break;
		    }
		}
		else
		{
			// The loop ends only because every matched branch moves distance forward.
			while (goalDistance - distance >= 0)
			{
				// The draw lies in 1..(int)total+1, and each branch tests a running sum of the
				// weights. At level 0 the total is 94: 1..10 calls spawnRoadBlockRow, 11..25
				// spawnOilRow, 26..29 spawnRamp, and so on up to 90..94 for advanceDistance. A
				// draw of 95 matches no branch, so the loop draws again.
				int randomInt = random.nextInt((int)(weightEmpty+weightPairs+weightSingle+weightTriple+weightRare+weightRow+weightRamp+weightBurst+weightWide+weightBonus+weightFinal)+1)+1;
				if (randomInt <= weightEmpty)
				{
					spawnRoadBlockRow();
				}
				else if (randomInt <= weightEmpty+weightPairs)
				{
					spawnOilRow();
				}
				else if (randomInt <= weightEmpty+weightPairs+weightSingle)
				{
					spawnRamp();
				}
				else if (randomInt <= weightEmpty+weightPairs+weightSingle+weightTriple)
				{
					spawnNails();
				}
				else if (randomInt <= weightEmpty+weightPairs+weightSingle+weightTriple+weightRare)
				{
					spawnPickup();
				}
				else if (randomInt <= weightEmpty+weightPairs+weightSingle+weightTriple+weightRare+weightRow)
				{
					spawnMagnet();
				}
				else if (randomInt <= weightEmpty+weightPairs+weightSingle+weightTriple+weightRare+weightRow+weightRamp)
				{
					spawnBarrierPair();
				}
				else if (randomInt <= weightEmpty+weightPairs+weightSingle+weightTriple+weightRare+weightRow+weightRamp+weightBurst)
				{
					spawnVehicle();
				}
				else if (randomInt <= weightEmpty+weightPairs+weightSingle+weightTriple+weightRare+weightRow+weightRamp+weightBurst+weightWide)
				{
					spawnVehicleRun();
				}
				else if (randomInt <= weightEmpty+weightPairs+weightSingle+weightTriple+weightRare+weightRow+weightRamp+weightBurst+weightWide+weightBonus)
				{
					spawnPowerUps();
				}
				else if (randomInt <= weightEmpty+weightPairs+weightSingle+weightTriple+weightRare+weightRow+weightRamp+weightBurst+weightWide+weightBonus+weightFinal)
				{
					advanceDistance();
				}
				
			}
		}
		
		// Builds thirteen groups, each with five left and right wall pairs at x = ±Wall.width/2.
		// Each pair sits one Wall.height further toward negative z, so group k starts at z = H -
		// 5kH.
		laneRows = new ArrayList<>();
        
        for (int rowIdx = 0; rowIdx < 10; rowIdx++)
        {
            currentRow = new ArrayList<>();
            for (int p = 0; p < 5; p++)   // 10 points per row
            {
                scratchPoint = new Wall(-Wall.width/2f, -Wall.depth/2f, Wall.height - rowIdx*5*Wall.height - p*Wall.height);
                currentRow.add(scratchPoint);
                scratchPoint = new Wall(Wall.width/2f, -Wall.depth/2f, Wall.height - rowIdx*5*Wall.height - p*Wall.height);
                currentRow.add(scratchPoint);
            }
            laneRows.add(currentRow);
        }

        // These three groups repeat the z positions of groups 0 to 2; refreshSegments and
        // recycleRows read only indices 0 to 2.
        for (int rowIdx = 0; rowIdx < 3; rowIdx++)
        {
            currentRow = new ArrayList<>();
            for (int p = 0; p < 5; p++)   // 10 points per row
            {
                scratchPoint = new Wall(-Wall.width/2f, -Wall.depth/2f, Wall.height - rowIdx*5*Wall.height - p*Wall.height);
                currentRow.add(scratchPoint);
                scratchPoint = new Wall(Wall.width/2f, -Wall.depth/2f, Wall.height - rowIdx*5*Wall.height - p*Wall.height);
                currentRow.add(scratchPoint);
            }
            laneRows.add(currentRow);
        }
        
		// Puts groups 0 to 2 into world.gameObjects, covering z from H down to -13H.
		refreshSegments();
	}
	
	/* Spawn mix weighted towards barrier pairs, fences and signs. */
	private void spawnSparseSection()
	{
	    while (goalDistance - distance >= 0)
	    {
	        // Uses the constructor's draw scheme with scaled weights. At level 0 the parts are 6.5
	        // for spawnPickup, 40 for spawnBarrierPair, 60 for spawnOilRow, 24 for spawnRamp, 7.5
	        // for spawnPowerUps and 5 for advanceDistance, a total of 143 drawn over 1..144.
	        int r = random.nextInt((int)(weightRare*0.5f + weightRamp*10 
	                          + weightPairs*4 + weightSingle*6
	                          + weightBonus*0.5f + weightFinal) + 1) + 1;

	        // r is an int compared against float sums, so r <= 6.5 selects only r = 1..6.
	        if      (r <= weightRare*0.5f)         spawnPickup();
	        else if (r <= weightRare*0.5f 
	                    + weightRamp*10)          spawnBarrierPair();
	        else if (r <= weightRare*0.5f 
	                    + weightRamp*10 
	                    + weightPairs*4)           spawnOilRow();
	        else if (r <= weightRare*0.5f 
	                    + weightRamp*10 
	                    + weightPairs*4 
	                    + weightSingle*6)         spawnRamp();
	        else if (r <= weightRare*0.5f 
	                    + weightRamp*10 
	                    + weightPairs*4 
	                    + weightSingle*6 
	                    + weightBonus*0.5f)        spawnPowerUps();
	        else if (r <= weightRare*0.5f 
	                    + weightRamp*10 
	                    + weightPairs*4 
	                    + weightSingle*6 
	                    + weightBonus*0.5f 
	                    + weightFinal)             advanceDistance();
	    }
	}

	/* Spawn mix weighted towards road blocks, fences and cones. */
	private void spawnMixedSection()
	{
	    while (goalDistance - distance >= 0)
	    {
	        // At level 0 the parts are 6.5 for spawnPickup, 100 for spawnRoadBlockRow, 60 for
	        // spawnOilRow, 21 for spawnNails, 7.5 for spawnPowerUps and 5 for advanceDistance, a
	        // total of 200 drawn over 1..201; a draw of 201 is taken again.
	        int r = random.nextInt((int)(weightRare*0.5f + weightEmpty*10 
	                          + weightPairs*4 + weightTriple*3
	                          + weightBonus*0.5f + weightFinal) + 1) + 1;

	        if      (r <= weightRare*0.5f)         spawnPickup();
	        else if (r <= weightRare*0.5f 
	                    + weightEmpty*10)          spawnRoadBlockRow();
	        else if (r <= weightRare*0.5f 
	                    + weightEmpty*10 
	                    + weightPairs*4)           spawnOilRow();
	        else if (r <= weightRare*0.5f 
	                    + weightEmpty*10 
	                    + weightPairs*4 
	                    + weightTriple*3)          spawnNails();
	        else if (r <= weightRare*0.5f 
	                    + weightEmpty*10 
	                    + weightPairs*4 
	                    + weightTriple*3 
	                    + weightBonus*0.5f)        spawnPowerUps();
	        else if (r <= weightRare*0.5f 
	                    + weightEmpty*10 
	                    + weightPairs*4 
	                    + weightTriple*3 
	                    + weightBonus*0.5f 
	                    + weightFinal)             advanceDistance();
	    }
	}

	/* Spawn mix weighted towards gates, barrier pairs and traffic runs. */
	private void spawnFastSection()
	{
	    while (goalDistance - distance >= 0)
	    {
	        // At level 0 the parts are 6.5 for spawnPickup, 40 for spawnMagnet, 16 for
	        // spawnBarrierPair, 36 for spawnVehicleRun, 7.5 for spawnPowerUps and 5 for
	        // advanceDistance, a total of 111 drawn over 1..112.
	        int r = random.nextInt((int)(weightRare*0.5f + weightRow*10 
	                          + weightRamp*4 + weightBurst*3
	                          + weightBonus*0.5f + weightFinal) + 1) + 1;

	        if      (r <= weightRare*0.5f)         spawnPickup();
	        else if (r <= weightRare*0.5f 
	                    + weightRow*10)            spawnMagnet();
	        else if (r <= weightRare*0.5f 
	                    + weightRow*10 
	                    + weightRamp*4)            spawnBarrierPair();
	        else if (r <= weightRare*0.5f 
	                    + weightRow*10 
	                    + weightRamp*4 
	                    + weightBurst*3)           spawnVehicleRun();
	        else if (r <= weightRare*0.5f 
	                    + weightRow*10 
	                    + weightRamp*4 
	                    + weightBurst*3 
	                    + weightBonus*0.5f)        spawnPowerUps();
	        else if (r <= weightRare*0.5f 
	                    + weightRow*10 
	                    + weightRamp*4 
	                    + weightBurst*3 
	                    + weightBonus*0.5f 
	                    + weightFinal)             advanceDistance();
	    }
	}
	
	
	// pushes our distance along the track
	private void advanceDistance()
	{
		// Level 0 steps 154 and level 50 steps 70. The factor 2.2 - 1.2*level/50 stays positive
		// only up to level 91, so every spacing here stops shrinking at maxSpacingLevel.
		distance = (int)(distance + 70*(2.2f-1.2f*Math.min(GameSave.level, maxSpacingLevel)/(float)difficultyBase));
	}
	
	private void spawnPowerUps()
	{
		int newRandomInt; // used to pick the powerup's timer
		// (nextInt(100)+1) <= 70 accepts 70 of 100 values. So 70% of calls place one power-up
		// anywhere within ±(Wall.width - Powerup.height/2), and 30% place a mirrored pair.
		if ((random.nextInt(100)+1) <= 70)
		{
			// nextInt(100) - 1 ranges over -1..98, so out of 100 draws the timer split is 26
			// ScaledTimer, 25 PlainTimer, 25 DefaultTimer and 24 InstantTimer.
			newRandomInt = random.nextInt(100) - 1;
			if (newRandomInt < 25)
			{
				lastPowerUp = new Powerup((random.nextFloat()*2 - 1)*(Wall.width - Powerup.height/2f), 0.0f, -distance, new ScaledTimer(10.0f, 1.0f));
			}
			else if (newRandomInt < 50)
			{
				lastPowerUp = new Powerup((random.nextFloat()*2 - 1)*(Wall.width - Powerup.height/2f), 0.0f, -distance, new PlainTimer(12.0f));
			}
			else if (newRandomInt < 75)
			{
				lastPowerUp = new Powerup((random.nextFloat()*2 - 1)*(Wall.width - Powerup.height/2f), 0.0f, -distance, new DefaultTimer());
			}
			else
			{
				lastPowerUp = new Powerup((random.nextFloat()*2 - 1)*(Wall.width - Powerup.height/2f), 0.0f, -distance, new InstantTimer());
			}
			world.powerUps.add(lastPowerUp);
		}
		else
		{
			// first powerup
			newRandomInt = random.nextInt(100) - 1;
			if (newRandomInt < 25)
			{
				// The right-hand power-up's x runs from Powerup.height/2 up to that plus half of
				// (Wall.width - 1.5*Powerup.height), and its z is shifted by up to ±2.5.
				lastPowerUp = new Powerup(Powerup.height*0.5f + random.nextFloat() /2f*(Wall.width - Powerup.height*1.5f), 0.0f, -distance + (random.nextFloat() - 0.5f)*5, new ScaledTimer(10.0f, 1.0f));
			}
			else if (newRandomInt < 50)
			{
				lastPowerUp = new Powerup(Powerup.height*0.5f + random.nextFloat() /2f*(Wall.width - Powerup.height*1.5f), 0.0f, -distance + (random.nextFloat() - 0.5f)*5, new PlainTimer(12.0f));
			}
			else if (newRandomInt < 75)
			{
				lastPowerUp = new Powerup(Powerup.height*0.5f + random.nextFloat() /2f*(Wall.width - Powerup.height*1.5f), 0.0f, -distance + (random.nextFloat() - 0.5f)*5, new DefaultTimer());
			}
			else
			{
				lastPowerUp = new Powerup(Powerup.height*0.5f + random.nextFloat() /2f*(Wall.width - Powerup.height*1.5f), 0.0f, -distance + (random.nextFloat() - 0.5f)*5, new InstantTimer());
			}
			world.powerUps.add(lastPowerUp);
			
			// second powerup
			newRandomInt = random.nextInt(100) - 1;
			if (newRandomInt < 25)
			{
				// The left-hand power-up mirrors the right one's x range into negative x; its
				// timer is drawn separately.
				lastPowerUp = new Powerup(-0.5f*Powerup.height + random.nextFloat() /2f*(-(Wall.width - Powerup.height*1.5f)), 0.0f, -distance + (random.nextFloat() - 0.5f)*5, new ScaledTimer(10.0f, 1.0f));
			}
			else if (newRandomInt < 50)
			{
				lastPowerUp = new Powerup(-0.5f*Powerup.height + random.nextFloat() /2f*(-(Wall.width - Powerup.height*1.5f)), 0.0f, -distance + (random.nextFloat() - 0.5f)*5, new PlainTimer(12.0f));
			}
			else if (newRandomInt < 75)
			{
				lastPowerUp = new Powerup(-0.5f*Powerup.height + random.nextFloat() /2f*(-(Wall.width - Powerup.height*1.5f)), 0.0f, -distance + (random.nextFloat() - 0.5f)*5, new DefaultTimer());
			}
			else
			{
				lastPowerUp = new Powerup(-0.5f*Powerup.height + random.nextFloat() /2f*(-(Wall.width - Powerup.height*1.5f)), 0.0f, -distance + (random.nextFloat() - 0.5f)*5, new InstantTimer());
			}
			world.powerUps.add(lastPowerUp);
		}
		
		// Uses the maxSpeed of the last power-up added; when a pair was placed, that is the left
		// one.
		distance = (int)(distance + lastPowerUp.maxSpeed*(2.2f-1.2f*Math.min(GameSave.level, maxSpacingLevel)/(float)difficultyBase));
	}
	
	private void spawnVehicleRun()
	{
		int newRandomInt; // used to choose car type
		// (int)(3 + u*5) with u in [0,1) gives a run of 3 to 7 cars.
		int vehicleRunSize = (int)(3 + random.nextFloat()*5);
		float tmpDistance = -distance;
		// Each car's z is drawn uniformly between -distance and a point 45 to 145 units further
		// toward negative z.
		float tmpNewDistance = tmpDistance - (45 + random.nextFloat()*100);
		float tmpAngle;
		float tmpAngleNew;
		float newRandomFloat;
		for (int i = 0; i < vehicleRunSize; i += 1)
		{
			newRandomInt = random.nextInt(100);
			// nextInt(100) values 0..45 give Sedan (46%), 46..80 give Truck (35%) and 81..99 give
			// Bus (19%).
			if (newRandomInt <= 45)
			{
				lastVehicle = new Sedan(0, Wall.width*2/2f - 0.5f, random.nextFloat()*(tmpNewDistance - tmpDistance) + tmpDistance);
			}
			else if (newRandomInt > 45 && newRandomInt <= 80)
			{
				lastVehicle = new Truck(0, Wall.width*2/2f - 0.5f, random.nextFloat()*(tmpNewDistance - tmpDistance) + tmpDistance);
			}
			else
			{
				lastVehicle = new Bus(0, Wall.width*2/2f - 0.5f, random.nextFloat()*(tmpNewDistance - tmpDistance) + tmpDistance);
			}
			
			// The angle in degrees lies in [-45, 45); it is stored on the car and converted to
			// radians for the x offset.
			tmpAngle = (random.nextFloat()*2 - 1)*45;

			lastVehicle.angle = tmpAngle;
			tmpAngleNew = tmpAngle*(float)Math.PI/180f;
			
			newRandomFloat = random.nextFloat();
			// Tilt is 0 for 77% of draws, 0.55 for about 13% and 0.77 for about 10%.
			if (newRandomFloat <= 0.77f)
			{
				lastVehicle.tilt = 0f;
			}
			else if (newRandomFloat > 0.77f && newRandomFloat < 0.9f)
			{
				lastVehicle.tilt = 0.55f;
			}
			else if (newRandomFloat >= 0.9f)
			{
				lastVehicle.tilt = 0.77f;
			}
			
			
			// Adding 2π to a negative angle leaves its tangent unchanged, because tan repeats
			// every π.
			if (tmpAngleNew < 0)
			{
				tmpAngleNew += 2*(float)Math.PI;
			}
			
			// x becomes -tan(angle) times the car's current position.y, and y is set to 0; at 45°
			// tan is 1, so x = -position.y, and at -45° x = +position.y.
			lastVehicle.place(-(float)Math.tan(tmpAngleNew)*lastVehicle.position.y, 0.0f, lastVehicle.position.z);
			
			world.trafficCars.add(lastVehicle);
		}
		// Only the last car's maxSpeed sets the advance; the run's span behind -distance is not
		// added to distance.
		distance = (int)(distance + lastVehicle.maxSpeed*(2.2f-1.2f*Math.min(GameSave.level, maxSpacingLevel)/(float)(difficultyBase)));
	}
	
	/**
	 * Places a single car exactly at z = -distance, with the same type, angle and tilt odds as
	 * spawnVehicleRun.
	 */
	private void spawnVehicle()
	{
		int newRandomInt; // used to choose car type
		
		newRandomInt = random.nextInt(100);
		if (newRandomInt <= 45)
		{
			lastVehicle = new Sedan(0, Wall.width*2/2f - 0.5f, -distance);
		}
		else if (newRandomInt > 45 && newRandomInt <= 80)
		{
			lastVehicle = new Truck(0, Wall.width*2/2f - 0.5f, -distance);
		}
		else
		{
			lastVehicle = new Bus(0, Wall.width*2/2f - 0.5f, -distance);
		}
		
		float tmpAngle = (random.nextFloat()*2 - 1)*45;
		lastVehicle.angle = tmpAngle;
		float tmpAngleNew = tmpAngle*(float)Math.PI/180f;
		
		float newRandomFloat = random.nextFloat();
		if (newRandomFloat <= 0.77f)
		{
			lastVehicle.tilt = 0f;
		}
		else if (newRandomFloat > 0.77f && newRandomFloat < 0.9f)
		{
			lastVehicle.tilt = 0.55f;
		}
		else if (newRandomFloat >= 0.9f)
		{
			lastVehicle.tilt = 0.77f;
		}
		
		
		if (tmpAngleNew < 0)
		{
			tmpAngleNew += 2*(float)Math.PI;
		}
		
		lastVehicle.place(-(float)Math.tan(tmpAngleNew)*lastVehicle.position.y, 0.0f, lastVehicle.position.z);
	
		world.trafficCars.add(lastVehicle);
		
		distance = (int)(distance + lastVehicle.maxSpeed*(2.2f-1.2f*Math.min(GameSave.level, maxSpacingLevel)/(float)(difficultyBase)));
	}
	
	
	private void spawnBarrierPair()
	{
		// In 70% of calls one gate goes within ±(Wall.width - 1.5*gateWidth) with a fourth
		// argument of 3.0 to 6.5. Otherwise a mirrored pair goes down, each z shifted by up to
		// ±3.5 and each fourth argument 3.0 to about 3.7. Every gate shares Counters.gateMaterial,
		// so a change to that Material changes them all.
		if ((random.nextInt(100)+1) <= 70)
		{
			lastGate = new Gate((random.nextFloat()-0.5f)*(Wall.width - Gate.gateWidth*1.5f)*2, 0.0f, -distance, random.nextFloat()*3.5f+3.0f, Counters.gateMaterial);
			world.walls.add(lastGate);
		}
		else
		{
			lastGate = new Gate(Gate.gateWidth*1.5f + random.nextFloat() /2f*(Wall.width - Gate.gateWidth*1.5f), 0.0f, -distance + (random.nextFloat()-0.5f)*7, random.nextFloat()*0.70000005f+3.0f, Counters.gateMaterial);
			world.walls.add(lastGate);
			lastGate = new Gate(-1.5f*Gate.gateWidth + random.nextFloat()/2f*(-(Wall.width - Gate.gateWidth*1.5f)), 0.0f, -distance + (random.nextFloat()-0.5f)*7, random.nextFloat()*0.70000005f+3.0f, Counters.gateMaterial);
			world.walls.add(lastGate);
		}
		
		distance = (int)(distance + lastGate.maxSpeed*(2.2f-1.2f*Math.min(GameSave.level, maxSpacingLevel)/(float)(difficultyBase)));
	}
	
	private void spawnMagnet()
	{
		// Even odds of a Runner on the right at x = Wall.width + Car.carWidth + 1.7*runnerWidth
		// with Runner.RIGHT, or the mirrored one on the left; its last argument is
		// Runner.jumpHeight lowered by up to 4.
		if (random.nextInt(2) == 0)
		{
			lastMagnet = new Runner(Wall.width+Car.carWidth+Runner.runnerWidth*1.7f,Car.wheelBase/2f-Runner.unitScale/2f, -distance, Runner.RIGHT, Runner.jumpHeight - random.nextFloat()*4);
		}
		else
		{
			lastMagnet = new Runner(-(Wall.width+Car.carWidth+Runner.runnerWidth*1.7f),Car.wheelBase/2f-Runner.unitScale/2f, -distance, Runner.LEFT, Runner.jumpHeight - random.nextFloat()*4);
		}
		world.magnets.add(lastMagnet);
		
		distance = (int)(distance + lastMagnet.maxSpeed*(2.2f-1.2f*Math.min(GameSave.level, maxSpacingLevel)/(float)(difficultyBase)));
	}
	
	private void spawnPickup()
	{
		int newRandomInt;
		// Values 0, 1 and 2 each pick one of the three types, so lastPickup is always set before
		// it is added to world.coins.
		newRandomInt = random.nextInt(3);
		
		if (newRandomInt == 0)
		{
			lastPickup = new Barricade((random.nextFloat()-0.5f)*(Wall.width - 0.8f)*2, 0.0f, -distance);
		}
		if (newRandomInt == 1)
		{
			lastPickup = new Fortress((random.nextFloat()-0.5f)*(Wall.width - 0.8f)*2, 0.0f, -distance);
		}
		if (newRandomInt == 2)
		{
			lastPickup = new Bunker((random.nextFloat()-0.5f)*(Wall.width - 0.8f)*2, 0.0f, -distance);
		}
		
		
		world.coins.add(lastPickup);
		
		
		distance = (int)(distance + lastPickup.maxSpeed*(2.2f-1.2f*Math.min(GameSave.level, maxSpacingLevel)/(float)(difficultyBase)));
	}
	
	private void spawnNails()
	{
		// x is uniform within ±(Wall.width - 0.8), the same range spawnPickup and spawnRamp use.
		lastNails = new Coin((random.nextFloat()-0.5f)*(Wall.width - 0.8f)*2, 0.0f, -distance);
		
		world.nails.add(lastNails);
		
		distance = (int)(distance + lastNails.maxSpeed*(2.2f-1.2f*Math.min(GameSave.level, maxSpacingLevel)/(float)(difficultyBase)));
	}
	
	private void spawnRamp()
	{
		lastRamp = new Crystal((random.nextFloat()-0.5f)*(Wall.width - 0.8f)*2, 0.0f, -distance);
		
		world.scoreItems.add(lastRamp);
		
		// This spawn uses 1.4 - 0.7*level/50 in place of the usual factor. That gives 1.4 at level
		// 0, 0.7 at level 50 and 0.126 at the cap of 91, so Crystals end up closer together than
		// other spawns with the same maxSpeed.
		distance = (int)(distance + lastRamp.maxSpeed*(1.4f-0.7f*Math.min(GameSave.level, maxSpacingLevel)/(float)(difficultyBase)));
	}
	
	private void spawnOilRow()
	{
		// 70% of calls place one Gem within ±(Wall.width - 1.5*Gem.width); the rest place a
		// mirrored pair, each z shifted by up to ±2.5.
		if ((random.nextInt(100)+1) <= 70)
		{
			lastOil = new Gem((random.nextFloat()-0.5f)*(Wall.width - Gem.width*1.5f)*2, 0.0f, -distance);
			world.oilSlicks.add(lastOil);
		}
		else
		{
			lastOil = new Gem(Gem.width*0.5f + random.nextFloat() /2f*(Wall.width - Gem.width*1.5f), 0.0f, -distance + (random.nextFloat()-0.5f)*5);
			world.oilSlicks.add(lastOil);
			lastOil = new Gem(-0.5f*Gem.width + random.nextFloat()/2f*(-(Wall.width - Gem.width*1.5f)), 0.0f, -distance + (random.nextFloat()-0.5f)*5);
			world.oilSlicks.add(lastOil);
		}
		
		distance = (int)(distance + lastOil.maxSpeed*(2.2f-1.2f*Math.min(GameSave.level, maxSpacingLevel)/(float)(difficultyBase)));
	}
	
	private void spawnRoadBlockRow()
	{
		// In 70% of calls one Switch goes within ±(Wall.width - 0.6*height). In a pair the random
		// part is not halved, so the right Switch spans x from 0.5*height to 0.5*height +
		// (Wall.width - 0.6*height), with z shifted by up to ±3.5.
		if ((random.nextInt(100)+1) <= 70)
		{
			lastRoadBlock = new Switch((random.nextFloat()-0.5f)*(Wall.width - Switch.height*0.6f)*2, 0.0f, -distance);
			world.enemies.add(lastRoadBlock);
		}
		else
		{
			lastRoadBlock = new Switch(Switch.height*0.5f + random.nextFloat() * (Wall.width - Switch.height*0.6f), 0.0f, -distance + (random.nextFloat()-0.5f)*7);
			world.enemies.add(lastRoadBlock);
			lastRoadBlock = new Switch(-0.5f*Switch.height + random.nextFloat()*(-(Wall.width - Switch.height*0.6f)), 0.0f, -distance + (random.nextFloat()-0.5f)*7);
			world.enemies.add(lastRoadBlock);
		}
		
		distance = (int)(distance + lastRoadBlock.maxSpeed*(2.2f-1.2f*Math.min(GameSave.level, maxSpacingLevel)/(float)(difficultyBase)));
	}
	
	private void recycleRows()
	{
	    // the group with the largest z lies behind the player; move it ahead of the others
	    float shiftAmount = Wall.height * 3f * 5;   // three groups of five segments

	    // Compares only the first segment of each group, using strict tests, so if two groups tie
	    // for largest z no group moves. After construction, group 0 starts at H, group 1 at -4H
	    // and group 2 at -9H; group 0 moves by 15H to start at -14H, just past group 2's last pair
	    // at -13H.
	    if (laneRows.get(0).get(0).position.z > laneRows.get(1).get(0).position.z &&
	        laneRows.get(0).get(0).position.z > laneRows.get(2).get(0).position.z)
	    {
	        for (Wall w : laneRows.get(0))
	            w.position.z -= shiftAmount;
	    }
	    else if (laneRows.get(1).get(0).position.z > laneRows.get(0).get(0).position.z &&
	             laneRows.get(1).get(0).position.z > laneRows.get(2).get(0).position.z)
	    {
	        for (Wall w : laneRows.get(1))
	            w.position.z -= shiftAmount;
	    }
	    else if (laneRows.get(2).get(0).position.z > laneRows.get(0).get(0).position.z &&
	             laneRows.get(2).get(0).position.z > laneRows.get(1).get(0).position.z)
	    {
	        for (Wall w : laneRows.get(2))
	            w.position.z -= shiftAmount;
	    }
	   refreshSegments();
	}
	
	private void refreshSegments()
    {
        // Clears the whole list before re-adding groups 0 to 2, so every other object in
        // world.gameObjects is removed on each refresh.
        world.gameObjects.clear();
        for (int lane = 0; lane < 3; lane++)
        {
            for (Wall w : laneRows.get(lane))
                world.gameObjects.add(w);
        }
    }
	
	// notifies the game that the next level is available.
	private void advanceLevel()
	{
		// update caps both counters at their targets, so equality means both goals are reached.
		// For example, at level 2 cash grows by ScoreCalc.reward(2) = 600 and the level becomes 3.
		// The new level's weights and goals take effect only when a new TrackGenerator is built.
		if (GameSave.racesInTotalCompleted == GameSave.racesInTotalToComplete && GameSave.racesInRowCompleted == GameSave.racesInARowToComplete)
		{
			bonusPending = true;
			GameSave.bonusPlus1LevelUp = false;
			GameSave.bonus3ShotBlaster = false;
			GameSave.cash += ScoreCalc.reward(GameSave.level);
			GameSave.level += 1;
			GameSave.racesInTotalCompleted = 0;
			GameSave.racesInRowCompleted = 0;
			
			GameSave.save(world.host.getGamePreferences());
		}
	}
	
	/** Recycles the wall segments once the player passes the next checkpoint. */
	public void updateRowRecycling()
	{
	    // The thresholds are -4H, -9H, -14H and so on for counts 0, 1 and 2; one call recycles at
	    // most one group, even if the player has passed several thresholds.
	    if (world.player.position.z <= -Wall.height*(checkpointCount*5 + 4))
	    {
	        checkpointCount += 1;
	        recycleRows();
	    }
	}
	
	public void update()
	{
		// Counts one finished race toward both targets, each capped at its target, then saves and
		// lets advanceLevel check for a level-up. At level 50 (targets 17 and 6), a level-up needs
		// 17 counted races with no reset between the last six updates.
		if (GameSave.racesInTotalCompleted < GameSave.racesInTotalToComplete)
		{
			GameSave.racesInTotalCompleted += 1; // keeping track of total state
		}
		
		if (GameSave.racesInRowCompleted < GameSave.racesInARowToComplete)
		{
			GameSave.racesInRowCompleted += 1; // keeping track of our continuous level
		}
		
		// Saves even when no level-up follows; advanceLevel saves again when it fires.
		GameSave.save(world.host.getGamePreferences());
		
		advanceLevel();
	}
	
	public void reset()
	{
		// Only the in-a-row counter returns to 0; the total count is kept.
		GameSave.racesInRowCompleted = 0;
		GameSave.save(world.host.getGamePreferences());
	}
}
