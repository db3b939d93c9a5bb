/*
 * Requests language settings for a game. getLanguageList signs only the fixed path and the
 * timestamp with MD5 and sends a type-12 GET. The reply's code as an int, plus flag,
 * customlanguage and systemlanguage as strings, go into a fresh map, and optString gives an empty
 * string for any missing field. A failure stores code 404 and the error message.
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
 * 获取游戏语言的请求
 */
public class VelritoLanguageAction extends JsonRequestAction {

	public VelritoLanguageAction(Context context) {
		super(context);
	}

	@Override
	public void requestBefore() {

	}

	public void getLanguageList(String gamecode) {
		String timestamp = System.currentTimeMillis() + "";
		Map<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("gamecode", gamecode);
		headerMap.put("timestamp", timestamp);
		headerMap.put("signature", MD5.getMD5("GET/allGame/getLanguage.do" + timestamp));
		super.getJsonRequest("http://mobile.sdkportal.example/allGame.do?method=anGetLanguage", 12, headerMap);
	}

	@Override
	public void jsonRequestHandle(JSONObject json, int requestType) {
		map = getEmptyMap();
		// optInt gives 0 when code is absent or not numeric.
		map.put("code", json.optInt("code"));
		map.put("flag", json.optString("flag"));
		map.put("customlanguage", json.optString("customlanguage"));
		map.put("systemlanguage", json.optString("systemlanguage"));
	}

	@Override
	public void requestFailHandle(VolleyError error, int requestType) {
		map = getEmptyMap();
		map.put("code", 404);
		map.put("message", error.getMessage());
	}
}
