/*
 * Holds one textured, lit mesh. The constructor reads an OBJ-format asset into interleaved vertex
 * data and a vertex buffer, loads its texture and copies the material colors. Drawing takes two
 * calls in a fixed order: render selects the shared Phong program, uploads matrices, lights,
 * material and flags, and binds the attributes; draw then issues the triangle call. applyPalette
 * and setColors rewrite the material in place, and reloadBuffer rebuilds the buffer and texture
 * from the kept vertex data.
 */
package apps.racing.hp.arcaderacing.render;

import android.content.Context;
import android.opengl.GLES20;

import apps.racing.hp.arcaderacing.GameSave;
import apps.racing.hp.arcaderacing.render.program.Programs;
import apps.racing.hp.arcaderacing.render.util.ResourceReader;
import apps.racing.hp.arcaderacing.render.util.TextureLoader;
import apps.racing.hp.arcaderacing.render.util.VertexBuffer;

import java.util.List;

public class MeshModel {
    private Context context;
    private int textureId;
    private int vertexCount = 0;

    private float[] ambient = new float[4];
    private float[] diffuse = new float[4];
    private float[] specular = new float[4];
    private float shininess;
    private String textureName;
    private VertexBuffer buffer;
    private float[] vertexData;
    private boolean tailLights = false;

    public MeshModel(Context context, String objName, String textureName,
            float[] ambient, float[] diffuse,
            float[] specular, float shininess) {
        this.context = context;
        this.textureName = textureName;
        // Any failure is printed and swallowed, so the object is still built. Fields not reached
        // keep their defaults; for example vertexCount stays 0, so draw emits no vertices.
        try {
            final List<String> strObj = ResourceReader.readText(
                    context.getAssets().open(objName));
            vertexData = app.graphics.ObjLoader.loadObj(strObj);
            // The triangle count is read right after loadObj, with no other load in between.
            vertexCount = app.graphics.ObjLoader.getTriangleCount();
            buffer = new VertexBuffer(vertexData);
            textureId = TextureLoader.loadTexture(context, textureName);

            // Each copy writes the whole source array into a four-element field. A longer source
            // throws and is caught below; a shorter one leaves the remaining entries at 0.
            System.arraycopy(ambient, 0, this.ambient, 0, ambient.length);
            System.arraycopy(diffuse, 0, this.diffuse, 0, diffuse.length);
            System.arraycopy(specular, 0, this.specular, 0, specular.length);

            this.shininess = shininess;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Interleaved vertex layout: position (3), texture coordinates (2), normal (3)
    private void bindAttributes() {
        // Stride 32 is eight floats of four bytes, and the offsets 0, 3 and 5 count floats into
        // each vertex.
        buffer.setVertexAttribPointer(0, Programs.phongProgram.getPositionLocation(),
                3, 32);
        buffer.setVertexAttribPointer(3, Programs.phongProgram.getTexCoordLocation(),
                2, 32);
        buffer.setVertexAttribPointer(5, Programs.phongProgram.getNormalLocation(),
                3, 32);
    }

    public void draw() {
        // vertexCount counts triangles, so each needs 3 vertices; 120 triangles draw 360. Nothing
        // is bound here, so render must run first for this model.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertexCount * 3);
    }

    public void setTailLights(boolean tailLights) {
        this.tailLights = tailLights;
    }

    public void setColors(float[] ambient, float[] diffuse) {
        // Unlike the constructor, nothing is caught here, and specular and shininess keep their
        // values.
        System.arraycopy(ambient, 0, this.ambient, 0, ambient.length);
        System.arraycopy(diffuse, 0, this.diffuse, 0, diffuse.length);
    }

    public void render(float[] mMatrix, float[] vMatrix, float[] mvpMatrix, float[] itmMatrix,
            float[] it_mvMatrix,
            float[] viewPos, float[] dirLightDirection, float[] dirLightColor,
            boolean useTexture) {
        // useProgram comes first because the uniform uploads in applyUniforms go to the program
        // currently in use.
        Programs.phongProgram.useProgram();
        Programs.phongProgram
                .applyUniforms(mMatrix, vMatrix, mvpMatrix, itmMatrix, it_mvMatrix, viewPos,
                        dirLightDirection,
                        dirLightColor, ambient, diffuse, specular, shininess, tailLights, useTexture,
                        textureId);
        bindAttributes();
    }

    public void applyPalette() {
        // Save values are divided by 100 as floats, so 100 gives ambient 0.32 and diffuse 0.7, and
        // 50 gives 0.16 and 0.35. The fourth component of each array is left as it was.
        ambient[0] = (float) GameSave.carColorRed / 100f * 0.32f;
        ambient[1] = (float) GameSave.carColorGreen / 100f * 0.32f;
        ambient[2] = (float) GameSave.carColorBlue / 100f * 0.32f;
        diffuse[0] = (float) GameSave.carColorRed / 100f * 0.7f;
        diffuse[1] = (float) GameSave.carColorGreen / 100f * 0.7f;
        diffuse[2] = (float) GameSave.carColorBlue / 100f * 0.7f;
    }

    public void reloadBuffer() {
        // Only the buffer and texture are recreated; vertexCount and the colors are kept.
        this.buffer = new VertexBuffer(vertexData);
        this.textureId = TextureLoader.loadTexture(context, textureName);
    }
}
