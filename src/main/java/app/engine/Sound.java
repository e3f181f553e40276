/*
 * Common playback contract for one-shot, looping and grouped sounds.
 */
package app.engine;

public interface Sound {
    public void stop();
    public void play(float leftVolume, float rightVolume);
    public boolean isPlaying();
}
