/*
 * The services a Screen reaches through its context: the current screen, screen switching, input
 * and saved preferences.
 */
package app.engine;

import android.content.SharedPreferences;

public interface GameContext {
    public Screen getScreen();
    public void setScreen(Screen screen);
    public InputSource getInput();
    public SharedPreferences getGamePreferences();
}
