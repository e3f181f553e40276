/*
 * Copies a float array once into a direct buffer and binds slices of it to shader attributes.
 */
package apps.racing.hp.arcaderacing.render.util;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Interleaved vertex data in native memory, where GL reads attributes from.
 */
public class VertexBuffer {
    private final FloatBuffer buffer;

    public VertexBuffer(float[] vertices) {
        // Four bytes per float, in native byte order as GL reads it.
        buffer = ByteBuffer.allocateDirect(vertices.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .put(vertices);
        // put leaves the position at the end, so it is rewound.
        buffer.position(0);
    }

    /**
     * Points the attribute at location to count floats per vertex, starting offset floats in and
     * repeating every strideBytes.
     */
    public void setVertexAttribPointer(int offset, int location, int count, int strideBytes) {
        // The offset counts floats: with 3 position and 2 texture floats per vertex, texture uses
        // offset 3 and stride 20 bytes.
        buffer.position(offset);
        GLES20.glVertexAttribPointer(location, count, GLES20.GL_FLOAT, false, strideBytes, buffer);
        GLES20.glEnableVertexAttribArray(location);
        // Rewound so the next call starts from a known position.
        buffer.position(0);
    }
}
