/*
 * Counts tick calls and logs the count once at least one second has passed.
 */
package app.graphics;

import android.util.Log;

public class FPSCounter {
    long lastTime = System.nanoTime();
    int  frameCount = 0;
    
    public void tick() {
        frameCount++;
        // Example: 58 ticks before the check passes log "fps: 58", then the count and start time
        // reset; a window can run slightly over a second.
        if(System.nanoTime() - lastTime >= 1000000000) {
            Log.d("FPSCounter", "fps: " + frameCount);
            frameCount = 0;
            lastTime = System.nanoTime();
        }
    }
}
