/*
 * Builds the shop in loadScene: a gold count and gold button, one row per prop with icon, count
 * and buy button, and a back button. buy checks and spends gold in Share, adds the prop, redraws
 * the counts with freshProp and mirrors the change on a running game's HUD. The counts are created
 * at 0 and show stored values only after freshProp runs.
 */
package com.mivonor.pacific.scene;

import android.widget.Toast;

import com.mivonor.pacific.Constant;
import com.mivonor.pacific.MyGame;
import com.mivonor.pacific.component.MyButton;
import com.mivonor.pacific.component.NumberSprite2;
import com.mivonor.pacific.data.Share;
import com.mivonor.pacific.util.SceneCallBack;
import com.orangegame.engine.entity.scene.SingleScreenScene;
import com.orangegame.engine.entity.sprite.PackerSprite;

import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Gold and the game's props (blood, bomb, plane), each bought with gold; more gold on the gold
 * purchase screen. Back returns to the game when it was opened from one (Constant.LAST_SCENE 1),
 * otherwise to the menu.
 */
public class ShopScene {
	/**
	 * Parallel to TEXTURES and PRICES: row i shows TEXTURES[i] and costs PRICES[i].
	 */
	private static final int[] PROPS = { Share.ID_blood, Share.ID_bomb, Share.ID_life };
	private static final String[] TEXTURES = { "blood", "bomb", "plane" };
	// 道具的金币价格
	private static final int[] PRICES = { 300, 500, 1000 };

	private MyGame mContext;
	private SceneCallBack mSceneCallBack;
	private NumberSprite2 goldNum;
	/**
	 * One count per row, filled in during loadScene.
	 */
	private NumberSprite2[] propNums = new NumberSprite2[PROPS.length];
	public SingleScreenScene childScene;

	public ShopScene(MyGame pContext, SceneCallBack pSceneCallBack) {
		mContext = pContext;
		mSceneCallBack = pSceneCallBack;
	}

	public void loadScene() {
		childScene = new SingleScreenScene();
		childScene.attachChild(new PackerSprite(0, 0, "mainBg"));
		PackerSprite shopBoard = new PackerSprite(0, 0, "board");
		shopBoard.setCentrePosition(Constant.CX, Constant.CY);
		shopBoard.attachChild(new PackerSprite(40, 44, "enemy10003"));
		goldNum = new NumberSprite2(80, 40, "numberY", 0, 1, false);
		goldNum.attachToEntity(shopBoard);
		MyButton gold = new MyButton(220, 30, "buttonBg2", "buttonHit2", "gold", mContext, 111, 45, childScene) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if (onClick) {
					onClick = false;
					// Buying gold is left to scene 14 of the callback.
					mSceneCallBack.Into(14, null);
				}
				return true;
			}
		};
		shopBoard.attachChild(gold);
		childScene.registerTouchArea(gold);
		for (int i = 0; i < PROPS.length; i++) {
			// Copied to a final local so each anonymous buy button keeps its own row.
			final int index = i;
			// Rows are 100 apart: icons at y 130, 230 and 330, each count 8 below its icon and
			// each buy button 1 below.
			shopBoard.attachChild(new PackerSprite(40, 130 + i * 100, TEXTURES[i]));
			propNums[i] = new NumberSprite2(110, 138 + i * 100, "numberY", 0, 1, false);
			propNums[i].attachToEntity(shopBoard);
			MyButton buy = new MyButton(220, 131 + i * 100, "buttonBg2", "buttonHit2", "buy", mContext, 111, 45, childScene) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
					if (onClick) {
						onClick = false;
						buy(index);
					}
					return true;
				}
			};
			shopBoard.attachChild(buy);
			childScene.registerTouchArea(buy);
		}
		MyButton back = new MyButton(124, 440, "buttonBg2", "buttonHit2", "back", mContext, 111, 45, childScene) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if (onClick) {
					onClick = false;
					childScene.finish();
					// The scene is finished first, then the running game's HUD is told to reset.
					if (Constant.LAST_SCENE == 1) {
						mContext.getGameScene().getMyHUD().mYreset(true);
					}
				}
				return true;
			}
		};
		shopBoard.attachChild(back);
		childScene.attachChild(shopBoard);
		childScene.registerTouchArea(back);
	}

	/** Spends gold on one prop; with too little gold, says so. A game under the shop sees it too. */
	private void buy(int pIndex) {
		int gold = Share.getGold(mContext);
		// Gold equal to the price is enough: 300 gold buys blood and leaves 0.
		if (gold < PRICES[pIndex]) {
			// The message names the row's price, for example 500 for the bomb.
			Toast.makeText(mContext, "金币不足，需要" + PRICES[pIndex] + "金币", Toast.LENGTH_SHORT).show();
			return;
		}
		// Gold and the prop count are both written straight to Share.
		Share.setGold(mContext, gold - PRICES[pIndex]);
		Share.setProps(mContext, PROPS[pIndex], Share.getProps(mContext, PROPS[pIndex]) + 1);
		freshProp();
		// When MyGame holds a game, its HUD gold is lowered by the same price and its prop counts
		// are redrawn.
		if (mContext.getGameScene() != null) {
			mContext.getGameScene().getMyHUD().refreshGold(-PRICES[pIndex]);
			mContext.getGameScene().getMyHUD().refresh();
		}
	}

	public void freshProp() {
		// Every count is read fresh from Share, so changes made elsewhere show as well.
		goldNum.update(Share.getGold(mContext));
		for (int i = 0; i < PROPS.length; i++) {
			propNums[i].update(Share.getProps(mContext, PROPS[i]));
		}
	}
}
