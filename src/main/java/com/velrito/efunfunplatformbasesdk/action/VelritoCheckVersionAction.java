/*
 * Requests version info. checkVersion sends the game code, the timestamp, the version code and an
 * MD5 signature of signaturePath plus the timestamp as headers in a type-10 GET. jsonRequestHandle
 * stores code as an int and adds a VelritoVersionInfo under versionInfo only when code is 1000. A
 * failure stores code 404 and the error message.
 */
package com.velrito.efunfunplatformbasesdk.action;

import android.content.Context;

import com.android.volley.VolleyError;
import com.velrito.core.ext.JsonRequestAction;
import com.velrito.efunfunplatformbasesdk.dto.VelritoVersionInfo;
import com.velrito.efunfunplatformbasesdk.util.MD5;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 检查版本更新的请求
 */
public class VelritoCheckVersionAction extends JsonRequestAction {

	public VelritoCheckVersionAction(Context context) {
		super(context);
	}

	@Override
	public void requestBefore() {

	}

	public void checkVersion(String gamecode, String signaturePath, String versionCode) {
		String timestamp = System.currentTimeMillis() + "";
		Map<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("gamecode", gamecode);
		headerMap.put("timestamp", timestamp);
		headerMap.put("versioncode", versionCode);
		headerMap.put("signature", MD5.getMD5(signaturePath + timestamp));
		super.getJsonRequest("http://mobile.sdkportal.example/Updol.do?method=getVersionInfo_appandroid", 10, headerMap);
	}

	@Override
	public void jsonRequestHandle(JSONObject json, int requestType) {
		map = getEmptyMap();
		// optInt gives 0 for a missing or non-numeric code, so such a reply carries no
		// versionInfo.
		int code = json.optInt("code");
		map.put("code", code);
		if (code == 1000) {
			VelritoVersionInfo info = new VelritoVersionInfo();
			info.setVersion(json.optString("version"));
			info.setRealVersion(json.optString("realVersion"));
			info.setIsForce(json.optString("isForce"));
			info.setUpdateContent(json.optString("updateContent"));
			info.setAddContent(json.optString("addContent"));
			info.setGamePackage(json.optString("gamePackage"));
			map.put("versionInfo", info);
		}
	}

	@Override
	public void requestFailHandle(VolleyError error, int requestType) {
		map = getEmptyMap();
		map.put("code", 404);
		map.put("message", error.getMessage());
	}
}
