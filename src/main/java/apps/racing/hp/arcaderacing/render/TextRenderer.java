/*
 * Draws a line of text from a font atlas texture, one quad per character. drawText maps each
 * character to a cell of an 8-by-8 grid in the atlas. It computes a square quad for that cell
 * placed right after the previous one, and stores one vertex buffer per character in a reused
 * list. A second pass binds the background program, font texture and attributes and draws each
 * quad as a triangle strip. reload reloads only the atlas texture.
 */
package apps.racing.hp.arcaderacing.render;

import android.content.Context;
import android.opengl.GLES20;

import apps.racing.hp.arcaderacing.Viewport;
import apps.racing.hp.arcaderacing.render.program.Programs;
import apps.racing.hp.arcaderacing.render.util.TextureLoader;
import apps.racing.hp.arcaderacing.render.util.VertexBuffer;

import java.util.ArrayList;
import java.util.List;

public class TextRenderer {

    List<VertexBuffer> buffers = new ArrayList<VertexBuffer>();
    int fontTexture;
    Context context;

    public TextRenderer(Context context) {
        this.context = context;
        fontTexture = TextureLoader.loadTexture(context, "fonts.png");
    }

    // The font atlas holds 8 glyphs per row, starting at ' '
    private int glyphRow(char c) {
        // Codes 32 to 94 map to rows 0 to 7, and anything else falls back to the cell of ' '. For
        // 'A' (65), 65 - 32 = 33 gives row 4.
        if (c >= 32 && c < 95) {
            return (c - 32) / 8;
        } else {
            return 0;
        }
    }

    private int glyphColumn(char c) {
        if (c >= 32 && c < 95) {
            // The column is one-based because drawText uses it as the right edge of the cell. 'A'
            // gives 33 % 8 + 1 = 2, so its u spans 0.125 to 0.25.
            return ((c - 32) % 8) + 1;
        } else {
            return 1;
        }
    }

    public void bind(){
        useProgram();
        Programs.backgroundProgram.bindTexture(fontTexture);
    }

    void bindAttributes(VertexBuffer buffer) {
        buffer.setVertexAttribPointer(0, Programs.backgroundProgram.getPositionLocation(),
                3, 20);
        buffer.setVertexAttribPointer(3, Programs.backgroundProgram.getTexCoordLocation(),
                2, 20);
    }

    public void drawText(String text, int x, int y, float alpha) {
        // The list is emptied first so glyphs from a previous call are not drawn again; an empty
        // string draws nothing.
        buffers.clear();
        for (int i = 0; i < text.length(); i++) {
            // x and y are default-resolution pixels from the top-left, scaled to the 0..2 range
            // that shifts the -1..1 edges below.
            float xx = 2f * ((float) x / (float) Viewport.getDefaultWidth());
            float yy = 2f * ((float) y / (float) Viewport.getDefaultHeight());
            int row = glyphRow(text.charAt(i));
            int column = glyphColumn(text.charAt(i));
            // Sizing is the same square as SpriteQuad, with glyph i shifted right by i full glyph
            // widths (2 * 0.1 * alpha * height/width) so characters abut. Each cell is 0.125 on a
            // side: u runs from 0.125*(column-1) to 0.125*column, and v from 0.125*row at the top
            // to 0.125*row + 0.125 at the bottom, so 'A' covers v 0.5 to 0.625.
            float[] vertices = new float[]{
                    // pos x, pos y, pos z, tex u, tex v
                    1f * 0.1f * alpha
                            * ((float) Viewport.getHeight() / (float) Viewport.getWidth()) + 0f * ((2f * 0.1f
                            * alpha)
                            * ((float) Viewport.getHeight() / (float) Viewport.getWidth())) / 2f - 1f + xx
                            + i * (2f * 0.1f
                            * alpha
                            * ((float) Viewport.getHeight() / (float) Viewport.getWidth())),
                    1f * 0.1f * alpha + 1f - 0f * (2f * 0.1f * alpha) / 2f - yy,
                    1f, 0f + 0.125f * column, 0f + 0.125f * row,
                    -1f * 0.1f * alpha
                            * ((float) Viewport.getHeight() / (float) Viewport.getWidth()) + 0f * ((2f * 0.1f
                            * alpha)
                            * ((float) Viewport.getHeight() / (float) Viewport.getWidth())) / 2f - 1f + xx
                            + i * (2f * 0.1f
                            * alpha
                            * ((float) Viewport.getHeight() / (float) Viewport.getWidth())),
                    1f * 0.1f * alpha + 1f - 0f * (2f * 0.1f * alpha) / 2f - yy,
                    1f, -0.125f + 0.125f * column, 0f + 0.125f * row,
                    1f * 0.1f * alpha
                            * ((float) Viewport.getHeight() / (float) Viewport.getWidth()) + 0f * ((2f * 0.1f
                            * alpha)
                            * ((float) Viewport.getHeight() / (float) Viewport.getWidth())) / 2f - 1f + xx
                            + i * (2f * 0.1f
                            * alpha
                            * ((float) Viewport.getHeight() / (float) Viewport.getWidth())),
                    -1f * 0.1f * alpha + 1f - 0f * (2f * 0.1f * alpha) / 2f - yy,
                    1f, 0f + 0.125f * column, 0.125f + 0.125f * row,
                    -1f * 0.1f * alpha
                            * ((float) Viewport.getHeight() / (float) Viewport.getWidth()) + 0f * ((2f * 0.1f
                            * alpha)
                            * ((float) Viewport.getHeight() / (float) Viewport.getWidth())) / 2f - 1f + xx
                            + i * (2f * 0.1f
                            * alpha
                            * ((float) Viewport.getHeight() / (float) Viewport.getWidth())),
                    -1f * 0.1f * alpha + 1f - 0f * (2f * 0.1f * alpha) / 2f - yy,
                    1f, (column * 0.125f) + -0.125f, (row * 0.125f) + 0.125f,
            };
            buffers.add(new VertexBuffer(vertices));
        }

        for (VertexBuffer buffer : buffers) {
            // The program and texture are rebound before every glyph, though all glyphs share
            // them.
            bind();
            bindAttributes(buffer);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        }
    }

    void useProgram() {
        Programs.backgroundProgram.useProgram();
    }

    public void reload() {
        this.fontTexture = TextureLoader.loadTexture(context, "fonts.png");
    }
}
