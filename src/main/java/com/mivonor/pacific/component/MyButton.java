package com.mivonor.pacific.component;

import com.mivonor.pacific.MyGame;
import com.orangegame.engine.entity.sprite.PackerSprite;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * A button the size of its touch area: a background with its pressed texture and a centred label,
 * or one texture that darkens when pressed. onClick is set when a touch is released on it; the
 * owner registers it as a touch area. It takes no touch while MyGame switches screens.
 */
public class MyButton extends PackerSprite {
	public boolean onClick;
	private MyGame mContext;
	private PackerSprite mHit;

	public MyButton(float pX, float pY, String pBg, String pHit, String pLabel, MyGame pContext, float pWidth, float pHeight, Scene pScene) {
		this(pX, pY, pBg, pContext, pWidth, pHeight, pScene);
		mHit = new PackerSprite(0, 0, pHit);
		mHit.setSize(pWidth, pHeight);
		mHit.setVisible(false);
		attachChild(mHit);
		PackerSprite label = new PackerSprite(0, 0, pLabel);
		label.setCentrePosition(pWidth / 2, pHeight / 2);
		attachChild(label);
	}

	public MyButton(float pX, float pY, String pTexture, MyGame pContext, float pWidth, float pHeight, Scene pScene) {
		super(pX, pY, pTexture);
		setSize(pWidth, pHeight);
		mContext = pContext;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (!mContext.isTouchable()) {
			return false;
		}
		boolean pressed = !pSceneTouchEvent.isActionUp();
		if (mHit != null) {
			mHit.setVisible(pressed);
		} else {
			float light = pressed ? 0.6f : 1;
			setColor(light, light, light);
		}
		if (pSceneTouchEvent.isActionUp()) {
			onClick = true;
		}
		return true;
	}
}
