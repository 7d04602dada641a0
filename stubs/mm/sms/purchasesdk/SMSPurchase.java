package mm.sms.purchasesdk;

import android.content.Context;

import java.util.HashMap;

/**
 * Billing stand-in for China Mobile's SMS purchase SDK. No SMS is sent and nothing is charged:
 * every order answers unpaid, unless a test's own call to setPaying(true) makes it answer paid.
 */
public class SMSPurchase {
	public static final int INIT_OK = 100;
	public static final int ORDER_OK = 1001;
	public static final int ORDER_UNPAID = 1201;

	private static SMSPurchase sInstance;
	private static boolean sPaying;

	public static SMSPurchase getInstance() {
		if (sInstance == null) {
			sInstance = new SMSPurchase();
		}
		return sInstance;
	}

	/** For tests only. */
	public static void setPaying(boolean pPaying) {
		sPaying = pPaying;
	}

	public static String getReason(int pCode) {
		return pCode == ORDER_OK ? "订购成功" : pCode == ORDER_UNPAID ? "未付费" : "未知结果" + pCode;
	}

	public void setAppInfo(String pAppId, String pAppKey) {
	}

	public void smsInit(Context pContext, OnSMSPurchaseListener pListener) {
		pListener.onInitFinish(INIT_OK);
	}

	public void smsOrder(Context pContext, String pPayCode, OnSMSPurchaseListener pListener) {
		if (sPaying) {
			HashMap<String, String> result = new HashMap<String, String>();
			result.put("Paycode", pPayCode);
			pListener.onBillingFinish(ORDER_OK, result);
		} else {
			pListener.onBillingFinish(ORDER_UNPAID, null);
		}
	}
}
