/*
 * Wraps the shader program for flat textured 2D quads. The base constructor builds the program,
 * then the sampler uniform and the position and texture-coordinate attribute locations are looked
 * up once and kept for the quad and text classes.
 */
package apps.racing.hp.arcaderacing.render.program;

import android.content.Context;
import android.opengl.GLES20;

import apps.racing.hp.arcaderacing.R;

public class BackgroundProgram extends ShaderProgram {

    private final int textureUnitLocation;
    private final int positionLocation;
    private final int texCoordLocation;

    public BackgroundProgram(Context context) {
        super(context, R.raw.background_2d_texture_vertex_shader,
                R.raw.background_2d_texture_fragment_shader);

        textureUnitLocation = GLES20.glGetUniformLocation(programId, U_TEXTURE_UNIT);
        positionLocation = GLES20.glGetAttribLocation(programId, A_POSITION);
        texCoordLocation = GLES20.glGetAttribLocation(programId, A_TEXTURE_COORDINATES);
    }

    public int getPositionLocation() {
        return positionLocation;
    }

    public void bindTexture(int textureId) {
        // Binds the texture on unit 0 and points the sampler at unit 0. The uniform applies to the
        // program in use, so useProgram must be called first.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(textureUnitLocation, 0);
    }

    public int getTexCoordLocation() {
        return texCoordLocation;
    }
}
