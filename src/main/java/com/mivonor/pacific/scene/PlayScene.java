/*
 * Builds a gold-purchase screen as a standalone SingleScreenScene. loadScene creates the scene,
 * then initSprite fills it with a background, a centred board, four purchase buttons and a back
 * button. Each purchase button passes a fixed MyPay constant to MyPay.getInstance().buyGold, and
 * the back button finishes the scene. childScene stays null until loadScene runs.
 */
package com.mivonor.pacific.scene;

import android.view.KeyEvent;

import com.mivonor.pacific.Constant;
import com.mivonor.pacific.MyGame;
import com.mivonor.pacific.component.MyButton;
import com.mivonor.pacific.pay.MyPay;
import com.mivonor.pacific.util.SceneCallBack;
import com.orangegame.engine.entity.scene.SingleScreenScene;
import com.orangegame.engine.entity.sprite.PackerSprite;

import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;

public class PlayScene {
	private MyGame mContext;
	private SceneCallBack mSceneCallBack;

	/**
	 * Public so the owner can show the scene; the button handlers reach it through PlayScene.this
	 * to finish it.
	 */
	public SingleScreenScene childScene;
	private PackerSprite play;
	private MyButton one, two, four, six, backPrepaid;

	public final static int ONE_gold = 600;
	public final static int TWO_gold = 1500;
	public final static int FOUR_gold = 4000;
	public final static int SIX_gold = 9000;
	

	public PlayScene(MyGame pContext, SceneCallBack pSceneCallBack) {
		mContext = pContext;
		mSceneCallBack = pSceneCallBack;
	}

	/**
	 * The scene must exist before initSprite, because each MyButton is constructed with childScene
	 * and each touch area is registered on it. Calling loadScene again replaces childScene with a
	 * fresh scene and new buttons.
	 */
	public void loadScene() {
		childScene = new SingleScreenScene() {

			@Override
			public boolean onKeyUp(int keyCode, KeyEvent event) {
				return false;
			}
		};
		initSprite();

		childScene.registerUpdateHandler(new FPSLogger());
	}

	private void initSprite() {
		play = new PackerSprite(0, 0, "mainBg");
		PackerSprite playBoard = new PackerSprite(0, 0, "board");
		playBoard.setCentrePosition(Constant.CX, Constant.CY);

		PackerSprite goldBoard = new PackerSprite(32, 115, "buyGold");
		PackerSprite prepaid = new PackerSprite(142, 26, "prepaid");

		// The four purchase buttons share x 212 and a size of 111 by 45, with y stepping by 68
		// (109, 177, 245, 313) relative to playBoard. After the base handler runs, onClick is
		// cleared before buying, so one set flag gives one buyGold call. The handler returns true,
		// so every touch is consumed.
		one = new MyButton(212, 109, "buttonBg2", "buttonHit2", "one", mContext, 111, 45, childScene) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if (onClick) {
					onClick = false;
					MyPay.getInstance().buyGold(MyPay.Pay_1yuan);
				}
				return true;
			}
		};
		two = new MyButton(212, 177, "buttonBg2", "buttonHit2", "two", mContext, 111, 45, childScene) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if (onClick) {
					onClick = false;
					MyPay.getInstance().buyGold(MyPay.Pay_2yuan);
				}
				return true;
			}
		};
		four = new MyButton(212, 245, "buttonBg2", "buttonHit2", "four", mContext, 111, 45, childScene) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if (onClick) {
					onClick = false;
					MyPay.getInstance().buyGold(MyPay.Pay_4yuan);
				}
				return true;
			}
		};
		six = new MyButton(212, 313, "buttonBg2", "buttonHit2", "six", mContext, 111, 45, childScene) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if (onClick) {
					onClick = false;
					MyPay.getInstance().buyGold(MyPay.Pay_6yuan);
				}
				return true;
			}
		};

		// Sits below the purchase column at y 445 and ends the scene instead of paying.
		backPrepaid = new MyButton(118, 445, "buttonBg2", "buttonHit2", "back", mContext, 111, 45, childScene) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if (onClick) {
					onClick = false;
					PlayScene.this.childScene.finish();
				}
				return true;
			}
		};

		playBoard.attachChild(goldBoard);
		playBoard.attachChild(prepaid);

		// Attaching only places and draws the buttons with the board. A button that is attached
		// but not registered below is drawn yet never receives touches.
		playBoard.attachChild(one);
		playBoard.attachChild(two);
		playBoard.attachChild(four);
		playBoard.attachChild(six);
		playBoard.attachChild(backPrepaid);

		// The background is attached first so the board, added after it, draws on top.
		childScene.attachChild(play);
		childScene.attachChild(playBoard);

		childScene.registerTouchArea(one);
		childScene.registerTouchArea(two);
		childScene.registerTouchArea(four);
		childScene.registerTouchArea(six);
		childScene.registerTouchArea(backPrepaid);
	}

}
