/*
 * Sends game, user and server headers in a type-26 GET from getPopUpBind. The request is signed
 * with MD5 over the fixed path, loginId and the timestamp only, so serverId is not covered by the
 * signature. The reply's code and status are stored as ints, each 0 when absent. A failure stores
 * code 404 and the error message.
 */
package com.velrito.efunfunplatformbasesdk.action;

import android.content.Context;

import com.android.volley.VolleyError;
import com.velrito.core.ext.JsonRequestAction;
import com.velrito.efunfunplatformbasesdk.util.MD5;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 查询游客是否需要弹出绑定的请求
 */
public class VelritoPopBindAction extends JsonRequestAction {

	public VelritoPopBindAction(Context context) {
		super(context);
	}

	@Override
	public void requestBefore() {

	}

	public void getPopUpBind(String loginId, String serverId, String gamecode) {
		String timestamp = System.currentTimeMillis() + "";
		Map<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("gamecode", gamecode);
		headerMap.put("timestamp", timestamp);
		headerMap.put("userid", loginId);
		headerMap.put("servercode", serverId);
		headerMap.put("signature", MD5.getMD5("GET/allGame/popUpBind.do" + loginId + timestamp));
		super.getJsonRequest("http://mobile.sdkportal.example/allGame.do?method=anPopUpBind", 26, headerMap);
	}

	@Override
	public void jsonRequestHandle(JSONObject json, int requestType) {
		map = getEmptyMap();
		map.put("code", json.optInt("code"));
		map.put("status", json.optInt("status"));
	}

	@Override
	public void requestFailHandle(VolleyError error, int requestType) {
		map = getEmptyMap();
		map.put("code", 404);
		map.put("message", error.getMessage());
	}
}
