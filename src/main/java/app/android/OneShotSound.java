/*
 * Plays a pooled sample once per call.
 */
package app.android;

import android.media.SoundPool;

import app.engine.Sound;

public class OneShotSound implements Sound {
    int soundId;
    SoundPool soundPool;

    public OneShotSound(SoundPool soundPool, int soundId) {
        this.soundId = soundId;
        this.soundPool = soundPool;
    }
    
    @Override
    public void stop() {
        // can't stop this type of sound
    }

    @Override
    public void play(float volume0, float volume1) {
        // Loop 0 plays the sample once; the stream id is discarded, so playback cannot be ended
        // early and isPlaying always reports false.
        soundPool.play(soundId, volume0, volume1, 0, 0, 1);        
    }

	@Override
	public boolean isPlaying() {
		return false;
	}

}
