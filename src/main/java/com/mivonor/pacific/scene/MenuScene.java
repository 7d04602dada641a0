/*
 * Builds the main menu in its constructor: background, a top image scaled by Constant.RX2, and a
 * board with five buttons, then checks the daily reward. Four buttons enter scenes by number
 * through the callback, while record starts a RecordScene through MyGame. The menu music plays in
 * onResume each time the scene resumes and stopMusic pauses it.
 */
package com.mivonor.pacific.scene;

import com.mivonor.pacific.Constant;
import com.mivonor.pacific.MyGame;
import com.mivonor.pacific.component.MyButton;
import com.mivonor.pacific.data.Share;
import com.mivonor.pacific.util.SceneCallBack;
import com.orangegame.engine.entity.scene.SingleScreenScene;
import com.orangegame.engine.entity.sprite.PackerSprite;

import java.util.Date;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * The main menu: start, shop, settings, help and records. Its music plays while it shows. The
 * first opening of a day gives the daily oil.
 */
public class MenuScene {
	private MyGame mContext;
	private SceneCallBack mSceneCallBack;
	private Music music;
	private PackerSprite menuBoard;
	public SingleScreenScene childScene;

	public MenuScene(MyGame pContext, SceneCallBack pSceneCallBack) {
		mContext = pContext;
		mSceneCallBack = pSceneCallBack;
		music = pContext.getmSoundLoader().gameMusicMap.get("menu");
		childScene = new SingleScreenScene() {
			@Override
			public void onResume() {
				music.play();
			}
		};
		initSprite();
		dailyReward();
	}

	private void initSprite() {
		childScene.attachChild(new PackerSprite(0, 0, "mainBg"));
		PackerSprite bgTop = new PackerSprite(0, 0, "mainBgTop");
		bgTop.setScale(Constant.RX2);
		bgTop.setCentrePositionX(Constant.CX);
		childScene.attachChild(bgTop);
		menuBoard = new PackerSprite(0, 0, "board");
		// The board sits 60 below centre; buttons are placed in its coordinates from there.
		menuBoard.setCentrePosition(Constant.CX, Constant.CY + 60);
		childScene.attachChild(menuBoard);

		// Start enters scene 13, shop 6, set 3, help 4; y steps by 90 from 40, which leaves record
		// at 400.
		addButton(40, "start", 13);
		addButton(130, "shop", 6);
		addButton(220, "set", 3);
		addButton(310, "help", 4);
		// Record bypasses the scene callback and starts a new RecordScene itself.
		MyButton record = new MyButton(80, 400, "buttonBg2", "buttonHit2", "record", mContext, 199, 51, childScene) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if (onClick) {
					onClick = false;
					mContext.startScene(new RecordScene());
				}
				return true;
			}
		};
		menuBoard.attachChild(record);
		childScene.registerTouchArea(record);
	}

	/**
	 * pSceneNum is final so the anonymous button can read it when clicked.
	 */
	private void addButton(float pY, String pLabel, final int pSceneNum) {
		MyButton button = new MyButton(80, pY, "buttonBg2", "buttonHit2", pLabel, mContext, 199, 51, childScene) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if (onClick) {
					onClick = false;
					mSceneCallBack.Into(pSceneNum, null);
				}
				return true;
			}
		};
		menuBoard.attachChild(button);
		childScene.registerTouchArea(button);
	}

	/**
	 * 每天登陆奖励500L燃油. The day is kept as Date's year - 1900, month from 0 and day:
	 * year*10000 + month*100 + day.
	 */
	@SuppressWarnings("deprecation")
	private void dailyReward() {
		Date now = new Date();
		// Each day gives a distinct key, since month below 12 and day below 32 fit their two-digit
		// slots.
		int today = now.getYear() * 10000 + now.getMonth() * 100 + now.getDate();
		// Any stored value other than today's key grants 500 oil and stores today, so only the
		// first opening on a given clock day pays; a clock set back to another day pays again.
		if (today != Share.getData(mContext)) {
			Share.setOil(mContext, Share.getOil(mContext) + 500);
			Share.setData(mContext, today);
			mContext.getToast();
		}
	}

	public void stopMusic() {
		music.pause();
	}
}
