/*
 * Starts a fresh GameHost and checks it has already reached the main menu with the ready gate
 * open. It then walks every public static field of GameAssets by reflection: each must be
 * non-null, and each MeshModel must report a positive private vertexCount.
 */
package apps.racing.hp.arcaderacing;

import apps.racing.hp.arcaderacing.paintshop.MainMenuScreen;
import apps.racing.hp.arcaderacing.render.MeshModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashLeadsToTheMainMenuWithEveryModelAndSoundLoaded() throws Exception {
        GameHost host = new GameHost();

        assertTrue(host.screen() instanceof MainMenuScreen);
        assertTrue(host.game.isReady());
        for (Field field : GameAssets.class.getFields()) {
            // get(null) works because the fields are static, and the field name becomes the
            // failure message, so a broken asset is named.
            Object value = field.get(null);
            assertNotNull(field.getName(), value);
            if (value instanceof MeshModel)
                assertTrue(field.getName(), (int) ReflectionHelpers.getField(value, "vertexCount") > 0);
        }
    }
}
