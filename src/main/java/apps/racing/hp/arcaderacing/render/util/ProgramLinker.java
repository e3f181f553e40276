/*
 * Turns two GLSL source strings into a linked GL program id, compiling each shader, linking them
 * and checking GL's status after each step. It calls GLES20 directly, so it must run on the thread
 * that holds the GL context.
 */
package apps.racing.hp.arcaderacing.render.util;

import android.opengl.GLES20;

public class ProgramLinker {

    /**
     * Compiles both shaders and links them into a program; a shader that fails to compile or a
     * program that fails to link throws with GL's log.
     */
    public static int buildProgram(String vertexShaderSource, String fragmentShaderSource) {
        // The vertex shader is compiled first, so when both shaders fail, only its log is
        // reported.
        int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexShaderSource);
        int fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderSource);

        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);

        final int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // A zero status means failure; the program is deleted before throwing, so no half-built
        // object stays behind.
        if (status[0] == 0) {
            String log = GLES20.glGetProgramInfoLog(program);
            GLES20.glDeleteProgram(program);
            throw new RuntimeException("Couldn't link program: " + log);
        }
        return program;
    }

    private static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);

        final int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        // As with linking, a failed shader is deleted before its log is thrown.
        if (status[0] == 0) {
            String log = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            throw new RuntimeException("Couldn't compile shader: " + log);
        }
        return shader;
    }
}
