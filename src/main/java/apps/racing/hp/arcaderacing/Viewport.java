/*
 * Stores shared rendering state in static fields: the current surface size, a fixed default size
 * of 960 by 540, and view and projection matrices. The setters copy the first 16 floats into
 * arrays owned here, so the array passed in needs at least 16 elements. The getters hand back
 * those same arrays, so writing through them changes the shared state.
 */
package apps.racing.hp.arcaderacing;

public class Viewport {

    private static int width, height;
    private static float[] projectionMatrix = new float[16];
    private static float[] viewMatrix = new float[16];
    private static int defaultWidth = 960;
    private static int defaultHeight = 540;

    public static int getHeight() {
        return height;
    }

    public static void setSize(int width, int height) {
        Viewport.width = width;
        Viewport.height = height;
    }

    public static void setProjectionMatrix(float[] matrix) {
        System.arraycopy(matrix, 0, projectionMatrix, 0, 16);
    }

    public static int getWidth() {
        return width;
    }

    public static void setViewMatrix(float[] matrix) {
        System.arraycopy(matrix, 0, viewMatrix, 0, 16);
    }

    public static int getDefaultHeight() {
        return defaultHeight;
    }

    public  static int getDefaultWidth() {
        return defaultWidth;
    }

    public static float[] getProjectionMatrix() { return projectionMatrix; }

    public static float[] getViewMatrix() { return viewMatrix; }
}
