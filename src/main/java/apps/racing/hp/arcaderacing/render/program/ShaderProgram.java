/*
 * Base for the shader program wrappers. The constructor reads the vertex and fragment shader
 * sources from raw resources and has them built into a GL program. It keeps the program id so
 * subclasses can look up locations and useProgram can select it.
 */
package apps.racing.hp.arcaderacing.render.program;

import android.content.Context;
import android.opengl.GLES20;

import apps.racing.hp.arcaderacing.render.util.ProgramLinker;
import apps.racing.hp.arcaderacing.render.util.ResourceReader;

public class ShaderProgram {

    /**
     * These strings must match the variable names in the shader sources exactly, since a mismatch
     * gives location -1 in the subclass lookups.
     */
    protected static final String U_TEXTURE_UNIT = "u_TextureUnit";
    protected static final String A_POSITION = "a_Position";
    protected static final String A_TEXTURE_COORDINATES = "a_TextureCoordinates";
    protected static final String A_NORMAL = "a_Normal";
    protected static final String U_M_MATRIX = "uMMatrix";
    protected static final String U_V_MATRIX = "u_VMatrix";
    protected static final String U_MVP_MATRIX = "u_MVPMatrix";
    protected static final String U_ITM_MATRIX = "u_ITMMatrix";
    protected static final String U_IT_MV_MATRIX = "u_IT_MVMatrix";
    protected static final String U_VIEW_POS = "u_ViewPos";
    protected static final String U_DIR_LIGHT_DIRECTION = "u_DirLightDirection";
    protected static final String U_DIR_LIGHT_COLOR = "u_DirLightColor";
    protected static final String U_SHININESS = "u_Shininess";
    protected static final String U_POINT_LIGHT = "u_PointLightsCarTailLights";
    protected static final String U_AMBIENT = "u_MaterialAmbient";
    protected static final String U_DIFFUSE = "u_MaterialDiffuse";
    protected static final String U_SPECULAR = "u_MaterialSpecular";
    protected static final String U_USE_TEXTURE = "u_UseTexture";

    protected final int programId;

    protected ShaderProgram(Context context, int vertexShaderResourceId, int fragmentShaderResourceId) {
        // GL calls run during construction, so a GL context must be current when any subclass is
        // created.
        programId = ProgramLinker.buildProgram(
                ResourceReader.readTextFileFromResource(context, vertexShaderResourceId),
                ResourceReader.readTextFileFromResource(context, fragmentShaderResourceId));
    }

    public void useProgram() {
        // Every uniform upload by a subclass goes to the program selected here, so this must come
        // before them.
        GLES20.glUseProgram(programId);
    }
}
