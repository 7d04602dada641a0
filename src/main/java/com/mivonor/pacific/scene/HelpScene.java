/*
 * Builds the help screen in loadScene: a board centred on the camera holding the help text and a
 * back button, over the menu background. Back only finishes this scene; nothing here enters
 * another scene.
 */
package com.mivonor.pacific.scene;

import com.mivonor.pacific.Constant;
import com.mivonor.pacific.MyGame;
import com.mivonor.pacific.component.MyButton;
import com.mivonor.pacific.util.SceneCallBack;
import com.orangegame.engine.entity.scene.SingleScreenScene;
import com.orangegame.engine.entity.sprite.PackerSprite;

import org.anddev.andengine.input.touch.TouchEvent;

/**
 * One page of help, and back to the menu.
 */
public class HelpScene {
	private MyGame mContext;
	private SceneCallBack mSceneCallBack;
	public SingleScreenScene childScene;

	public HelpScene(MyGame pContext, SceneCallBack pSceneCallBack) {
		mContext = pContext;
		mSceneCallBack = pSceneCallBack;
	}

	public void loadScene() {
		childScene = new SingleScreenScene();
		childScene.attachChild(new PackerSprite(0, 0, "mainBg"));
		PackerSprite helpBoard = new PackerSprite(0, 0, "board");
		helpBoard.setCentrePosition(Constant.CX, Constant.CY);
		helpBoard.attachChild(new PackerSprite(20, 40, "helpText"));
		// Its position is in board coordinates because it is attached to the board, yet it is
		// registered as a touch area on the scene below.
		MyButton back = new MyButton(124, 440, "buttonBg2", "buttonHit2", "back", mContext, 111, 45, childScene) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				// onClick is cleared before acting so one release is handled once.
				if (onClick) {
					onClick = false;
					childScene.finish();
				}
				return true;
			}
		};
		helpBoard.attachChild(back);
		childScene.attachChild(helpBoard);
		childScene.registerTouchArea(back);
	}
}
