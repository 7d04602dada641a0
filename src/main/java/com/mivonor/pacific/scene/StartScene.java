/*
 * Builds the start screen in loadScene: continue, new game and back buttons on a centred board.
 * Both game buttons enter scene 10 with a new two-element array holding the level and 0; new game
 * first resets the saved game in Share. Back only finishes this scene.
 */
package com.mivonor.pacific.scene;

import com.mivonor.pacific.Constant;
import com.mivonor.pacific.MyGame;
import com.mivonor.pacific.component.MyButton;
import com.mivonor.pacific.data.Share;
import com.mivonor.pacific.util.SceneCallBack;
import com.orangegame.engine.entity.scene.SingleScreenScene;
import com.orangegame.engine.entity.sprite.PackerSprite;

import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Continue the saved level or start a new game from level 1, through the load scene.
 */
public class StartScene {
	private MyGame mContext;
	private SceneCallBack mSceneCallBack;
	public SingleScreenScene childScene;

	public StartScene(MyGame pContext, SceneCallBack pSceneCallBack) {
		mContext = pContext;
		mSceneCallBack = pSceneCallBack;
	}

	public void loadScene() {
		childScene = new SingleScreenScene();
		childScene.attachChild(new PackerSprite(0, 0, "mainBg"));
		PackerSprite startBoard = new PackerSprite(0, 0, "board");
		startBoard.setCentrePosition(Constant.CX, Constant.CY);
		// Positions are in board coordinates; the two wide buttons are 120 apart.
		MyButton goon = new MyButton(80, 100, "buttonBg2", "buttonHit2", "goon", mContext, 199, 51, childScene) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if (onClick) {
					// Continue raises the stored level to at least 1: stored 0 starts level 1,
					// stored 3 starts level 3.
					onClick = false;
					// a new game stores level 0: nothing saved yet
					mSceneCallBack.Into(10, new int[] { Math.max(1, Share.getCurrentLevel(mContext)), 0 });
				}
				return true;
			}
		};
		MyButton newGame = new MyButton(80, 220, "buttonBg2", "buttonHit2", "newGame", mContext, 199, 51, childScene) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if (onClick) {
					onClick = false;
					// The reset comes before scene 10 is entered, so the new run starts from the
					// reset state at level 1.
					Share.reseNewGame(mContext);
					mSceneCallBack.Into(10, new int[] { 1, 0 });
				}
				return true;
			}
		};
		MyButton back = new MyButton(124, 440, "buttonBg2", "buttonHit2", "back", mContext, 111, 45, childScene) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if (onClick) {
					onClick = false;
					childScene.finish();
				}
				return true;
			}
		};
		startBoard.attachChild(goon);
		startBoard.attachChild(newGame);
		startBoard.attachChild(back);
		childScene.attachChild(startBoard);
		// The buttons are drawn as children of the board, but touches reach them only through
		// these registrations on the scene.
		childScene.registerTouchArea(goon);
		childScene.registerTouchArea(newGame);
		childScene.registerTouchArea(back);
	}
}
