/*
 * Sends an account-and-password login as a JSON request and turns the reply into result entries on
 * the inherited map field. userLogin builds the headers, including a Base64 username:password
 * value and a timestamp-based signature, and passes them to getJsonRequest with request type 1.
 * jsonRequestHandle or requestFailHandle then replace map with the result of getEmptyMap and fill
 * it. On code 1000 the reply's key is also stored on the VelritoBasePlatform singleton.
 */
package com.velrito.efunfunplatformbasesdk.action;

import android.content.Context;
import android.util.Base64;

import com.android.volley.VolleyError;
import com.velrito.core.ext.JsonRequestAction;
import com.velrito.efunfunplatformbasesdk.dto.VelritoUser;
import com.velrito.efunfunplatformbasesdk.util.VelritoBasePlatform;
import com.velrito.efunfunplatformbasesdk.util.VelritoLog;
import com.velrito.efunfunplatformbasesdk.util.MD5;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 用户登录的请求
 */
public class VelritoLoginAction extends JsonRequestAction {

    public final static String TAG = "VelritoLoginAction";

    public VelritoLoginAction(Context context) {
        super(context);
    }

    @Override
    public void requestBefore() {

    }

    @Override
    public void stringRequestSuccess(String response, int requestType) {

    }


    /**
     * 用户登录
     *
     * @param username 用户账号名
     * @param password 用户密码
     */
    public void userLogin(String username, String password) {
        // Millisecond time as text; the same value goes into the timestamp header and the
        // signature input, so both must come from this one variable.
        String timestamp = "" + System.currentTimeMillis();

        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("gamecode", "SPMT");
        headerMap.put("timestamp", timestamp);
        try {
            // Base64 of the UTF-8 bytes of username:password, with NO_WRAP so no line break ends
            // up in the header; e.g. ab and cd give YWI6Y2Q=.
            String encodePwd = new String(Base64.encode((username + ":" + password).getBytes("utf-8"), Base64.NO_WRAP));
            headerMap.put("Authorization", encodePwd);
            // Signature input is the fixed path text followed by the timestamp, e.g. timestamp 123
            // gives GET/allGame/login.do123.
            headerMap.put("signature", MD5.getMD5("GET/allGame/login.do" + timestamp));
        } catch (UnsupportedEncodingException e) {
            // If either step throws, the request below is still sent, just without the
            // Authorization or signature header.
            VelritoLog.e(TAG, "userLogin UnsupportedEncodingException e =" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            VelritoLog.e(TAG, "userLogin e =" + e.getMessage());
            e.printStackTrace();
        }
        super.getJsonRequest("https://mobile.sdkportal.example/allGame.do?method=anLogin", 1, headerMap);
    }

    @Override
    public void jsonRequestHandle(JSONObject json, int requestType) {

        map = getEmptyMap();
        // optInt yields 0 when code is missing or not numeric, so such a reply produces code 0 and
        // no userinfo.
        int code = json.optInt("code");
        map.put("code", code);

        if (code == 1000) {
            VelritoUser user = new VelritoUser();
            user.setLoginId(json.optString("userid"));
            user.setSessionid(json.optString("sessionid"));
            user.setState(json.optString("state"));
            user.setUserType(json.optString("usertype"));
            user.setValue(json.optString("ck"));
            // The key is kept on the platform singleton, not in the result map, so other code must
            // read it from there.
            VelritoBasePlatform.getInstance().setKey(json.optString("key"));

            map.put("userinfo", user);
        }

    }

    @Override
    public void requestFailHandle(VolleyError error, int requestType) {

        map = getEmptyMap();
        // Every network failure is reported with the fixed code 404 next to Volley's message,
        // whatever the actual cause.
        map.put("message", error.getMessage());
        map.put("code", 404);
    }

}
