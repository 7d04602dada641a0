/*
 * Screen touches are scaled to camera coordinates on each axis separately, so a 480-wide camera on
 * a 960-pixel-wide screen halves x, and the HUD gets the touch before the scene does. Finishing a
 * scene that is not the one showing only removes it from the stack, and nothing here starts the
 * engine or draws a frame.
 */
package com.orangegame.engine.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.orangegame.engine.entity.scene.OrangeGameScene;

import java.util.ArrayList;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureManager;

/**
 * Stand-in for OrangeGame's single-screen activity. It builds the engine in onCreate, loads the
 * resources once on the first onResume, keeps the started scenes as a stack (the top one shows),
 * maps touches from the screen into the camera and hands key-ups to the showing scene.
 */
public abstract class SingleScreenActivity extends Activity {
	private Engine mEngine;
	private boolean mLoaded;
	private final TextureManager mTextureManager = new TextureManager();
	private final ArrayList<OrangeGameScene> mScenes = new ArrayList<OrangeGameScene>();

	protected abstract float getDesiredWidth();

	protected abstract float getDesiredHeight();

	/** The stand-in keeps the desired size whatever the mode. */
	protected abstract int getRatioMode();

	protected abstract EngineOptions.ScreenOrientation getScreenOrientation();

	protected abstract void onInit();

	public abstract Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract void onLoadComplete();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mEngine = onLoadEngine();
		setRequestedOrientation(getScreenOrientation() == EngineOptions.ScreenOrientation.PORTRAIT ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				: ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		onInit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!mLoaded) {
			mLoaded = true;
			onLoadResources();
			onLoadComplete();
		}
	}

	public EngineOptions onCreateEngineOptions() {
		return new EngineOptions(new Camera(getDesiredWidth(), getDesiredHeight()));
	}

	public Engine getEngine() {
		return mEngine;
	}

	public Camera getCamera() {
		return mEngine.getCamera();
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	/** Touches come one at a time here. */
	protected void enableMultiTouch() {
	}

	public void startScene(OrangeGameScene pScene) {
		if (!mScenes.isEmpty()) {
			mScenes.get(mScenes.size() - 1).onPause();
		}
		mScenes.add(pScene);
		pScene.onStart(this);
		mEngine.setScene(pScene);
		pScene.onResume();
	}

	public void finishScene(OrangeGameScene pScene) {
		boolean showing = mEngine.getScene() == pScene;
		mScenes.remove(pScene);
		if (showing) {
			pScene.onPause();
			OrangeGameScene below = mScenes.isEmpty() ? null : mScenes.get(mScenes.size() - 1);
			mEngine.setScene(below);
			if (below != null) {
				below.onResume();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent pEvent) {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		TouchEvent touch = new TouchEvent(pEvent.getActionMasked(), pEvent.getX() * getCamera().getWidth() / dm.widthPixels,
				pEvent.getY() * getCamera().getHeight() / dm.heightPixels);
		HUD hud = getCamera().getHUD();
		if (hud != null && hud.isVisible() && hud.onSceneTouchEvent(touch)) {
			return true;
		}
		return mEngine.getScene() != null && mEngine.getScene().onSceneTouchEvent(touch);
	}

	@Override
	public boolean onKeyUp(int pKeyCode, KeyEvent pEvent) {
		OrangeGameScene scene = (OrangeGameScene) mEngine.getScene();
		return scene != null && scene.onKeyUp(pKeyCode, pEvent) || super.onKeyUp(pKeyCode, pEvent);
	}
}
