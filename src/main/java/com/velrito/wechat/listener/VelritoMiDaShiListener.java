/*
 * Callback through which Midas payment results arrive, carrying the order number, pay status,
 * original request and Midas response.
 */
package com.velrito.wechat.listener;

import com.tencent.midas.oversea.api.APMidasResponse;
import com.tencent.midas.oversea.api.request.APMidasGameRequest;

/**
 * 米大师回调监听
 * 
 * 
 */
public interface VelritoMiDaShiListener {

	public void onMiDaShiResult(String orderNo, String paystatus,
			APMidasGameRequest request, APMidasResponse response);

}
