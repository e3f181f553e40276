/*
 * Holds the two shared shader programs. init must run with a GL context current, before any render
 * class reads these fields.
 */
package apps.racing.hp.arcaderacing.render.program;

import app.android.GameActivity;

public class Programs {

    public static BackgroundProgram backgroundProgram;
    public static PhongProgram phongProgram;

    public static void init(GameActivity context) {
        backgroundProgram = new BackgroundProgram(context);
        phongProgram = new PhongProgram(context);
    }
}
