/*
 * Logs in through a partner account by sending its login id with a partner-supplied signature,
 * then turns the reply into result entries on the inherited map. partyLogin builds headers naming
 * the partner, plus a hashed signature and a body holding loginId, and sends them with request
 * type 6. jsonRequestHandle works like the plain login handler: code 1000 yields a VelritoUser and
 * stores the reply's key on the VelritoBasePlatform singleton. requestFailHandle records Volley's
 * message with code 404.
 */
package com.velrito.efunfunplatformbasesdk.action;

import android.content.Context;

import com.android.volley.VolleyError;
import com.velrito.core.ext.JsonRequestAction;
import com.velrito.efunfunplatformbasesdk.dto.VelritoUser;
import com.velrito.efunfunplatformbasesdk.util.VelritoBasePlatform;
import com.velrito.efunfunplatformbasesdk.util.VelritoLog;
import com.velrito.efunfunplatformbasesdk.util.MD5;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VelritoPartnerLoginAction extends JsonRequestAction{

	public final  static String TAG="VelritoPartnerLoginAction";

	public VelritoPartnerLoginAction(Context context) {
		super(context);
	}

	@Override
	public void requestBefore() {

	}
	public void partyLogin(String loginId, String signature, String partyName){
		Map<String, String> headerMap = new HashMap<String, String>();
		// One timestamp feeds both the header and the hashed text, so the two must match.
		String timestamp = System.currentTimeMillis() + "";
		headerMap.put("gamecode", "SPMT");
		headerMap.put("timestamp", timestamp);
		headerMap.put("regfrom", partyName);
		headerMap.put("mobilefrom", "android");

		String signatureVal;
		try {
			// The caller's signature comes first, then loginId= and the id, then the timestamp;
			// e.g. s, 42 and 123 give sloginId=42123.
			String compdata = signature + "loginId=" + loginId + timestamp;
			signatureVal = MD5.getMD5(compdata);
			headerMap.put("signature", signatureVal);
		} catch (Exception e) {
			// If hashing throws, the request still goes out, only without a signature header.
			e.printStackTrace();
			VelritoLog.e(TAG, "partnerLogin e =" + e.getMessage());
		}

		Map<String, String> maps = new HashMap<String, String>();

		// loginId travels in the body as well as inside the hashed text.
		maps.put("loginId", loginId);
		VelritoLog.e(TAG, "--------------------------VelritoPartnerLoginAction--partyLogin end");
		super.getJsonRequest("http://mport.sdkportal.example/login.do?method=anPartnerLogin",	6, headerMap,maps);
	}
	@Override
	public void jsonRequestHandle(JSONObject json, int requestType) {

		VelritoLog.e(TAG, "----------------------------VelritoPartnerLoginAction jsonRequestHandle response");

		map=getEmptyMap();

		// A missing or non-numeric code becomes 0 through optInt and produces no user.
		int code = json.optInt("code");
		map.put("code", code);

		if(code == 1000){

			VelritoUser user = new VelritoUser();
			user.setLoginId(json.optString("userid"));
			user.setSessionid(json.optString("sessionid"));
			user.setState(json.optString("state"));
			user.setUserType(json.optString("usertype"));
			user.setValue(json.optString("ck"));
			// The key lives on the singleton rather than in map.
			VelritoBasePlatform.getInstance().setKey(json.optString("key"));

			VelritoLog.e(TAG, "----------------------------VelritoPartnerLoginAction jsonRequestHandle user--:"+user);

			map.put("userinfo", user);
		}
	}

	@Override
	public void requestFailHandle(VolleyError error, int requestType) {
		VelritoLog.e(TAG, "----------------------------partyLogin requestFailHandle end");
		map = getEmptyMap();

		map.put("message", error.getMessage());
		map.put("code",404);

	}




}
