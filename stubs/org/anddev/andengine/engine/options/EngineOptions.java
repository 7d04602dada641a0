package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.Camera;

/**
 * Stand-in for AndEngine's engine options: the camera.
 */
public class EngineOptions {
	public enum ScreenOrientation {
		LANDSCAPE, PORTRAIT
	}

	private final Camera mCamera;

	/**
	 * AndEngine's constructor also takes fullscreen, orientation and a resolution policy; this
	 * keeps only the camera.
	 */
	public EngineOptions(Camera pCamera) {
		mCamera = pCamera;
	}

	public Camera getCamera() {
		return mCamera;
	}
}
