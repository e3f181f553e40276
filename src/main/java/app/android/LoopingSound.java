/*
 * Plays one pooled sample on endless repeat and remembers the stream it started, so stop can end
 * it.
 */
package app.android;

import android.media.SoundPool;

import app.engine.Sound;

public class LoopingSound implements Sound {
    int soundId;
    int streamId;
    private boolean playing;
    SoundPool soundPool;

    public LoopingSound(SoundPool soundPool, int soundId) {
        this.soundId = soundId;
        this.soundPool = soundPool;
        this.playing = false;
    }
    
    @Override
    public void stop() {
        soundPool.stop(streamId);
        playing = false;
    }

    @Override
    public void play(float volume0, float volume1) {
        //stream, leftVolume, rightVolume, priority, loop, rate
         streamId = soundPool.play(soundId, volume0, volume1, 0,-1, 1);
        playing = true;
    }

    @Override
	public boolean isPlaying() {
        // Follows the play and stop calls, not whether the pool is actually producing sound.
        return playing;
	} 
}
