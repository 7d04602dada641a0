/*
 * Receives the SMS purchase SDK's init and billing results and passes billing outcomes to the
 * callback last set by MMSDK.buy. Init completion sets MMSDK.isSdkInitFinish, which MMSDK.buy
 * checks before it places an order.
 */
package com.mivonor.pacific.pay;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

public class IAPListener implements OnSMSPurchaseListener {

	private Activity context;
	private final String TAG = "IAPListener";

	
	private MMSDK.MMSDKCallBack callBack;
	
	public void setCallBack(MMSDK.MMSDKCallBack callBack) {
		this.callBack = callBack;
	}

	public IAPListener(Context context) {
		this.context = (Activity)context;
	}

	public void onInitFinish(int code) {
		String result = "Init finish, status code = " + code;
		Log.d("tag", result); 
		MMSDK.isSdkInitFinish = true;
	}
	
	public void onBillingFinish(int code, HashMap arg1) {
		Log.d(TAG, "billing finish, status code = " + code);
		String result = "订购结果：订购成功";
		// 1001 和 1214 视为订购成功
		if (code == 1001 || code == 1214) {
			// The success callback runs only when the SDK returns a result map; the map's Paycode
			// entry is passed on, even when it is null.
			if (arg1 != null) {
				String paycode = (String) arg1.get("Paycode");
				if (paycode != null && paycode.trim().length() != 0) {
					result += ",Paycode:" + paycode;
				}
				callBack.paySuccess(paycode);
			}
		} else {
			// Any other code is turned into text by SMSPurchase.getReason and sent to payFailed.
			result = "订购结果：" + SMSPurchase.getReason(code);
			callBack.payFailed(result);
		}
		System.out.println(result);
	}
	
	
}
