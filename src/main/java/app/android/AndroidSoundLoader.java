/*
 * Loads audio assets into one shared SoundPool and wraps the sample ids it returns in Sound
 * objects: OneShotSound for single effects, LoopingSound for endless playback and SoundGroup for
 * four samples loaded together. Each loader opens the asset descriptor, hands it to the pool and
 * closes it. An IOException becomes an unchecked RuntimeException naming the file, without the
 * original cause.
 */
package app.android;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import app.engine.Sound;
import app.engine.SoundLoader;

import java.io.IOException;

public class AndroidSoundLoader implements SoundLoader {
    SoundPool soundPool;
    AssetManager assets;
    
    /**
     * Makes the hardware volume keys adjust the music stream, which is also the stream the pool
     * plays on; the pool allows at most 20 streams at once.
     */
    public AndroidSoundLoader(Activity activity) {
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        assets = activity.getAssets();
        soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
    }
    
    @Override
    public Sound loadSound(String filename) {
        try {
            AssetFileDescriptor assetDescriptor = assets.openFd(filename);
            int soundId = soundPool.load(assetDescriptor, 0);
            // SoundPool keeps its own copy of the descriptor, so ours is closed at once.
            assetDescriptor.close();
            return new OneShotSound(soundPool, soundId);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load sound '" + filename + "'");
        }
    }

	@Override
	public Sound loadSoundGroup(String filename,String filename2,String filename3,String filename4) {
		try {
	            AssetFileDescriptor assetDescriptor = assets.openFd(filename);
	            AssetFileDescriptor assetDescriptor2 = assets.openFd(filename2);
	            AssetFileDescriptor assetDescriptor3 = assets.openFd(filename3);
	            AssetFileDescriptor assetDescriptor4 = assets.openFd(filename4);
	            int soundId = soundPool.load(assetDescriptor, 0);
	            int soundId1 = soundPool.load(assetDescriptor2, 0);
	            int soundId2 = soundPool.load(assetDescriptor3, 0);
	            int soundId3 = soundPool.load(assetDescriptor4, 0);
	            assetDescriptor.close();
	            assetDescriptor2.close();
	            assetDescriptor3.close();
	            assetDescriptor4.close();
	            
	            return new SoundGroup(soundPool,soundId,soundId1,soundId2,soundId3);
	        } catch (IOException e) {
	            throw new RuntimeException("Couldn't load sound '" + filename + filename2 + filename3 + filename4 + "'");
	        }
	}

	@Override
	public Sound loadLoopingSound(String path) {
		 try {
	            AssetFileDescriptor assetDescriptor = assets.openFd(path);
	            int  soundId = soundPool.load(assetDescriptor, 0);
	            assetDescriptor.close();
	            return new LoopingSound(soundPool, soundId);
	        } catch (IOException e) {
	            throw new RuntimeException("Couldn't load sound '" + path + "'");
	        }
	}
}
