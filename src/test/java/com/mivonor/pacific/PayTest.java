/*
 * Checks paying through MyPay and SMSPurchase: unpaid purchases fail with a toast and add nothing,
 * while paid gold and in-game items are added. Gold can be bought only with a subscriber id that
 * TelephonyInfo reads as SERVER_MOBILE, and a purchase is refused while MMSDK.isSdkInitFinish is
 * false. Start.start leaves paying off, so each test that expects success calls setPaying(true)
 * after starting.
 */
package com.mivonor.pacific;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.mivonor.pacific.data.Share;
import com.mivonor.pacific.pay.MMSDK;
import com.mivonor.pacific.pay.MyPay;
import com.mivonor.pacific.scene.GameScene;
import com.mivonor.pacific.util.TelephonyInfo;

import java.util.Arrays;

import mm.sms.purchasesdk.SMSPurchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
	@Test
	public void unpaidAPurchaseFailsAndAddsNothing() {
		MyGame game = Start.start();
		// Option one on the shop's gold screen, unpaid, shows the failure toast and adds no gold.
		Start.tapOn(game, "shop");
		Start.tapOn(game, "gold");
		Start.tapOn(game, "one");
		assertEquals("购买600金币失败", ShadowToast.getTextOfLatestToast());
		assertEquals(0, Share.getGold(game));
		// MyPay can be called directly; an unpaid prop purchase adds no blood.
		MyPay.getInstance().buyProps(Share.ID_blood, 3);
		assertEquals("购买3枚血包失败", ShadowToast.getTextOfLatestToast());
		assertEquals(0, Share.getProps(game, Share.ID_blood), 0);
	}

	@Test
	public void paidGoldIsAddedAndTheShopShowsIt() {
		MyGame game = Start.start();
		SMSPurchase.setPaying(true);
		Start.tapOn(game, "shop");
		Start.tapOn(game, "gold");
		// Paid, option four adds 4000 gold, and the shop then shows 4000 and three zero counts.
		Start.tapOn(game, "four");
		assertEquals("成功购买4000金币", ShadowToast.getTextOfLatestToast());
		assertEquals(4000, Share.getGold(game));
		Start.tapOn(game, "back");
		assertEquals(Arrays.asList(4000, 0, 0, 0), MenuTest.numbers(game.getEngine().getScene()));
	}

	@Test
	public void paidInGameTheFullGameOilBombsAndALifeAreAdded() {
		MyGame game = Start.start();
		// Level 2 with 20 oil: the full-game board shows at once and the oil board follows once
		// flying starts.
		Share.setOil(game, 20);
		Share.setCurrentLevel(game, 2);
		Start.tapOn(game, "start");
		Start.tapOn(game, "goon");
		Start.idle(1);
		GameScene scene = game.getGameScene();
		SMSPurchase.setPaying(true);
		// The paid confirm unlocks the full game and closes the board; after a bomb tap the bomb
		// count reads 3.
		Start.tapOn(game, "comfirm");
		assertTrue(Share.getIsActivity(game));
		assertNull(Start.find(game, "isActivity"));
		Start.tapOn(game, "bomb");
		assertEquals(3, Share.getProps(game, Share.ID_bomb), 0);

		Start.tap(game, 220, 700);
		Start.idle(3);
		// Paid, oilPlaytwo sets the oil to 2000 and closes the oil board.
		Start.tapOn(game, "oilPlaytwo");
		assertEquals(2000, Share.getOil(game));
		assertNull(Start.find(game, "oilBoard"));

		// The paid confirm on the revive board puts the plane back in play, leaves one life prop,
		// and the distance grows again.
		Start.idle(12);
		Start.tapOn(game, "comfirm");
		assertNull(Start.find(game, "isRevive"));
		assertTrue(scene.getRole().isInPlay());
		assertEquals(1, Share.getProps(game, Share.ID_life), 0);
		int distance = scene.getDistance();
		Start.idle(1);
		assertTrue(scene.getDistance() > distance);
	}

	@Test
	public void onlyAChinaMobileSimMayBuyGold() {
		TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		// TelephonyInfo reads the first id as SERVER_TELECOM and the second as SERVER_MOBILE.
		shadowOf(telephony).setSubscriberId("460030000000000");
		assertEquals(TelephonyInfo.SERVER_TELECOM, TelephonyInfo.getPhoneType(RuntimeEnvironment.getApplication()));
		shadowOf(telephony).setSubscriberId("460020000000000");
		assertEquals(TelephonyInfo.SERVER_MOBILE, TelephonyInfo.getPhoneType(RuntimeEnvironment.getApplication()));
		// With the third id set before start, a paid gold purchase is still refused and adds no
		// gold.
		shadowOf(telephony).setSubscriberId("460010000000000");
		MyGame game = Start.start();
		SMSPurchase.setPaying(true);
		MyPay.getInstance().buyGold(MyPay.Pay_1yuan);
		assertEquals("请使用移动卡支付！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, Share.getGold(game));
	}

	@Test
	public void aPurchaseBeforeTheSdkInitIsRefused() {
		MyGame game = Start.start();
		// Clearing the init flag after start makes even a paid purchase fail.
		MMSDK.isSdkInitFinish = false;
		SMSPurchase.setPaying(true);
		MyPay.getInstance().buyProps(Share.ID_blood, 3);
		assertEquals("SDK初始化尚未完成，请稍后再试", ShadowToast.getTextOfLatestToast());
		assertEquals(0, Share.getProps(game, Share.ID_blood), 0);
	}
}
