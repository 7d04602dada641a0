/*
 * Shows the logo over the background as soon as it is constructed; gotoMenu, called from outside,
 * loads the sounds and then enters scene 0.
 */
package com.mivonor.pacific.scene;

import com.mivonor.pacific.Constant;
import com.mivonor.pacific.MyGame;
import com.mivonor.pacific.util.SceneCallBack;
import com.orangegame.engine.entity.scene.SingleScreenScene;
import com.orangegame.engine.entity.sprite.PackerSprite;

/**
 * The first screen: the logo while the sounds load, then the menu.
 */
public class InitScene {
	private MyGame mContext;
	private SceneCallBack mSceneCallBack;
	private SingleScreenScene childScene;

	public InitScene(MyGame pContext, SceneCallBack pSceneCallBack) {
		mContext = pContext;
		mSceneCallBack = pSceneCallBack;
		childScene = new SingleScreenScene();
		childScene.attachChild(new PackerSprite(0, 0, "mainBg"));
		PackerSprite logo = new PackerSprite(0, 0, "logo");
		logo.setCentrePosition(Constant.CX, Constant.CY);
		childScene.attachChild(logo);
	}

	public SingleScreenScene getChildrenScene() {
		return childScene;
	}

	public void gotoMenu() {
		// Loading runs to its end on the calling thread before scene 0 is entered.
		mContext.getmSoundLoader().loadSound();
		mSceneCallBack.Into(0, null);
	}
}
