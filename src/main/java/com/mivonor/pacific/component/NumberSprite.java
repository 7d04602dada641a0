package com.mivonor.pacific.component;

import com.orangegame.engine.entity.sprite.PackerSprite;

import org.anddev.andengine.entity.Entity;

/**
 * A whole number shown in the digits of a strip texture (frames 0 to 9) at a scale, with an
 * optional unit sprite after the digits. The flag shows the digits in the warning colour.
 */
public class NumberSprite extends Entity {
	protected String mTexture;
	protected boolean mFlag;
	protected final float mScale;
	protected boolean mUnitBottom;
	private PackerSprite mUnit;
	private int mValue;

	public NumberSprite(float pX, float pY, String pTexture, int pValue, float pScale, boolean pFlag) {
		super(pX, pY, 0, 0);
		mTexture = pTexture;
		mScale = pScale;
		mFlag = pFlag;
		update(pValue);
	}

	public void attachToEntity(Entity pEntity) {
		pEntity.attachChild(this);
	}

	public int getValue() {
		return mValue;
	}

	public void setUnit(PackerSprite pUnit) {
		mUnit = pUnit;
		pUnit.setSize(pUnit.getWidth() * mScale, pUnit.getHeight() * mScale);
		attachChild(pUnit);
		update(mValue);
	}

	public void update(float pValue) {
		mValue = (int) pValue;
		draw(mScale);
	}

	/** Lays the digits out at the given scale, the unit after them. */
	protected void draw(float pScale) {
		getChildren().clear();
		String digits = String.valueOf(mValue);
		float x = 0, height = 0;
		for (int i = 0; i < digits.length(); i++) {
			PackerSprite digit = new PackerSprite(x, 0, mTexture);
			digit.setCurrentTileIndex(digits.charAt(i) - '0');
			digit.setSize(digit.getWidth() * pScale, digit.getHeight() * pScale);
			if (mFlag) {
				digit.setColor(1, 0.3f, 0.3f);
			}
			attachChild(digit);
			x += digit.getWidth();
			height = digit.getHeight();
		}
		if (mUnit != null) {
			mUnit.setPosition(x, mUnitBottom ? height - mUnit.getHeight() : 0);
			attachChild(mUnit);
			x += mUnit.getWidth();
		}
		setSize(x, height);
	}
}
