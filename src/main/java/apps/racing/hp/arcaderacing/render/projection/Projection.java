/*
 * A thin wrapper over Android's Matrix.perspectiveM, which writes 16 floats into m from index 0,
 * so m needs at least 16.
 */
package apps.racing.hp.arcaderacing.render.projection;

import android.opengl.Matrix;

public class Projection {

    /**
     * Writes a perspective projection into m: fovy in degrees, the aspect ratio width / height,
     * and the near and far planes.
     */
    public static void perspective(float[] m, float fovy, float aspect, float near, float far) {
        Matrix.perspectiveM(m, 0, fovy, aspect, near, far);
    }
}
