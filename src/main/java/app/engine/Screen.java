/*
 * Base class for the screens that GameActivity's frame loop and lifecycle drive; every new screen
 * reloads GameSave from the context's preferences in its constructor.
 */
package app.engine;

import apps.racing.hp.arcaderacing.GameSave;

public abstract class Screen {	
	protected final GameContext context;	
	public Screen(GameContext context) {		
		this.context = context;
		GameSave.load(
				context.getGamePreferences());
	}
	
	public abstract void update(float deltaTime);
	public abstract void render(float deltaTime);
	public abstract void pause();
	public abstract void dispose();	
	public abstract void show();
	public abstract void hide();
}
