/*
 * Registers a new account, optionally flagged as a mobile-number registration, and turns the reply
 * code into a user object or a localized error message. userRegister encodes the password with
 * VelritoBase64, signs the path, username, encoded password and timestamp, and sends the headers
 * plus a body with request type 2. jsonRequestHandle writes into the inherited map as it stands,
 * without first replacing it through getEmptyMap. It adds userinfo on code 1000 and a message for
 * codes 1003, 1004, 1005 and 1008. Network failures leave map unchanged.
 */
package com.velrito.efunfunplatformbasesdk.action;

import android.content.Context;

import com.android.volley.VolleyError;
import com.velrito.core.ext.JsonRequestAction;
import com.velrito.efunfunplatformbasesdk.dto.VelritoUser;
import com.velrito.efunfunplatformbasesdk.util.VelritoBase64;
import com.velrito.efunfunplatformbasesdk.util.VelritoLog;
import com.velrito.efunfunplatformbasesdk.util.MD5;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VelritoRegAction extends JsonRequestAction{

    private static final String TAG = "VelritoRegAction";

    public VelritoRegAction(Context context) {
        super(context);
    }

    @Override
    public void requestBefore() {

    }

    /**
     * 注册验证
     *
     * @param username 用户名
     * @param password 密码
     * @param isMobile 是否为手机号注册
     */
    public void userRegister(String username, String password, boolean isMobile) {

        // Stays empty if encoding throws; both the signature and the password parameter then use
        // the empty string.
        String encodedPassword = "";
        try {
            VelritoLog.e(TAG, "userRegister encrypt password ");
            // getBytes() without a charset uses the platform default encoding.
            encodedPassword = VelritoBase64.encode(password.getBytes());
        } catch (Exception e) {
            VelritoLog.e(TAG, "userRegister encrypt password Exception.");
            e.printStackTrace();
        }

        String timestamp = "" + System.currentTimeMillis();
        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("gamecode", "SPMT");
        headerMap.put("timestamp", timestamp);
        headerMap.put("mobilefrom", "android");
        //hash(method METHOD_UPPER+REQUEST_LOWER+post_data_sort+timestamp)
        try {
            // The parts are joined with no separators, e.g. username ab, encoded password P and
            // timestamp 123 give POST/allGame/registerAuth.dousername=abpassword=P123. The body
            // must carry the same encoded password so the two line up.
            String signature = MD5.getMD5("POST/allGame/registerAuth.do"+"username=" + username + "password=" + encodedPassword
                    + timestamp);
            headerMap.put("signature", signature);
        } catch (Exception e) {
            e.printStackTrace();
            VelritoLog.e(TAG, "userRegister e =" + e.getMessage());
        }

        Map<String, String> maps = new HashMap<String, String>();
        // type is sent only for mobile registrations; otherwise the key is absent.
        if (isMobile) maps.put("type", "mobile");
        maps.put("username", username);
        maps.put("password", encodedPassword);
        super.getJsonRequest("https://mobile.sdkportal.example/allGame.do?method=anRegisterAuth", 2, headerMap, maps);

    }

    /**
     * Resolves a string resource by name at runtime; getIdentifier returns 0 for an unknown name,
     * and getString then throws Resources.NotFoundException, which nothing here catches.
     */
    public String getString(Context context, String str) {
        int resId = context.getResources().getIdentifier(str, "string", context.getPackageName());
        return context.getString(resId);
    }

    @Override
    public void jsonRequestHandle(JSONObject json, int requestType) {
        // optInt gives 0 for a missing or non-numeric code, which falls to the default branch.
        int resultCode = json.optInt("code");
        map.put("code", resultCode);

        if (resultCode == 1000) {

            // Unlike the login handlers, this one stores no key on the platform singleton.
            VelritoUser user = new VelritoUser();
            user.setLoginId(json.optString("userid"));
            user.setSessionid(json.optString("sessionid"));
            user.setState(json.optString("state"));
            user.setUserType(json.optString("usertype"));
            user.setValue(json.optString("ck"));

            map.put("userinfo", user);
        }

        switch (resultCode) {
            //用户名长度不够
            case 1004:
                map.put("message", getString(context,"velrito_code_1004"));
                break;
            //用户名含非法字符
            case 1005:
                map.put("message", getString(context,"velrito_code_1005"));

                break;
            //密码实例不够
            case 1003:
                map.put("message", getString(context,"velrito_code_1003"));

                break;
            //注册时无法注册用户名(email)
            case 1008:
                // Builds the message text, then the error-code label, then the number, so the
                // result ends in 1008.
                map.put("message", getString(context,"velrito_code_1008") + getString(context,"velrito_error_code") + resultCode);

                break;
            // Other codes, 1000 included, get no message entry.
            default:

                break;
        }

    }

    @Override
    public void requestFailHandle(VolleyError error, int requestType) {

    }

}
