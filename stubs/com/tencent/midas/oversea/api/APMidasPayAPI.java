// Stand-in for Midas billing: answers every pay as not paid unless a test's setNextPayPaid made the next one paid.
package com.tencent.midas.oversea.api;

import android.app.Activity;

import com.tencent.midas.oversea.api.request.APMidasGameRequest;

import java.util.UUID;

public class APMidasPayAPI {
	private static APMidasPayAPI instance = new APMidasPayAPI();
	private String env;
	private String releaseIDC;
	private boolean logEnable;
	private APMidasGameRequest request;
	private int nextPaidAmount = -1;

	public static APMidasPayAPI singleton() {
		return instance;
	}

	public void setEnv(String env) {
		this.env = env;
	}

	public void setReleaseIDC(String idc) {
		this.releaseIDC = idc;
	}

	public void setLogEnable(boolean enable) {
		this.logEnable = enable;
	}

	public void init(Activity activity, APMidasGameRequest request, boolean requestCoin, IAPPayUpdateCallBack callBack) {
		this.request = request;
		callBack.onUpdate(0, "{}");
	}

	/**
	 * The Midas SDK opens a billing screen first; this stub answers at once.
	 */
	public void pay(Activity activity, APMidasGameRequest request, IAPMidasPayCallBack callBack) {
		APMidasResponse response = new APMidasResponse();
		if (nextPaidAmount >= 0) {
			response.resultCode = 0;
			response.resultMsg = "ok";
			response.newbillno = UUID.randomUUID().toString().replace("-", "");
			response.realSaveNum = nextPaidAmount;
			response.payChannel = 0;
			nextPaidAmount = -1;
		} else {
			response.resultCode = 2;
			response.resultMsg = "not paid";
		}
		callBack.MidasPayCallBack(response);
	}

	public void setNextPayPaid(int amount) {
		nextPaidAmount = amount;
	}
}
