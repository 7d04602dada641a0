/*
 * There is no rotation or entity modifier here, so the two coordinate conversions only apply
 * position and scale, where AndEngine's go through the entity's full transformation matrix.
 */
package org.anddev.andengine.entity;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Stand-in for AndEngine's entity base, without a renderer: it keeps position, size, scale
 * (around the centre), visibility, children and update handlers.
 */
public class Entity {
	protected float mX, mY, mWidth, mHeight;
	private float mScale = 1;
	private boolean mVisible = true, mIgnoreUpdate;
	private Entity mParent;
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();

	public Entity() {
	}

	public Entity(float pX, float pY, float pWidth, float pHeight) {
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public boolean isVisible() {
		return mVisible;
	}

	public Entity getParent() {
		return mParent;
	}

	public ArrayList<Entity> getChildren() {
		return mChildren;
	}

	public void setPosition(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public void setSize(float pWidth, float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public void setWidth(float pWidth) {
		mWidth = pWidth;
	}

	public void setScale(float pScale) {
		mScale = pScale;
	}

	/** Nothing is drawn: alpha, colour and blending have no effect. */
	public void setAlpha(float pAlpha) {
	}

	public void setColor(float pRed, float pGreen, float pBlue) {
	}

	public void setBlendFunction(int pSourceBlend, int pDestinationBlend) {
	}

	public void setVisible(boolean pVisible) {
		mVisible = pVisible;
	}

	public void setIgnoreUpdate(boolean pIgnoreUpdate) {
		mIgnoreUpdate = pIgnoreUpdate;
	}

	public void setCentrePosition(float pX, float pY) {
		setPosition(pX - mWidth / 2, pY - mHeight / 2);
	}

	public void setCentrePositionX(float pX) {
		mX = pX - mWidth / 2;
	}

	public float getBottomY() {
		return mY + mHeight;
	}

	public void setBottomPositionY(float pY) {
		mY = pY - mHeight;
	}

	/** pX is the right edge. */
	public void setBottomPosition(float pX, float pY) {
		setPosition(pX - mWidth, pY - mHeight);
	}

	public void attachChild(Entity pEntity) {
		pEntity.mParent = this;
		mChildren.add(pEntity);
	}

	/**
	 * The child keeps its parent link, so a detached child's convertSceneToLocalCoordinates still
	 * passes through this entity; AndEngine's detachChild sets the parent to null.
	 */
	public void detachChild(Entity pEntity) {
		mChildren.remove(pEntity);
	}

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public float[] convertSceneToLocalCoordinates(float pX, float pY) {
		float[] xy = mParent == null ? new float[] { pX, pY } : mParent.convertSceneToLocalCoordinates(pX, pY);
		xy[0] = mWidth / 2 + (xy[0] - mX - mWidth / 2) / mScale;
		xy[1] = mHeight / 2 + (xy[1] - mY - mHeight / 2) / mScale;
		return xy;
	}

	public float[] convertLocalToSceneCoordinates(float pX, float pY) {
		float[] xy = { mX + mWidth / 2 + (pX - mWidth / 2) * mScale, mY + mHeight / 2 + (pY - mHeight / 2) * mScale };
		return mParent == null ? xy : mParent.convertLocalToSceneCoordinates(xy[0], xy[1]);
	}

	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}

	public void onUpdate(float pSecondsElapsed) {
		if (!mIgnoreUpdate) {
			onManagedUpdate(pSecondsElapsed);
		}
	}

	protected void onManagedUpdate(float pSecondsElapsed) {
		for (IUpdateHandler handler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
			handler.onUpdate(pSecondsElapsed);
		}
		for (Entity child : new ArrayList<Entity>(mChildren)) {
			child.onUpdate(pSecondsElapsed);
		}
	}
}
