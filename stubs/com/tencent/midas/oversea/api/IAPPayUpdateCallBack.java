// Stand-in for Midas billing: the init (update) callback.
package com.tencent.midas.oversea.api;

public interface IAPPayUpdateCallBack {
	void onUpdate(int code, String jsonString);
}
