/*
 * Holds four pooled sample ids from one group load; play starts only the first, looping, and
 * updateRpm changes that stream's playback rate from engine rpm. stop stops all four stream
 * fields, of which only the first is ever assigned here.
 */
package app.android;

import android.media.SoundPool;

import app.engine.Sound;
import apps.racing.hp.arcaderacing.vehicle.Car;

public class SoundGroup implements Sound {
    int soundId0, soundId1, soundId2, soundId3;
    int streamId0, streamId1, streamId2, streamId3;
    SoundPool soundPool;
    float rate;

    public SoundGroup(SoundPool soundPool, int soundId, int soundId2, int soundId3, int soundId4) {
        this.soundId0 = soundId;
        this.soundId1 = soundId2;
        this.soundId2 = soundId3;
        this.soundId3 = soundId4;
        this.soundPool = soundPool;
        this.playing = false;
    }
    
    private boolean playing;

    @Override
    public void stop() {
        soundPool.stop(streamId0);
        soundPool.stop(streamId1);
        soundPool.stop(streamId2);
        soundPool.stop(streamId3);
        playing = false;
    }

    @Override
    public void play(float volume0, float volume1) {
        //stream, leftVolume, rightVolume, priority, loop, rate
         streamId0 = soundPool.play(soundId0, volume0, volume1, 0,-1, 1);
        playing = true;
        rate = this.rate;
    }
    
	public void updateRpm(float rpm, float volume, float x, float roadWidth,
			boolean automatic) {
		if(this.isPlaying()){
			// Rate is 1 at idleRpm and 1.4 at 6000. Example: halfway between them gives 1.2.
			// Changes apply only while playing.
			soundPool.setRate(streamId0,1 + 0.39999998f * ((rpm - Car.idleRpm) / (6000-Car.idleRpm)));
		}
	}

    @Override
    public boolean isPlaying() {
        return playing;
    }
}
