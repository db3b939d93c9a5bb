/*
 * Callbacks for pay and fill-point results, each given as a code and a message.
 */
package com.velrito.wechat.listener;

/**
 * 支付与补点回调监听
 */
public interface VelritoMSDKPayListener {

	public void onPayResult(String code, String msg);

	public void onFillPointResult(String code, String msg);
}
