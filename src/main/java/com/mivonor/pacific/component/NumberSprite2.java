package com.mivonor.pacific.component;

import org.anddev.andengine.entity.Entity;

/**
 * A NumberSprite that can keep its digits inside a box, align its unit to the digits' bottom and
 * switch to another digit strip.
 */
public class NumberSprite2 extends NumberSprite {
	private Entity mBox;

	public NumberSprite2(float pX, float pY, String pTexture, int pValue, float pScale, boolean pFlag) {
		super(pX, pY, pTexture, pValue, pScale, pFlag);
	}

	public void setUnitPosition(boolean pBottom) {
		mUnitBottom = pBottom;
	}

	/** The digits shrink to end at the box's right edge. */
	public void setSuo(Entity pBox) {
		mBox = pBox;
	}

	public void chang(String pTexture, int pValue, boolean pFlag) {
		mTexture = pTexture;
		mFlag = pFlag;
		update(pValue);
	}

	@Override
	public void update(float pValue) {
		super.update(pValue);
		if (mBox != null && getParent() != null) {
			float left = convertLocalToSceneCoordinates(0, 0)[0];
			float unit = convertLocalToSceneCoordinates(1, 0)[0] - left;
			float room = (mBox.convertLocalToSceneCoordinates(mBox.getWidth(), 0)[0] - left) / unit;
			if (getWidth() > room) {
				draw(mScale * room / getWidth());
			}
		}
	}
}
