// Stand-in for Midas billing: the pay result callback.
package com.tencent.midas.oversea.api;

public interface IAPMidasPayCallBack {
	void MidasPayNeedLogin();

	void MidasPayCallBack(APMidasResponse response);
}
