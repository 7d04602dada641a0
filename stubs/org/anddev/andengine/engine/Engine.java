package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;

/**
 * Stand-in for AndEngine's engine, without a renderer: while started it runs a frame on the main
 * looper every frame length, updating the showing scene and the camera's HUD.
 */
public class Engine {
	private final EngineOptions mEngineOptions;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final long mFrameLength;
	private Scene mScene;
	private boolean mRunning;

	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			float seconds = mFrameLength / 1000f;
			if (mScene != null) {
				mScene.onUpdate(seconds);
			}
			if (getCamera().getHUD() != null) {
				getCamera().getHUD().onUpdate(seconds);
			}
			mHandler.postDelayed(this, mFrameLength);
		}
	};

	protected Engine(EngineOptions pEngineOptions, int pFramesPerSecond) {
		mEngineOptions = pEngineOptions;
		mFrameLength = 1000 / pFramesPerSecond;
	}

	public Camera getCamera() {
		return mEngineOptions.getCamera();
	}

	public Scene getScene() {
		return mScene;
	}

	public void setScene(Scene pScene) {
		mScene = pScene;
	}

	public void start() {
		if (!mRunning) {
			mRunning = true;
			mHandler.postDelayed(mFrame, mFrameLength);
		}
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mFrame);
	}
}
