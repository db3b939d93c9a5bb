/*
 * Checks a user's session. checkSession sends the login id, the session id, the current time and
 * an MD5 signature as headers in a type-9 GET. A reply leaves only its code string in a fresh map,
 * and a failure leaves code 404 and the error message. requestBefore does nothing.
 */
package com.velrito.efunfunplatformbasesdk.action;

import android.content.Context;

import com.android.volley.VolleyError;
import com.velrito.core.ext.JsonRequestAction;
import com.velrito.efunfunplatformbasesdk.dto.VelritoUser;
import com.velrito.efunfunplatformbasesdk.util.MD5;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 验证session是否有效的请求
 */
public class VelritoCheckSessionAction extends JsonRequestAction {

	public VelritoCheckSessionAction(Context context) {
		super(context);
	}

	@Override
	public void requestBefore() {

	}

	public void checkSession(VelritoUser user) {
		String timestamp = System.currentTimeMillis() + "";
		Map<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("gamecode", "SPMT");
		headerMap.put("timestamp", timestamp);
		headerMap.put("userid", user.getLoginId());
		headerMap.put("sessionid", user.getSessionid());
		// The signed text is the fixed path followed by the login id, the session id and the same
		// timestamp sent in its header, so the signature and the headers have to change together.
		headerMap.put("signature", MD5.getMD5("GET/allGame/checkSession.do"
				+ user.getLoginId() + user.getSessionid() + timestamp));
		super.getJsonRequest("http://mobile.sdkportal.example/allGame.do?method=anCheckSession", 9, headerMap);
	}

	@Override
	public void jsonRequestHandle(JSONObject json, int requestType) {
		map = getEmptyMap();
		map.put("code", json.optString("code"));
	}

	@Override
	public void requestFailHandle(VolleyError error, int requestType) {
		map = getEmptyMap();
		map.put("code", 404);
		map.put("message", error.getMessage());
	}
}
