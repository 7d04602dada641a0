package com.mivonor.pacific.scene.props;

import com.mivonor.pacific.MyGame;
import com.mivonor.pacific.data.Share;
import com.mivonor.pacific.pay.MyPay;
import com.mivonor.pacific.scene.GameScene;
import com.orangegame.engine.entity.sprite.PackerSprite;

import org.anddev.andengine.input.touch.TouchEvent;

/**
 * A prop of the game HUD with its count from Share. A touch on the blood or bomb slot uses one
 * (blood: full blood; bomb: every enemy on the screen destroyed); with none left it asks to buy
 * three. It does nothing while the game scene can't be used.
 */
public class Props extends PackerSprite {
	public float quantity;
	private int mId;
	private MyGame mContext;

	public Props(float pX, float pY, String pTexture, int pId, MyGame pContext) {
		super(pX, pY, pTexture);
		mId = pId;
		mContext = pContext;
		quantity = Share.getProps(pContext, pId);
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		GameScene game = mContext.getGameScene();
		if (!pSceneTouchEvent.isActionDown() || !game.isCanUse()) {
			return true;
		}
		// the shop may have changed the count since
		quantity = Share.getProps(mContext, mId);
		if (quantity > 0) {
			Share.setProps(mContext, mId, --quantity);
			if (mId == Share.ID_blood) {
				game.getRole().callRole();
			} else {
				game.bomb();
			}
			game.getMyHUD().refresh();
		} else {
			MyPay.getInstance().buyProps(mId, 3);
		}
		return true;
	}
}
