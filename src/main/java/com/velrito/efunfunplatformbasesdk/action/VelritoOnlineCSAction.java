/*
 * Posts a player's customer-service question with game, server and role details, and maps the
 * numeric reply code to a localized message. sendQuestion reads those details from the CS user
 * stored on the VelritoBasePlatform singleton and sends them as form parameters with request type
 * 17. stringRequestHandle cuts a JSON object out of the text reply, replaces map via getEmptyMap,
 * and fills in code plus, for four known codes, a message looked up by resource name.
 * requestFailHandle stores only Volley's message.
 */
package com.velrito.efunfunplatformbasesdk.action;

import android.content.Context;

import com.android.volley.VolleyError;
import com.velrito.core.ext.StringRequestAction;
import com.velrito.efunfunplatformbasesdk.dto.VelritoCSUser;
import com.velrito.efunfunplatformbasesdk.util.VelritoBasePlatform;
import com.velrito.efunfunplatformbasesdk.util.VelritoLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线客服提问的请求
 */
public class VelritoOnlineCSAction extends StringRequestAction {

    private final String TAG = "VelritoOnlineCSAction";

    public VelritoOnlineCSAction(Context context) {
        super(context);

    }

    @Override
    public void requestBefore() {

    }

    /**
     * 发送问题
     */
    public void sendQuestion(String title, String msg, String packFunction) {

        // Expects a CS user to be set on the singleton already, since its getters are called
        // directly.
        VelritoCSUser csUser = VelritoBasePlatform.getInstance().getCsuser();

        String gName = csUser.getGameName();
        String sName = csUser.getServerName();
        String gRole = csUser.getRoleName();
        String userid = csUser.getUserId();

        String coop = "android";

        // This local map is the request parameter set and shadows the inherited map field that
        // carries results.
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", packFunction);
        map.put("gname", gName);
        map.put("sname", sName);
        map.put("grole", gRole);
        map.put("title", title);
        map.put("content", msg);
        map.put("coop", coop);
        map.put("userid", userid);
        map.put("gamecode", csUser.getGameCode());
        map.put("servercode", csUser.getServerCode());

        // No headers are passed; everything travels in the parameter map.
        super.getStringRequest("http://csapps.sdkportal.example/question/gameQuestion.do?method=js_questionMobile", 17, null, map);
    }

    @Override
    public void requestFailHandle(VolleyError error, int requestType) {
        map = getEmptyMap();
        // The failure path leaves map with a message only and no code entry, unlike the success
        // path.
        map.put("message", error.getMessage());
        System.out.println();
    }

    @Override
    public void stringRequestHandle(String data, int requestType) {
        try {
            // 截取返回内容中的 JSON 部分
            data = data.substring(data.indexOf("{"), data.lastIndexOf(")"));
            // The substring keeps text from the first { up to but not including the last ), so a
            // closing brace is appended here; e.g. cb({"code":4900) becomes {"code":4900}. A reply
            // lacking either character makes substring throw, which the generic catch logs while
            // map keeps its previous contents.
            data += "}";
            JSONObject json = new JSONObject(data);
            // getInt throws when code is absent, so map is only replaced once a code has been
            // read.
            int code = json.getInt("code");
            map = getEmptyMap();
            switch (code) {
                // Messages come from string resources found by name at runtime; an unknown name
                // gives identifier 0, getString then throws, and the generic catch logs it.
                case 4901:

                    map.put("message", context.getString(context.getResources().getIdentifier(
                            "eff_send_question_parameter_error", "string", context.getPackageName())));
                    break;
                case 4900:

                     map.put("message", context.getString(context.getResources().getIdentifier(
                             "eff_send_question_success", "string", context.getPackageName())));
                    break;
                case 4902:
                    map.put("message", context.getString(context.getResources()
                            .getIdentifier("eff_send_question_error", "string", context.getPackageName())));
                    break;
                case 1010:
                    map.put("message", context.getString(context.getResources().getIdentifier(
                            "eff_send_question_user_error", "string", context.getPackageName())));
                    break;
                // Any other code gets only the code entry, with no message.
                default:
                    break;
            }
            map.put("code", code);
        } catch (JSONException e) {
            VelritoLog.e(TAG, "JSONException=" + e.getLocalizedMessage());
        } catch (Exception e) {
            VelritoLog.e(TAG, "Exception=" + e.getLocalizedMessage());
        }
    }
}
