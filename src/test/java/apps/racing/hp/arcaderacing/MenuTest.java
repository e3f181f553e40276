/*
 * Taps through the menu screens at fixed screen coordinates, then checks which screen class is
 * current or which private field a screen holds. tapAndSettle pairs each tap with a settle, so the
 * next tap lands on the new screen. Plain taps are used where a test stays on one screen or must
 * act before the ready gate opens.
 */
package apps.racing.hp.arcaderacing;

import android.content.Context;
import android.content.SharedPreferences;

import apps.racing.hp.arcaderacing.paintshop.HelpScreen;
import apps.racing.hp.arcaderacing.paintshop.MainMenuScreen;
import apps.racing.hp.arcaderacing.paintshop.PlayScreen;
import apps.racing.hp.arcaderacing.paintshop.SettingsScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    GameHost host = new GameHost();

    /**
     * Each tap is followed by settle, so the following tap reaches the screen this one led to.
     */
    void tapAndSettle(float x, float y) {
        host.tap(x, y);
        host.settle();
    }

    @Test
    public void mainMenuButtonsLeadWhereTheCodeMapsThem() {
        tapAndSettle(552, 232);
        assertTrue(host.screen() instanceof PlayScreen);
        tapAndSettle(826, 47);
        assertTrue(host.screen() instanceof MainMenuScreen);
        tapAndSettle(352, 161.5f);
        assertTrue(host.screen() instanceof SettingsScreen);
        tapAndSettle(827, 98);
        assertTrue(host.screen() instanceof MainMenuScreen);
        tapAndSettle(142, 90);
        assertTrue(host.screen() instanceof HelpScreen);
    }

    @Test
    public void aScreenTakesNoInputUntilTheReadyGateOpens() {
        // Right after the first tap the gate is shut. A back tap made now takes effect only once
        // the gate opens: five frames later the play screen still shows, and after settling the
        // main menu does.
        host.tap(552, 232);
        assertFalse(host.game.isReady());
        host.tap(826, 47);
        host.frames(5);
        assertTrue(host.screen() instanceof PlayScreen);
        host.settle();
        assertTrue(host.screen() instanceof MainMenuScreen);
    }

    int page() {
        return ReflectionHelpers.getField(host.screen(), "page");
    }

    @Test
    public void helpStepsThroughItsPagesAndStartsAgainAtTheFirst() {
        tapAndSettle(142, 90);
        // The forward arrow at (650, 39) steps through pages 1 to 7, and one more tap stays on 7;
        // two taps on the back arrow at (300, 39) then land on page 5.
        for (int expected = 1; expected <= 7; expected++) {
            host.tap(650, 39);
            assertEquals(expected, page());
        }
        host.tap(650, 39);
        assertEquals(7, page());
        host.tap(300, 39);
        host.tap(300, 39);
        assertEquals(5, page());
        assertEquals(1, (int) ReflectionHelpers.getField(host.screen(), "phase"));

        // Leaving through (460, 39) and coming back starts again at page 0.
        tapAndSettle(460, 39);
        assertTrue(host.screen() instanceof MainMenuScreen);
        tapAndSettle(142, 90);
        assertEquals(0, page());
        host.tap(650, 39);
        assertEquals(1, page());
    }

    @Test
    public void settingsAreSavedAtOnce() {
        // The defaults given to getBoolean are the opposite of the expected values, so a key that
        // was never written fails instead of passing by default.
        SharedPreferences prefs = host.game.getSharedPreferences("GameArcadeRacing", Context.MODE_PRIVATE);
        tapAndSettle(352, 161.5f);
        host.tap(455, 289);
        host.tap(455, 85);
        assertFalse(prefs.getBoolean("unitMiles", true));
        assertFalse(prefs.getBoolean("soundEnabled", true));
        host.tap(131, 289);
        host.tap(131, 85);
        assertTrue(prefs.getBoolean("unitMiles", false));
        assertTrue(prefs.getBoolean("soundEnabled", false));
    }
}
