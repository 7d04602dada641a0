package com.orangegame.engine.entity.scene;

import android.view.KeyEvent;

import com.orangegame.engine.activity.SingleScreenActivity;
import com.orangegame.engine.entity.scene.tool.SceneBundle;

import org.anddev.andengine.entity.scene.Scene;

/**
 * Stand-in for OrangeGame's scene: created once when first started, resumed each time it shows,
 * paused when it is covered or closed; finish() closes it and shows the scene below.
 */
public class OrangeGameScene extends Scene {
	private SingleScreenActivity mActivity;

	public void onCreate(SceneBundle pBundle) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	/** Called by the activity that starts this scene. */
	public void onStart(SingleScreenActivity pActivity) {
		if (mActivity == null) {
			mActivity = pActivity;
			onCreate(new SceneBundle());
		}
	}

	public void finish() {
		mActivity.finishScene(this);
	}

	/** By default the key is left to the activity. */
	public boolean onKeyUp(int pKeyCode, KeyEvent pEvent) {
		return false;
	}
}
