/*
 * Wraps the lit mesh shader. After the base constructor links it, every attribute and uniform
 * location is looked up once and cached in final fields. applyUniforms then uploads all per-draw
 * state in one call: the texture on unit 0, five matrices, camera position, directional light,
 * material colors, shininess and two on/off flags. It writes to whichever program is current, so
 * callers select it with useProgram beforehand, as MeshModel.render does.
 */
package apps.racing.hp.arcaderacing.render.program;

import android.content.Context;
import android.opengl.GLES20;

import apps.racing.hp.arcaderacing.R;

public class PhongProgram extends ShaderProgram {

    private final int textureUnitLocation;
    private final int positionLocation;
    private final int texCoordLocation;
    private final int normalLocation;

    private final int modelMatrixLocation;
    private final int viewMatrixLocation;
    private final int mvpMatrixLocation;
    private final int itmMatrixLocation;
    private final int itMvMatrixLocation;
    private final int viewPosLocation;

    private final int dirLightDirectionLocation;
    private final int dirLightColorLocation;
    private final int shininessLocation;

    private final int pointLightsLocation;

    private final int ambientLocation;
    private final int diffuseLocation;
    private final int specularLocation;
    private final int useTextureLocation;

    public PhongProgram(Context context) {
        super(context, R.raw.phong_vertex_shader,
                R.raw.phong_fragment_shader);

        // A name the linked shader does not use yields -1, and GL ignores uploads to location -1
        // without error.
        textureUnitLocation = GLES20.glGetUniformLocation(programId, U_TEXTURE_UNIT);
        positionLocation = GLES20.glGetAttribLocation(programId, A_POSITION);
        texCoordLocation = GLES20.glGetAttribLocation(programId, A_TEXTURE_COORDINATES);
        normalLocation = GLES20.glGetAttribLocation(programId, A_NORMAL);

        modelMatrixLocation = GLES20.glGetUniformLocation(programId, U_M_MATRIX);
        viewMatrixLocation = GLES20.glGetUniformLocation(programId, U_V_MATRIX);
        mvpMatrixLocation = GLES20.glGetUniformLocation(programId, U_MVP_MATRIX);
        itmMatrixLocation = GLES20.glGetUniformLocation(programId, U_ITM_MATRIX);
        itMvMatrixLocation = GLES20.glGetUniformLocation(programId, U_IT_MV_MATRIX);
        viewPosLocation = GLES20.glGetUniformLocation(programId, U_VIEW_POS);

        dirLightDirectionLocation = GLES20.glGetUniformLocation(programId, U_DIR_LIGHT_DIRECTION);
        dirLightColorLocation = GLES20.glGetUniformLocation(programId, U_DIR_LIGHT_COLOR);
        shininessLocation = GLES20.glGetUniformLocation(programId, U_SHININESS);

        pointLightsLocation = GLES20.glGetUniformLocation(programId, U_POINT_LIGHT);

        ambientLocation = GLES20.glGetUniformLocation(programId, U_AMBIENT);
        diffuseLocation = GLES20.glGetUniformLocation(programId, U_DIFFUSE);
        specularLocation = GLES20.glGetUniformLocation(programId, U_SPECULAR);
        useTextureLocation = GLES20.glGetUniformLocation(programId, U_USE_TEXTURE);
    }

    public int getPositionLocation() {
        return positionLocation;
    }

    public void applyUniforms(float[] mMatrix, float[] vMatrix, float[] mvpMatrix, float[] itmMatrix,
            float[] it_mvMatrix,
            float[] viewPos, float[] dirLightDirection, float[] dirLightColor, float[] ambient,
            float[] diffuse, float[] specular,
            float shininess, boolean tailLights, boolean useTexture, int textureId) {
        // The texture is bound even when useTexture is false.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(textureUnitLocation, 0);

        // Each matrix is 16 floats read from offset 0. Transpose must be false in OpenGL ES 2.0,
        // so the arrays must already be column-major.
        GLES20.glUniformMatrix4fv(modelMatrixLocation, 1, false, mMatrix, 0);
        GLES20.glUniformMatrix4fv(viewMatrixLocation, 1, false, vMatrix, 0);
        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(itmMatrixLocation, 1, false, itmMatrix, 0);
        GLES20.glUniformMatrix4fv(itMvMatrixLocation, 1, false, it_mvMatrix, 0);

        // Each of these reads three floats, so viewPos and both light arrays need at least three
        // elements.
        GLES20.glUniform3fv(viewPosLocation, 1, viewPos, 0);
        GLES20.glUniform3fv(dirLightDirectionLocation, 1, dirLightDirection, 0);
        GLES20.glUniform3fv(dirLightColorLocation, 1, dirLightColor, 0);

        // Material colors are four floats each, matching the four-element arrays MeshModel keeps.
        GLES20.glUniform4fv(ambientLocation, 1, ambient, 0);
        GLES20.glUniform4fv(diffuseLocation, 1, diffuse, 0);
        GLES20.glUniform4fv(specularLocation, 1, specular, 0);

        GLES20.glUniform1f(shininessLocation, shininess);

        // The boolean is sent as a float uniform, 1.0 for true and 0.0 for false.
        if (useTexture) {
            GLES20.glUniform1f(useTextureLocation, 1.0f);
        } else {
            GLES20.glUniform1f(useTextureLocation, 0.0f);
        }

        // tailLights drives the point-light flag the same way.
        if (tailLights) {
            GLES20.glUniform1f(pointLightsLocation, 1.0f);
        } else {
            GLES20.glUniform1f(pointLightsLocation, 0.0f);
        }
    }

    public int getNormalLocation() {
        return normalLocation;
    }

    public int getTexCoordLocation() {
        return texCoordLocation;
    }
}
