/*
 * Builds the settings screen in loadScene: a board with sound and vibration toggle buttons, an on
 * and an off sprite for each, and a back button. Each toggle flips its flag in Share, then
 * showState picks the visible sprites from the stored values, so the display follows Share rather
 * than local state. Back finishes the scene and, when Constant.LAST_SCENE is 1, calls
 * mYreset(true) on the running game's HUD.
 */
package com.mivonor.pacific.scene;

import com.mivonor.pacific.Constant;
import com.mivonor.pacific.MyGame;
import com.mivonor.pacific.component.MyButton;
import com.mivonor.pacific.data.Share;
import com.mivonor.pacific.util.SceneCallBack;
import com.orangegame.engine.entity.scene.SingleScreenScene;
import com.orangegame.engine.entity.sprite.PackerSprite;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * The sound and vibration switches. Back returns to the game when it was opened from one
 * (Constant.LAST_SCENE 1), otherwise to the menu.
 */
public class SettingScene {
	private MyGame mContext;
	private SceneCallBack mSceneCallBack;
	private PackerSprite soundOn, soundOff, vibrateOn, vibrateOff;
	public SingleScreenScene childScene;

	public SettingScene(MyGame pContext, SceneCallBack pSceneCallBack) {
		mContext = pContext;
		mSceneCallBack = pSceneCallBack;
	}

	public void loadScene() {
		childScene = new SingleScreenScene();
		childScene.attachChild(new PackerSprite(0, 0, "mainBg"));
		PackerSprite setBoard = new PackerSprite(0, 0, "board");
		setBoard.setCentrePosition(Constant.CX, Constant.CY);
		// Buttons and switch sprites use board coordinates; each switch sits 10 below its button's
		// top.
		MyButton sound = new MyButton(40, 100, "buttonBg2", "buttonHit2", "sound", mContext, 199, 51, childScene) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if (onClick) {
					onClick = false;
					// The new value is read back from Share right after it is written.
					Share.setIsSound(mContext, !Share.getIsSound(mContext));
					// Turning sound off pauses every loaded music track; turning it on starts
					// nothing here.
					if (!Share.getIsSound(mContext)) {
						for (Music music : mContext.getmSoundLoader().gameMusicMap.values()) {
							music.pause();
						}
					}
					showState();
				}
				return true;
			}
		};
		MyButton vibrate = new MyButton(40, 220, "buttonBg2", "buttonHit2", "vibrate", mContext, 199, 51, childScene) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if (onClick) {
					onClick = false;
					// Only the stored flag changes; GameScene.hit reads it each time an enemy
					// reaches the plane.
					Share.setIsVibrate(mContext, !Share.getIsVibrate(mContext));
					showState();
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
					// The scene is finished first, then the HUD of the game MyGame holds is told
					// to reset.
					if (Constant.LAST_SCENE == 1) {
						mContext.getGameScene().getMyHUD().mYreset(true);
					}
				}
				return true;
			}
		};
		// Both sprites of a switch share one position, and showState keeps exactly one of them
		// visible.
		soundOn = new PackerSprite(260, 110, "on");
		soundOff = new PackerSprite(260, 110, "off");
		vibrateOn = new PackerSprite(260, 230, "on");
		vibrateOff = new PackerSprite(260, 230, "off");
		setBoard.attachChild(sound);
		setBoard.attachChild(soundOn);
		setBoard.attachChild(soundOff);
		setBoard.attachChild(vibrate);
		setBoard.attachChild(vibrateOn);
		setBoard.attachChild(vibrateOff);
		setBoard.attachChild(back);
		childScene.attachChild(setBoard);
		childScene.registerTouchArea(sound);
		childScene.registerTouchArea(vibrate);
		childScene.registerTouchArea(back);
		// Called once here so the switches match the stored flags from the first frame.
		showState();
	}

	private void showState() {
		soundOn.setVisible(Share.getIsSound(mContext));
		soundOff.setVisible(!Share.getIsSound(mContext));
		vibrateOn.setVisible(Share.getIsVibrate(mContext));
		vibrateOff.setVisible(!Share.getIsVibrate(mContext));
	}
}
