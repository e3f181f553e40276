/*
 * Draws a textured quad over the -1..1 square. The constructor builds an interleaved vertex buffer
 * and loads the named texture. draw binds the shared background program, the texture and the
 * attributes, then draws a four-vertex strip. reload repeats that setup from the kept vertices and
 * texture name.
 */
package apps.racing.hp.arcaderacing.render;

import android.content.Context;
import android.opengl.GLES20;

import apps.racing.hp.arcaderacing.render.program.Programs;
import apps.racing.hp.arcaderacing.render.util.TextureLoader;
import apps.racing.hp.arcaderacing.render.util.VertexBuffer;

public class BackgroundQuad {

    VertexBuffer buffer;
    int textureId;
    String textureName;
    float[] vertices;
    Context context;

    public BackgroundQuad(Context context, String textureName) {
        this.context = context;
        this.textureName = textureName;
        // Strip order top-right, top-left, bottom-right, bottom-left gives two triangles covering
        // the square. u runs from -1 at the left edge to 0 at the right, and v from 0 at the top
        // to 1 at the bottom.
        vertices = new float[]{
                // pos x, pos y, pos z, tex u, tex v
                1f, 1f, 1f, 0f, 0f,
                -1f, 1f, 1f, -1f, 0f,
                1f, -1f, 1f, 0f, 1f,
                -1f, -1f, 1f, -1f, 1f,
        };

        this.buffer = new VertexBuffer(vertices);
        this.textureId = TextureLoader.loadTexture(context, textureName);
    }

    public void bind() {
        useProgram();
        Programs.backgroundProgram.bindTexture(textureId);
        bindAttributes();
    }

    void useProgram() {
        Programs.backgroundProgram.useProgram();
    }

    void bindAttributes() {
        // Stride 20 is five floats of four bytes per vertex, and texture coordinates start three
        // floats in.
        buffer.setVertexAttribPointer(0, Programs.backgroundProgram.getPositionLocation(),
                3, 20);
        buffer.setVertexAttribPointer(3, Programs.backgroundProgram.getTexCoordLocation(),
                2, 20);
    }

    public void draw() {
        bind();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    public void reload() {
        this.buffer = new VertexBuffer(vertices);
        this.textureId = TextureLoader.loadTexture(context, textureName);
    }
}
