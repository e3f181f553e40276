/*
 * Cash reward for finishing a level is (50*level + 50)*4, so level 2 pays 600.
 */
package apps.racing.hp.arcaderacing;

public class ScoreCalc
{
	public static int reward(int level)
	{
		return (level*50+50)*4;
	}
}
