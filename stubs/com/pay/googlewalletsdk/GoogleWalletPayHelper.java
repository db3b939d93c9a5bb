// Stand-in for the Google wallet helper: answers every pay as not paid unless a test's setNextPayPaid made the next one paid.
package com.pay.googlewalletsdk;

import android.app.Activity;

public class GoogleWalletPayHelper {
	private static GoogleWalletPayHelper instance = new GoogleWalletPayHelper();
	private String env;
	private boolean debugLog;
	private boolean nextPaid;

	public interface PayCallback {
		void onPayResult(int resultCode, String itemKey);
	}

	public static GoogleWalletPayHelper getInstance() {
		return instance;
	}

	public void setEnv(String env) {
		this.env = env;
	}

	public void setDebugLog(boolean debugLog) {
		this.debugLog = debugLog;
	}

	public void pay(Activity activity, String itemKey, PayCallback callback) {
		int resultCode = nextPaid ? 0 : 1;
		nextPaid = false;
		callback.onPayResult(resultCode, itemKey);
	}

	public void setNextPayPaid() {
		nextPaid = true;
	}
}
