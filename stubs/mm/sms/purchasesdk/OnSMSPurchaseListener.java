package mm.sms.purchasesdk;

import java.util.HashMap;

/**
 * Stand-in for the SMS purchase SDK's listener: told when init and each order finish.
 */
public interface OnSMSPurchaseListener {
	public void onInitFinish(int code);

	public void onBillingFinish(int code, HashMap arg1);
}
