/*
 * Decodes an asset image into a Bitmap, uploads it to a new GL texture with linear filtering and
 * repeat wrapping, and returns the texture id. It must run on the GL thread.
 */
package apps.racing.hp.arcaderacing.render.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;

public class TextureLoader {

    /**
     * Loads an image from the assets into a new GL texture and returns its id. The texture
     * repeats, so coordinates outside 0 to 1 wrap around.
     */
    public static int loadTexture(Context context, String assetName) {
        Bitmap bitmap;
        try (InputStream in = context.getAssets().open(assetName)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load texture '" + assetName + "'", e);
        }
        // decodeStream returns null for data it can't decode, and that case gets its own error.
        if (bitmap == null)
            throw new RuntimeException("Couldn't decode texture '" + assetName + "'");

        final int[] textureIds = new int[1];
        GLES20.glGenTextures(1, textureIds, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
        // A linear minifying filter needs no mipmaps, and none are made.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_REPEAT);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_REPEAT);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        // The upload has copied the pixels into GL, so the Bitmap's memory is freed at once.
        bitmap.recycle();
        // Unbinding keeps later texture calls from changing this texture.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return textureIds[0];
    }
}
