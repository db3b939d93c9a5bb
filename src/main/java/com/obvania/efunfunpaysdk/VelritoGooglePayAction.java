/*
 * Requests a list of pay keys over HTTP and unpacks the reply into the map inherited from
 * StringRequestAction. getPayKeyList starts the request. The two overridden handlers each replace
 * map with a fresh empty map and then write a marker entry, so a result from an earlier request
 * never mixes with the new one.
 */
package com.obvania.efunfunpaysdk;

import android.content.Context;

import com.android.volley.VolleyError;
import com.velrito.core.ext.StringRequestAction;

import org.json.JSONObject;

/** 这个类用来从服务器获取谷歌通用渠道支付标识码 */
public class VelritoGooglePayAction extends StringRequestAction {

	public VelritoGooglePayAction(Context context) {
		super(context);
	}

	@Override
	public void requestBefore() {
	}

	public void getPayKeyList() {

		getStringRequest("https://mpay.paysite.example/mobileData.do?method=getItemKeys&gamecode=SPMT&timestamp=11&callback=ss", 27, null, 7000);
	}

	@Override
	public void stringRequestHandle(String response, int processType) {
		map = getEmptyMap();
		map.put("stringRequestHandle","response");
		if(response != null && !response.trim().equals("")){
		JSONObject jObject;
		try {
			// 截取回调包裹中的JSON部分
			int start=	response.indexOf("{");
			// Adding one to lastIndexOf keeps the closing brace in the substring. If the reply has
			// no brace, start is -1 and substring throws; the empty catch swallows that and leaves
			// only the marker entry.
			int end=response.lastIndexOf("}")+1;
			String  newStr=response.substring(start,end);

			jObject = new JSONObject(newStr);
			// code is stored before msg, so a missing or non-array msg still leaves code in the
			// map.
			map.put("code",jObject.get("code"));
			map.put("msg",jObject.getJSONArray("msg") );
		} catch (Exception e) {

		}
		}
	}

	@Override
	public void requestFailHandle(VolleyError volleyError, int processType) {
		map = getEmptyMap();
		map.put("requestFailHandle", "response");
	}
}
