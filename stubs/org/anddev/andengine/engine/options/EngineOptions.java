package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.Camera;

/**
 * Stand-in for AndEngine's engine options: the orientation and the camera.
 */
public class EngineOptions {
	public enum ScreenOrientation {
		LANDSCAPE, PORTRAIT
	}

	private final ScreenOrientation mScreenOrientation;
	private final Camera mCamera;

	public EngineOptions(ScreenOrientation pScreenOrientation, Camera pCamera) {
		mScreenOrientation = pScreenOrientation;
		mCamera = pCamera;
	}

	public ScreenOrientation getScreenOrientation() {
		return mScreenOrientation;
	}

	public Camera getCamera() {
		return mCamera;
	}
}
