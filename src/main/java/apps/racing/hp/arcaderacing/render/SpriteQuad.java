/*
 * Draws one textured square sprite per call at a position given in default-resolution pixels. The
 * texture is loaded once and kept by id. draw computes four interleaved vertices from the
 * position, the size factor and the current viewport aspect ratio, and wraps them in a new vertex
 * buffer. It then binds the shared background program, texture and attributes and draws a triangle
 * strip. reload reloads only the texture.
 */
package apps.racing.hp.arcaderacing.render;

import android.content.Context;
import android.opengl.GLES20;

import apps.racing.hp.arcaderacing.Viewport;
import apps.racing.hp.arcaderacing.render.program.Programs;
import apps.racing.hp.arcaderacing.render.util.TextureLoader;
import apps.racing.hp.arcaderacing.render.util.VertexBuffer;

public class SpriteQuad {

    int textureId;
    String textureName;
    Context context;

    public SpriteQuad(Context context, String textureName) {
        this.context = context;
        this.textureName = textureName;
        this.textureId = TextureLoader.loadTexture(context, textureName);
    }

    public void bind() {
        useProgram();
        Programs.backgroundProgram.bindTexture(textureId);
    }

    public void draw(float x, float y, float alpha) {
        // Terms multiplied by 0f vanish, leaving center x = -1 + 2x/defaultWidth and center y = 1
        // - 2y/defaultHeight, so (0,0) is the top-left corner. Half height is 0.1*alpha, and half
        // width is that times height/width, which makes the sprite square on screen. At 1920x1080
        // with alpha 1, half width 0.05625 and half height 0.1 both come to 54 pixels. Texture
        // coordinates match BackgroundQuad's.
        float[] vertices = new float[]{
                // pos x, pos y, pos z, tex u, tex v
                1f * 0.1f * alpha
                        * ((float) Viewport.getHeight() / (float) Viewport.getWidth()) + 0f * ((2f * 0.1f
                        * alpha)
                        * ((float) Viewport.getHeight() / (float) Viewport.getWidth())) / 2f - 1f
                        + 2f * (x / (float) Viewport
                        .getDefaultWidth()),
                1f * 0.1f * alpha + 1f - 0f * (2f * 0.1f * alpha) / 2f - 2f * (y / (float) Viewport
                        .getDefaultHeight()),
                1f, 0f, 0f,
                -1f * 0.1f * alpha
                        * ((float) Viewport.getHeight() / (float) Viewport.getWidth()) + 0f * ((2f * 0.1f
                        * alpha)
                        * ((float) Viewport.getHeight() / (float) Viewport.getWidth())) / 2f - 1f
                        + 2f * (x / (float) Viewport
                        .getDefaultWidth()),
                1f * 0.1f * alpha + 1f - 0f * (2f * 0.1f * alpha) / 2f - 2f * (y / (float) Viewport
                        .getDefaultHeight()),
                1f,
                -1f, 0f,
                1f * 0.1f * alpha
                        * ((float) Viewport.getHeight() / (float) Viewport.getWidth()) + 0f * ((2f * 0.1f
                        * alpha)
                        * ((float) Viewport.getHeight() / (float) Viewport.getWidth())) / 2f - 1f
                        + 2f * (x / (float) Viewport
                        .getDefaultWidth()),
                -1f * 0.1f * alpha + 1f - 0f * (2f * 0.1f * alpha) / 2f - 2f * (y / (float) Viewport
                        .getDefaultHeight()),
                1f, 0f, 1f,
                -1f * 0.1f * alpha
                        * ((float) Viewport.getHeight() / (float) Viewport.getWidth()) + 0f * ((2f * 0.1f
                        * alpha)
                        * ((float) Viewport.getHeight() / (float) Viewport.getWidth())) / 2f - 1f
                        + 2f * (x / (float) Viewport
                        .getDefaultWidth()),
                -1f * 0.1f * alpha + 1f - 0f * (2f * 0.1f * alpha) / 2f - 2f * (y / (float) Viewport
                        .getDefaultHeight()),
                1f, -1f, 1f,
        };

        bind();
        // A fresh buffer is built on every call because the vertices depend on the arguments and
        // on the current viewport.
        bindAttributes(new VertexBuffer(vertices));
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    void bindAttributes(VertexBuffer buffer) {
        // Same layout as BackgroundQuad, five floats or 20 bytes per vertex.
        buffer.setVertexAttribPointer(0, Programs.backgroundProgram.getPositionLocation(),
                3, 20);
        buffer.setVertexAttribPointer(3, Programs.backgroundProgram.getTexCoordLocation(),
                2, 20);
    }

    void useProgram() {
        Programs.backgroundProgram.useProgram();
    }

    public void reload() {
        this.textureId = TextureLoader.loadTexture(context, textureName);
    }
}
