package com.mivonor.pacific.scene;

import com.mivonor.pacific.Constant;
import com.mivonor.pacific.MyGame;
import com.mivonor.pacific.util.SceneCallBack;
import com.orangegame.engine.entity.scene.SingleScreenScene;
import com.orangegame.engine.entity.sprite.PackerSprite;

import org.anddev.andengine.engine.handler.IUpdateHandler;

/**
 * The loading screen. On its first frame it builds the game of level pTmp[0] and shows it; shown
 * again when that game closes, it builds nothing.
 */
public class LoadScene {
	private MyGame mContext;
	private SceneCallBack mSceneCallBack;
	private int[] pTmp;
	private boolean built;
	public SingleScreenScene childScene;

	public LoadScene(MyGame pContext, SceneCallBack pSceneCallBack, int[] pTmp) {
		mContext = pContext;
		mSceneCallBack = pSceneCallBack;
		this.pTmp = pTmp;
	}

	public void loadScene() {
		childScene = new SingleScreenScene();
		childScene.attachChild(new PackerSprite(0, 0, "mainBg"));
		PackerSprite loading = new PackerSprite(0, 0, "loading");
		loading.setCentrePosition(Constant.CX, Constant.CY);
		childScene.attachChild(loading);
		childScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				if (!built) {
					built = true;
					// the game scene hands itself to MyGame.setmGame
					new GameScene(mContext, mSceneCallBack, pTmp);
					mSceneCallBack.Into(1, pTmp);
				}
			}
		});
	}

	/** pTmp[0] is the level, pTmp[1] a flag that backHome sets. */
	public void setParameters(int[] pTmp) {
		this.pTmp = pTmp;
	}
}
