/*
 * Fetches the pay options for a user on a server. getPayList sends user, server and network-type
 * headers with an MD5 signature in a type-13 GET. The reply's payitem array becomes a List of
 * ObvaNiaEntry stored under payitem, next to code kept as a string. A failure stores code 404 and
 * the error message.
 */
package com.velrito.efunfunplatformbasesdk.action;

import android.content.Context;

import com.android.volley.VolleyError;
import com.velrito.core.ext.JsonRequestAction;
import com.velrito.efunfunplatformbasesdk.dto.ObvaNiaEntry;
import com.velrito.efunfunplatformbasesdk.util.MD5;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取充值列表的请求
 */
public class VelritoGetPayListAction extends JsonRequestAction {

	public VelritoGetPayListAction(Context context) {
		super(context);
	}

	@Override
	public void requestBefore() {

	}

	public void getPayList(String networkType, String loginId, String serverId) {
		String timestamp = System.currentTimeMillis() + "";
		Map<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("gamecode", "SPMT");
		headerMap.put("timestamp", timestamp);
		headerMap.put("userid", loginId);
		headerMap.put("servercode", serverId);
		headerMap.put("wireless", networkType);
		// The signed text is the fixed path plus loginId, serverId and the timestamp; networkType
		// is sent but is not part of the signature.
		headerMap.put("signature", MD5.getMD5("GET/mobileData/getPayList.do"
				+ loginId + serverId + timestamp));
		super.getJsonRequest("http://mpay.paysite.example/mobileData.do?method=getPayList", 13, headerMap);
	}

	@Override
	public void jsonRequestHandle(JSONObject json, int requestType) {
		map = getEmptyMap();
		map.put("code", json.optString("code"));
		List<ObvaNiaEntry> list = new ArrayList<ObvaNiaEntry>();
		JSONArray array = json.optJSONArray("payitem");
		// A missing payitem array makes optJSONArray return null, and the loop guard then stores
		// an empty list instead of skipping the key.
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			ObvaNiaEntry entry = new ObvaNiaEntry();
			entry.setName(item.optString("name"));
			entry.setType(item.optInt("type"));
			entry.setSkip_url(item.optString("skip_url"));
			entry.setGold_code(item.optString("gold_code"));
			entry.setAreacode(item.optString("areacode"));
			list.add(entry);
		}
		map.put("payitem", list);
	}

	@Override
	public void requestFailHandle(VolleyError error, int requestType) {
		map = getEmptyMap();
		map.put("code", 404);
		map.put("message", error.getMessage());
	}
}
