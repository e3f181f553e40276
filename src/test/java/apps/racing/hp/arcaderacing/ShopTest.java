/*
 * Exercises the shops between races: the pre-race screen's bonus purchases, the upgrade screen's
 * ammunition, shot and level upgrades, the paint shop's sliders, and the buttons linking them to
 * the race. enter saves the test's progress before switching screens. Purchases go through
 * confirmation dialogs answered with host.answer, and refusals are read from Robolectric's latest
 * toast. The assertions check both GameSave and the stored preferences, so each purchase must be
 * saved as it happens.
 */
package apps.racing.hp.arcaderacing;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import apps.racing.hp.arcaderacing.game.camera.ChaseCamera;
import apps.racing.hp.arcaderacing.game.camera.HoodCamera;
import apps.racing.hp.arcaderacing.game.camera.TopCamera;
import apps.racing.hp.arcaderacing.paintshop.CountdownRenderer;
import apps.racing.hp.arcaderacing.paintshop.PaintShopScreen;
import apps.racing.hp.arcaderacing.paintshop.PlayScreen;
import apps.racing.hp.arcaderacing.paintshop.RaceScreen;
import apps.racing.hp.arcaderacing.render.MeshModel;
import apps.racing.hp.arcaderacing.vehicle.Car;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    GameHost host = new GameHost();
    SharedPreferences prefs = host.game.getGamePreferences();

    /** Saves the progress set up by a test, then enters the screen, which reloads it. */
    void enter(app.engine.Screen screen) {
        GameSave.save(prefs);
        host.game.setScreen(screen);
        host.settle();
    }

    int dialogs() {
        // Counts every dialog shown so far in the test, so checks compare against a count taken
        // earlier.
        return ShadowDialog.getShownDialogs().size();
    }

    /** Two taps before the first dialog shows open two dialogs; OK is pressed in both. */
    void doubleTapAndConfirmBoth(float x, float y) {
        // Both taps land before a frame, so each opens a dialog before either is answered;
        // confirming both checks that the price is charged only once.
        int shown = dialogs();
        for (int i = 0; i < 2; i++) {
            host.touch(MotionEvent.ACTION_DOWN, x, y);
            host.touch(MotionEvent.ACTION_UP, x, y);
        }
        host.frame();
        assertEquals(shown + 2, dialogs());
        for (int i = shown; i < shown + 2; i++)
            ((AlertDialog) ShadowDialog.getShownDialogs().get(i)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.frame();
    }

    @Test
    public void preRaceSellsTheOverallUpgradeOnceAndOnlyOnOk() {
        GameSave.cash = 200;
        enter(GameAssets.playScreen);

        // Declining keeps the 200; accepting charges bonusLevelUpPrice and saves the bonus flag.
        host.tap(340, 134);
        host.answer(false);
        assertEquals(200, GameSave.cash);
        host.tap(340, 134);
        host.answer(true);
        assertEquals(200 - LevelThresholds.bonusLevelUpPrice, prefs.getLong("cash", 0));
        assertTrue(prefs.getBoolean("bonusPlus1LevelUp", false));

        // Once the bonus is bought, the button opens no further dialog.
        int shown = dialogs();
        host.tap(340, 134);
        assertEquals(shown, dialogs());

        // With exactly the price in cash, two confirmed dialogs leave 0 rather than a negative
        // balance.
        GameSave.cash = LevelThresholds.bonusLevelUpPrice;
        GameSave.bonusPlus1LevelUp = false;
        enter(GameAssets.playScreen);
        doubleTapAndConfirmBoth(340, 134);
        assertEquals(0, prefs.getLong("cash", -1));
    }

    @Test
    public void theThreeShotBlasterNeedsCashAndFewerThanThreeShots() {
        // One short of the price gives the toast and no dialog. With 3 shots already, no dialog
        // opens either. From 1 shot, the purchase takes the whole cash.
        GameSave.cash = LevelThresholds.bonus3ShotPrice - 1;
        enter(GameAssets.playScreen);
        host.tap(340, 62);
        assertEquals("Not enough cash!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, dialogs());

        GameSave.cash = LevelThresholds.bonus3ShotPrice;
        GameSave.shots = 3;
        enter(GameAssets.playScreen);
        host.tap(340, 62);
        assertEquals(0, dialogs());

        GameSave.shots = 1;
        enter(GameAssets.playScreen);
        host.tap(340, 62);
        host.answer(true);
        assertEquals(0, GameSave.cash);
        assertTrue(prefs.getBoolean("bonus3ShotBlaster", false));
    }

    @Test
    public void shopButtonsLeadBetweenTheShopsAndTheRace() {
        enter(GameAssets.playScreen);
        // Goes from the play screen to the upgrade screen (CountdownRenderer), on to the paint
        // shop, back to upgrades and back to play. It then goes from the paint shop straight to
        // play, and from there through the race button.
        host.tap(826, 109);
        host.settle();
        assertTrue(host.screen() instanceof CountdownRenderer);
        host.tap(825, 150);
        host.settle();
        assertTrue(host.screen() instanceof PaintShopScreen);
        host.tap(830, 69);
        host.settle();
        assertTrue(host.screen() instanceof CountdownRenderer);
        host.tap(825, 68);
        host.settle();
        assertTrue(host.screen() instanceof PlayScreen);
        host.game.setScreen(GameAssets.paintShopScreen);
        host.settle();
        host.tap(830, 150);
        host.settle();
        assertTrue(host.screen() instanceof PlayScreen);
        host.tap(826, 172);
        host.settle();
        assertTrue(host.screen() instanceof RaceScreen);
    }

    @Test
    public void upgradeShopSellsAmmunitionAndShotsInTheirSteps() {
        // The cash covers exactly the three purchases below, 40249 in all, as the final balance of
        // 0 shows.
        GameSave.cash = 250 + 9999 + 30000;
        enter(GameAssets.countdownRenderer);
        host.tap(199, 389);
        host.answer(true);
        assertEquals(150, GameSave.ammunition);

        host.tap(199, 288);
        host.answer(true);
        assertEquals(3, GameSave.shots);
        host.tap(199, 288);
        host.answer(true);
        assertEquals(5, GameSave.shots);
        assertEquals(0, prefs.getLong("cash", -1));

        int shown = dialogs();
        GameSave.cash = 100000;
        // At 5 shots, the shot button opens no dialog even with ample cash.
        host.tap(199, 288);
        assertEquals(shown, dialogs());
    }

    @Test
    public void anUpgradeCostsItsLevelsPriceUpToTheCap() {
        GameSave.cash = 1000;
        GameSave.hpLevel = 4;
        GameSave.resElecFieldsLevel = 25;
        enter(GameAssets.countdownRenderer);

        // Raising hpLevel from 4 to 5 costs 250 and is saved at once.
        host.tap(285, 152);
        host.answer(true);
        assertEquals(5, prefs.getInt("hpLevel", 0));
        assertEquals(1000 - 250, GameSave.cash);

        // Declining leaves handling at level 1 and cash at 750.
        host.tap(285, 34);
        host.answer(false);
        assertEquals(1, GameSave.handlingLevel);
        assertEquals(750, GameSave.cash);

        // resElecFieldsLevel 25 is the cap, so a toast shows instead of a dialog.
        host.tap(610, 34);
        assertEquals("MAX level reached!", ShadowToast.getTextOfLatestToast());
        assertEquals(25, GameSave.resElecFieldsLevel);
    }

    @Test
    public void thePriceTableCarriesTheLastPriceOverUntabledLevels() {
        // Levels past the table's last entry keep its price: 24 and 30 both give 6700, and levels
        // 0 and 2 both give 100.
        assertEquals(6700, LevelThresholds.getThreshold(24));
        assertEquals(6700, LevelThresholds.getThreshold(30));
        assertEquals(100, LevelThresholds.getThreshold(2));
        assertEquals(100, LevelThresholds.getThreshold(0));
    }

    @Test
    public void theNextCarIsBuiltFromTheUpgrades() {
        GameSave.hpLevel = 10;
        GameSave.shots = 1;
        GameSave.bonus3ShotBlaster = false;
        GameSave.bonusPlus1LevelUp = false;
        Car plain = new Car(0, 0, 0, Counters.playerCar);
        assertTrue(plain.blaster instanceof ChaseCamera);
        // At hpLevel 10, power is basePower * (1 + 2.5 * (1.7 * 0.4 + 1)) = basePower * 5.2.
        assertEquals(Car.basePower + 2.5f * Car.basePower * (1.7f * 0.4f + 1), plain.power, 1e-4);

        // The level-up bonus adds power, and the three-shot bonus swaps the blaster type for one
        // whose createDebris(0) yields three items; five shots select TopCamera.
        GameSave.bonusPlus1LevelUp = true;
        GameSave.bonus3ShotBlaster = true;
        Car upgraded = new Car(0, 0, 0, Counters.playerCar);
        assertTrue(upgraded.power > plain.power);
        assertTrue(upgraded.blaster instanceof HoodCamera);
        assertEquals(3, upgraded.blaster.createDebris(0).size());

        GameSave.shots = 5;
        assertTrue(new Car(0, 0, 0, Counters.playerCar).blaster instanceof TopCamera);
    }

    @Test
    public void paintSlidersFollowTheFingerWithinTheirTrackAndPaintingIsPaid() {
        GameSave.cash = 400;
        GameSave.carColorRed = 0;
        enter(GameAssets.paintShopScreen);

        // Dragging 237.5 px right of the touch-down point gives 50, and dragging far past the
        // track stops at 100; a move after lifting the finger changes nothing.
        host.touch(MotionEvent.ACTION_DOWN, 37.5f, 187);
        host.touch(MotionEvent.ACTION_MOVE, 275, 187);
        host.frame();
        assertEquals(50, GameSave.carColorRed);
        host.touch(MotionEvent.ACTION_MOVE, 900, 187);
        host.frame();
        assertEquals(100, GameSave.carColorRed);
        host.touch(MotionEvent.ACTION_UP, 900, 187);
        host.touch(MotionEvent.ACTION_MOVE, 37.5f, 187);
        host.frame();
        assertEquals(100, GameSave.carColorRed);

        // Painting charges LevelThresholds.paintPrice and saves the colour; with full red, the
        // body's first diffuse component becomes 0.7.
        host.tap(141, 288);
        host.answer(true);
        assertEquals(100, prefs.getInt("carColorRed", 0));
        assertEquals(400 - LevelThresholds.paintPrice, prefs.getLong("cash", 0));

        MeshModel body = GameAssets.carModel;
        body.applyPalette();
        assertEquals(0.7f, ((float[]) ReflectionHelpers.getField(body, "diffuse"))[0], 1e-6);

        // The cash left is below the price, so a second paint is refused.
        host.tap(141, 288);
        assertEquals("Not enough cash!", ShadowToast.getTextOfLatestToast());
    }
}
