/*
 * Sends a trial-account request carrying the guest id, the regular account name, both passwords
 * and a machine id with a signature, then reshapes the JSON reply into a map. tryPlayFindback
 * remembers the regular account name in the uname field, and jsonRequestHandle adds it to the
 * result. Both must therefore run on the same instance, in that order. requestFailHandle leaves
 * map unchanged.
 */
package com.velrito.efunfunplatformbasesdk.action;

import android.content.Context;

import com.android.volley.VolleyError;
import com.velrito.core.ext.JsonRequestAction;
import com.velrito.efunfunplatformbasesdk.util.VelritoBase64;
import com.velrito.efunfunplatformbasesdk.util.MD5;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VelritoTryPlayFindbackAction extends JsonRequestAction{

	private String uname;
	private static final String TAG = "TryPlayFindBackAction";

	public VelritoTryPlayFindbackAction(Context context) {
		super(context);
	}

	@Override
	public void requestBefore() {

	}
	/**
	 * trial account findback
	 * 
	 * @param guestLoginId
	 *            : trial account to login
	 * @param regFromLoginId
	 *            : user's regular account or phone
	 * @param pwd
	 *            : trial account's password
	 * @param rePwd
	 *            : regular send pwd
	 * @param mcid
	 *            : machine id
	 */
	public void tryPlayFindback(String guestLoginId, String regFromLoginId, String pwd, String rePwd, String mcid) {
		
		Map<String, String> bodyMap = new HashMap<String, String>();
		bodyMap.put("uid", guestLoginId);
		bodyMap.put("repwd", rePwd);
		bodyMap.put("uname", regFromLoginId);
		// Only the body copy of pwd is Base64-encoded; the signature below uses the raw pwd.
		bodyMap.put("pwd", VelritoBase64.encode(pwd.getBytes()));
		bodyMap.put("mcid", mcid);
		bodyMap.put("gc", "SPMT");
		// Saved so jsonRequestHandle can echo it back in the result map.
		this.uname = regFromLoginId;

		// sign = md5("#demoUserLogin#" + uid + repwd + uname + pwd + mcid)
		String signature = MD5.getMD5("#demoUserLogin#" + guestLoginId + rePwd + regFromLoginId + pwd + mcid);
		// Example: uid g, repwd r, uname u, pwd p and mcid m hash the text #demoUserLogin#grupm.
		// No headers are passed with this request.
		bodyMap.put("sign", signature);
		super.getJsonRequest("https://mobile.sdkportal.example/guessLogin.do?method=demoUserLogin", 23,
				null, bodyMap);
	}

	public Map<String, Object> getJsonToMap(JSONObject jobj){
		Map<String,Object> hashMap = new HashMap<String, Object>();
		try {
			// getString returns code as text even when the JSON holds a number, so the 10008 check
			// below compares strings.
			String code = jobj.getString("code");
			String msg = jobj.getString("message");
			hashMap.put("code", code);
			// The reply's message is stored under msg, not message.
			hashMap.put("msg", msg);
			
			if(hashMap.get("code").equals("10008")){
				hashMap.put("userName", jobj.getString("userName"));
			}
		} catch (JSONException e) {
			// A missing code or message stops the filling here, and the partly filled map is
			// returned.
			e.printStackTrace();
		}
		return hashMap;
	}
	
	@Override
	public void jsonRequestHandle(JSONObject jObject, int requestType) {
		map = getJsonToMap(jObject);
		map.put("uname", uname);
	}

	@Override
	public void requestFailHandle(VolleyError error, int requestType) {
		
	}

	

}
