/*
 * Sets up the SMS purchase SDK and places orders through it, keeping the context, listener and SDK
 * instance in static fields. initSDK must run first: it creates the IAPListener, registers the app
 * info and starts smsInit, whose completion sets isSdkInitFinish. buy then attaches the caller's
 * callback to that single listener and orders the pay code, so each result reaches whichever
 * callback was set last.
 */
package com.mivonor.pacific.pay;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import mm.sms.purchasesdk.SMSPurchase;

public class MMSDK {

	private static final String APPID = "YOUR_APP_ID";
	private static final String APPKEY = "YOUR_APP_KEY";

	private static Context mContext;

	private static MMSDK instance;

	private static IAPListener mIAPListener;

	public static SMSPurchase purchase;

	// 各计费点的paycode
	public static final String[] APP_CODE = { "YOUR_PAYCODE_01", "YOUR_PAYCODE_02",
			"YOUR_PAYCODE_03", "YOUR_PAYCODE_04", "YOUR_PAYCODE_05",
			"YOUR_PAYCODE_06", "YOUR_PAYCODE_07", "YOUR_PAYCODE_08",
			"YOUR_PAYCODE_09" };

	private MMSDK() {
	}

	public static MMSDK getInstance() {
		if (instance == null) {
			instance = new MMSDK();
		}
		return instance;
	}

	// 初始化
	public static void initSDK(Context pContext) {
		mContext = pContext;
		// 初始化购买监听
		mIAPListener = new IAPListener(mContext);
		Log.d("MMSDK", "mIAPListener: " + mIAPListener);
		// 初始化购买流程，传入appid和appkey（appid和appkey是应用的身份信息）
		purchase = SMSPurchase.getInstance();
		Log.d("MMSDK", "purchase: " + purchase);
		// A failure in setAppInfo is only printed, and smsInit is still attempted in its own try
		// block.
		try {
			purchase.setAppInfo(APPID, APPKEY);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			purchase.smsInit(mContext, mIAPListener);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 购买
	public static void buy(String payCode, MMSDKCallBack callBack) {
		 
			if (!isSdkInitFinish) {
				Toast.makeText(mContext, "SDK初始化尚未完成，请稍后再试", Toast.LENGTH_SHORT)
						.show();

			} else {
				// With a null callback the call does nothing: no order is placed and no message is
				// shown.
				if (callBack != null) {
					mIAPListener.setCallBack(callBack);
					purchase.smsOrder(mContext, payCode, mIAPListener);
				}

			}
		 

	}

	public void onDestroy() {
		
		isSdkInitFinish = false;
	}

	/**
	 * Set true by IAPListener.onInitFinish and back to false by onDestroy.
	 */
	public static boolean isSdkInitFinish = false;
	
	public interface MMSDKCallBack {
		public void paySuccess(String payCode);

		public void payFailed(String msg);
	}
	
}
