/*
 * Hosts the game on a full-screen OpenGL ES 2.0 surface and drives the current Screen from the GL
 * thread, while the UI thread handles lifecycle events. The two threads share state under
 * stateLock: onSurfaceCreated sets Running, onPause asks for Paused or Finished and waits, and
 * onDrawFrame either advances the screen or, on seeing those requests, pauses or disposes it and
 * reports Idle. Subclasses supply the first screen through getScreen, which is called only on the
 * first surface creation. onCreate builds the surface view, preferences, sound loader and input
 * handler that the other methods use.
 */
package app.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.engine.GameContext;
import app.engine.InputSource;
import app.engine.Screen;
import app.engine.SoundLoader;
import apps.racing.hp.arcaderacing.Viewport;
import apps.racing.hp.arcaderacing.render.projection.Projection;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class GameActivity extends Activity implements GameContext, GLSurfaceView.Renderer {
    public enum State {
        Initialized,
        Running,
        Paused,
        Finished,
        Idle
    }

    StoragePaths paths;
    GLSurfaceView surfaceView;
    SharedPreferences preferences;
    Screen screen;
    SoundLoader soundLoader;
    InputSource input;
    /**
     * Seconds between the two most recent Running frames, written on the GL thread.
     */
    public float deltaTime;
    
    private float[] projectionMatrix = new float[16];
    /**
     * Both threads write this under stateLock; from Running, onPause blocks until the GL thread
     * sets Idle.
     */
    protected State    state = State.Initialized;
    /**
     * The state read at the start of a frame, so the rest of the frame acts on one value without
     * holding stateLock.
     */
    public State    renderState = null;
    Object stateLock = new Object();
    /**
     * Nanosecond timestamp of the previous Running frame; its difference to now gives deltaTime.
     */
    long lastFrameTime = System.nanoTime();
	
	@Override
	public void setScreen(Screen screen) {
		if(screen == null)
            throw new IllegalArgumentException("Screen must not be null");
        this.screen.hide();
        this.screen = screen;
        this.screen.show();
	}

	@Override
	public InputSource getInput() {
		return input;
	}

	@Override
	public SharedPreferences getGamePreferences() {
		return preferences;
	}
	
	public SoundLoader getSoundLoader() {
        return soundLoader;
    }
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		View decorView = getWindow().getDecorView();
		
		// Chooses between a raw flag value for older releases and hidden navigation with sticky
		// immersive mode for newer ones; onResume and onWindowFocusChanged repeat the same choice
		// so the bars stay hidden when the activity comes back.
		if (Build.VERSION.SDK_INT < 19) {
		    decorView.setSystemUiVisibility(8);
		} else {
		    //for higher api versions.
			decorView.setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
        // The renderer is this activity, so onSurfaceCreated, onSurfaceChanged and onDrawFrame run
        // on the GL thread, not the UI thread.
        surfaceView = new GLSurfaceView(this);
        surfaceView.setEGLContextClientVersion(2);
        surfaceView.setRenderer(this);        
        setContentView(surfaceView);
        paths = new StoragePaths(this);
        preferences = this.getPreferences(Context.MODE_PRIVATE);
        soundLoader = new AndroidSoundLoader(this);
        
        // create input handler
       input = new InputHandler(this, surfaceView, 1, 1);
       getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	@Override
	public void onDrawFrame(GL10 gl) {
		renderState = null;
        synchronized(stateLock) {
            renderState = state;
        }        
        
        if( renderState == State.Running) {
            //update and render
            deltaTime = (System.nanoTime() - lastFrameTime) / 1000000000.0f;
            lastFrameTime = System.nanoTime();
            try {
            	// The frame is stepped as two updates of half the delta and then one render with
            	// the full delta; for a 0.0167 s frame each update gets about 0.0083 s. An
            	// exception from the screen is printed, and the next frame runs as usual.
            	screen.update(deltaTime/2);
            	screen.update(deltaTime/2);
            	screen.render(deltaTime);
			} catch (Exception e) {
				e.printStackTrace();
			}
            
        }
        
        // Answers onPause: the screen is paused on the GL thread, then Idle plus notifyAll
        // releases the UI thread waiting in onPause.
        if(renderState == State.Paused) {
            screen.pause();
            synchronized(stateLock) {         
                state = State.Idle;
                stateLock.notifyAll(); // cancel wait() in activity
            }
        }
        
        // When the activity is finishing, the screen is also disposed here on the GL thread before
        // the UI thread is released.
        if(renderState == State.Finished) {
            screen.pause();
            screen.dispose();
            synchronized(stateLock) {            
                state = State.Idle;
                stateLock.notifyAll(); // cancel wait() in activity
            }    
        } 
	}
	
	@Override
	public void onPause() {
		synchronized(stateLock) {
			// Only a GL thread that is drawing can answer. Before its first surface, or before it
			// comes back after a pause, there is nothing to wait for and the state stays.
			if(state == State.Running) {
				if(isFinishing())
	                state = State.Finished;
	            else
	                state = State.Paused;
               
	            // Blocks the UI thread until the GL thread reaches Idle. Interrupts and early wakeups
	            // are swallowed and the wait retried.
	            while(state != State.Idle) {
	                try {
	                        stateLock.wait();
	                } catch(InterruptedException e) {                 
	                }
	            }       
			}
		}
		 
        // Runs after the GL thread has gone Idle, so it cannot overlap a frame in progress. There
        // is no screen before the first surface.
        if(screen != null) {
            screen.hide();
            screen.pause();
        }
        // The GL surface is paused only after any handshake above and after the screen has been
        // told to hide and pause.
        surfaceView.onPause();
        super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
        // Once the GL thread creates its surface again, onSurfaceCreated sets Running and frames
        // resume.
        surfaceView.onResume();
        View decorView = getWindow().getDecorView();
		
		if (Build.VERSION.SDK_INT < 19) {
		    decorView.setSystemUiVisibility(8);
		} else {
		    //for higher api versions.
			decorView.setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
	}
	
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
        Log.d("TEST", "surface changed!;");
		
		// set viewport
		Viewport.setSize(width, height);
		GLES20.glViewport(0, 0, width, height);
		
		// setup projection
		Projection.perspective(projectionMatrix,62,(float)width/height,1,335);
		Viewport.setProjectionMatrix(projectionMatrix);
		
		// setup view
		Projection.perspective(projectionMatrix,37,(float)width/height,1,335);
		Viewport.setViewMatrix(projectionMatrix);		
	}
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Log.d("TEST", "surface created!;");
		synchronized(stateLock) {
			// getScreen runs only on the first surface creation; after a pause the existing screen
			// is kept and simply set Running again.
			if(state == State.Initialized)
                screen = getScreen();
            state = State.Running;
            // Reset here so the first delta after a resume does not count the time spent paused.
            lastFrameTime = System.nanoTime();
		}
	}
	@Override
	 public void onWindowFocusChanged(boolean hasFocus) {
	        super.onWindowFocusChanged(hasFocus);
	        View decorView = getWindow().getDecorView();
			
			if (Build.VERSION.SDK_INT < 19) {
			    decorView.setSystemUiVisibility(8);
			} else {
			    //for higher api versions.
				decorView.setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
			}
	    }
}
