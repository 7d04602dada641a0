package com.orangegame.engine.entity.sprite;

import com.orangegame.engine.resources.texture.TextureResources;

import org.anddev.andengine.entity.Entity;

/**
 * Stand-in for OrangeGame's packed-texture sprite: sized by the named texture region, one frame
 * of it for a strip of frames.
 */
public class PackerSprite extends Entity {
	private final String mTextureName;
	private int mCurrentTileIndex;

	public PackerSprite(float pX, float pY, String pTextureName) {
		super(pX, pY, TextureResources.getRegion(pTextureName)[0], TextureResources.getRegion(pTextureName)[1]);
		mTextureName = pTextureName;
	}

	public String getTextureName() {
		return mTextureName;
	}

	public void setCurrentTileIndex(int pTileIndex) {
		mCurrentTileIndex = pTileIndex;
	}
}
