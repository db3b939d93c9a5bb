/*
 * Callback that receives a login result's code and message, together with the user and the server
 * info.
 */
package com.velrito.wechat.listener;

import com.velrito.efunfunplatformbasesdk.dto.VelritoServerInfo;
import com.velrito.wechat.dto.VelritoWxUser;

/**
 * MSDK 登录回调监听
 */
public interface VelritoMSDKListener {

	public void onLoginResult(String code, String msg, VelritoWxUser user,
			VelritoServerInfo serverinfo);
}
