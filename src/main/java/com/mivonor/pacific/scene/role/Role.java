package com.mivonor.pacific.scene.role;

import com.mivonor.pacific.MyGame;
import com.orangegame.engine.entity.sprite.PackerSprite;

/**
 * The player's plane: its blood, and whether it is in play or flying home.
 */
public class Role extends PackerSprite {
	/** Set while the revive board waits for a bought life. */
	public boolean buyInGame;
	private MyGame mContext;
	private float originalBlood = 100;
	private float currentBlood = originalBlood;
	private boolean goHome;

	public Role(float pX, float pY, MyGame pContext) {
		super(pX, pY, "role");
		mContext = pContext;
	}

	public float getCurrentBlood() {
		return currentBlood;
	}

	public float getOriginalBlood() {
		return originalBlood;
	}

	public boolean isInPlay() {
		return currentBlood > 0 && !goHome;
	}

	public boolean isGoHome() {
		return goHome;
	}

	public void hurt(float pBlood) {
		currentBlood -= pBlood;
		setVisible(currentBlood > 0);
		mContext.getGameScene().getMyHUD().doUpdate();
	}

	/** Full blood, back in play. */
	public void callRole() {
		currentBlood = originalBlood;
		setVisible(true);
		mContext.getGameScene().getMyHUD().doUpdate();
	}

	/** Out of oil: the plane flies home and the run ends lost. */
	public void comeToLele() {
		goHome = true;
	}
}
