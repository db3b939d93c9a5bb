/*
 * Fetches the game's server list and parses the JSON array reply into VelritoServerInfo objects.
 * getServices sends timestamped, signed headers with request type 7. stringRequestHandle builds
 * the list and records a string status code: 2000 for a non-empty list, 2001 for an empty reply or
 * an empty array, 2002 for unparsable JSON. These codes are strings, not ints as in the other
 * actions here. requestFailHandle does nothing.
 */
package com.velrito.efunfunplatformbasesdk.action;

import android.content.Context;

import com.android.volley.VolleyError;
import com.velrito.core.ext.StringRequestAction;
import com.velrito.efunfunplatformbasesdk.dto.VelritoServerInfo;
import com.velrito.efunfunplatformbasesdk.util.MD5;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取服务器列表的请求
 */
public class VelritoServicesAction extends StringRequestAction{

	private static final String TAG="VelritoServicesAction";

	public VelritoServicesAction(Context context) {
		super(context);
	}

	@Override
	public void requestBefore() {

	}

	

	public void getServices() {
		String timestamp = System.currentTimeMillis() + "";

		Map<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("gamecode", "SPMT");
		headerMap.put("timestamp", timestamp);
		headerMap.put("sitecode", "velrito");
		headerMap.put("mobilefrom", "android");
		// Signature input is the fixed path followed by the timestamp, e.g.
		// GET/allGame/listserver.do123 for timestamp 123.
		headerMap.put("signature", MD5.getMD5("GET/allGame/listserver.do"
				+ timestamp));

		super.getStringRequest("http://mobile.sdkportal.example/allGame.do?method=anListserver",
				7, headerMap);

	}

	@Override
	public void requestFailHandle(VolleyError error, int requestType) {

	}

	@Override
	public void stringRequestHandle(String response, int requestType) {
		ArrayList<VelritoServerInfo> serverList = new ArrayList<VelritoServerInfo>();
		// Results go into the map from getEmptyMap held in this local variable, which shadows the
		// inherited map field.
		Map<String, Object> map = getEmptyMap();
		if (response == null || response.equals("")) {
			map.put("code", "2001");
		} else {
			JSONArray array = null;
			try {
				array = new JSONArray(response);
				// getJSONObject throws if an element is not an object, which drops the whole list
				// and yields code 2002.
				for (int i = 0; i < array.length(); i++) {
					VelritoServerInfo sv = new VelritoServerInfo();
					JSONObject json = array.getJSONObject(i);
					// Each field is copied only when its key is present; an absent key leaves that
					// property as VelritoServerInfo starts it.
					if (json.has("serverid"))
						sv.setServerid(json.getString("serverid"));
					if (json.has("name")) sv.setName(json.getString("name"));
					if (json.has("address"))
						sv.setAddress(json.getString("address"));
					if (json.has("port")) sv.setPort(json.getString("port"));
					if (json.has("game")) sv.setGame(json.getString("game"));
					if (json.has("type")) sv.setType(json.getString("type"));
					if (json.has("iswalled"))
						sv.setIswalled(json.getString("iswalled"));
					if (json.has("vers")) sv.setVers(json.getString("vers"));
					if (json.has("md5")) sv.setMd5(json.getString("md5"));
					if (json.has("status")) sv.setStatus(json.getString("status"));
					if (json.has("info")) sv.setInfo(json.getString("info"));
					// noticeAlt goes into the same info property after info does, so it wins when
					// both are present.
					if (json.has("noticeAlt")) sv.setInfo(json.getString("noticeAlt"));

					serverList.add(sv);
				}
				if (serverList!=null&&serverList.size()>0) {
					map.put("code", "2000");
				}else {
					map.put("code", "2001");
				}
				// serverInfos is added even for an empty list; on the 2002 path it is never added.
				map.put("serverInfos", serverList);
				return;
			} catch (JSONException e) {
				e.printStackTrace();
				map.put("code", "2002");
			}
		}
	}

}
