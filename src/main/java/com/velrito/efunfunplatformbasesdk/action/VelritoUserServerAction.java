/*
 * Asks the server to assign or re-fetch a game server for a user and turns the reply's server
 * object into a DTO. Both request methods call the same endpoint with userid and gamecode headers.
 * getServer adds servercode and uses request type 24, getServerByNewUser uses 25, and
 * jsonRequestHandle branches on that type. Only reply code 9001 produces a server object: type 25
 * gives a VelritoUserService under userService, and type 24 gives a VelritoServerInfo under
 * serverinfo plus noticeAlt.
 */
package com.velrito.efunfunplatformbasesdk.action;

import android.content.Context;

import com.android.volley.VolleyError;
import com.velrito.core.ext.JsonRequestAction;
import com.velrito.efunfunplatformbasesdk.dto.VelritoServerInfo;
import com.velrito.efunfunplatformbasesdk.dto.VelritoUserService;
import com.velrito.efunfunplatformbasesdk.util.VelritoLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取用户服务器的请求
 */
public class VelritoUserServerAction extends JsonRequestAction{

	public VelritoUserServerAction(Context context) {
		super(context);
	}

	@Override
	public void requestBefore() {

	}


	/**
	 * 获取分配新用户服务器
	 * 
	 * @param userId
	 *            用户id
	 */
	public void getServerByNewUser(String userId) {

		Map<String, String> header = new HashMap<String, String>();
		// No timestamp or signature header is sent, unlike the other actions here.
		header.put("userid", userId);
		header.put("gamecode", "SPMT");

		super.getJsonRequest("http://mobile.sdkportal.example/allGame.do?method=getNewestAndAssignServer", 25, header);

	}

	/**
	 * 重新获取服务器
	 * 
	 * @param userId
	 *            用户id
	 * @param serverId
	 *            服务器编码
	 */
	public void getServer(String userId, String serverId) {

		Map<String, String> header = new HashMap<String, String>();
		header.put("userid", userId);
		header.put("gamecode", "SPMT");
		// servercode is what separates this request from getServerByNewUser on the wire.
		header.put("servercode", serverId);

		super.getJsonRequest("http://mobile.sdkportal.example/allGame.do?method=getNewestAndAssignServer", 24, header);

	}


	@Override
	public void jsonRequestHandle(JSONObject json, int requestType) {

		// Logs the whole reply under the devlog tag.
		VelritoLog.e("devlog",json.toString());

		map = getEmptyMap();

		int code = json.optInt("code");
		map.put("code", code);
		// optString gives an empty string when message is missing.
		map.put("message", json.optString("message"));

		if(requestType == 25){
			// Any code other than 9001 returns with only code and message in map.
			if(code !=9001){
				return;
			}
			VelritoUserService  velritoUserService=new  VelritoUserService();
			JSONObject server=json.optJSONObject("server");
			velritoUserService.setPort(server.optString("port"));
			velritoUserService.setStatus(server.optString("status"));
			velritoUserService.setGame(server.optString("game"));
			velritoUserService.setType(server.optString("type"));
			velritoUserService.setIswalled(server.optString("iswalled"));
			velritoUserService.setInfo(server.optString("info"));
			// The reply names this field server_name, not name.
			velritoUserService.setName(server.optString("server_name"));
			velritoUserService.setServerid(server.optString("serverid"));
			velritoUserService.setAddress(server.optString("address"));
			velritoUserService.setMd5(server.optString("md5"));
			velritoUserService.setVers(server.optString("vers"));
			map.put("userService",velritoUserService);
		}else if(requestType == 24) {
			if(code !=9001){
				return;
			}
			VelritoServerInfo velritoServerInfo=new  VelritoServerInfo();
			JSONObject server=json.optJSONObject("server");
			velritoServerInfo.setPort(server.optString("port"));
			velritoServerInfo.setStatus(server.optString("status"));
			velritoServerInfo.setGame(server.optString("game"));
			velritoServerInfo.setType(server.optString("type"));
			velritoServerInfo.setIswalled(server.optString("iswalled"));
			velritoServerInfo.setInfo(server.optString("info"));
			velritoServerInfo.setName(server.optString("server_name"));
			velritoServerInfo.setServerid(server.optString("serverid"));
			velritoServerInfo.setAddress(server.optString("address"));
			velritoServerInfo.setMd5(server.optString("md5"));
			velritoServerInfo.setVers(server.optString("vers"));
			map.put("serverinfo",velritoServerInfo);
			// noticeAlt is kept as its own entry here, while the server list action folds it into
			// info.
			map.put("noticeAlt",server.optString("noticeAlt"));
		}
	}
	@Override
	public void stringRequestSuccess(String data, int requestType) {

	}
	@Override
	public void requestFailHandle(VolleyError error, int requestType) {

		map = getEmptyMap();

		// A failure records only code 404, with no message.
		map.put("code", 404);
	}


}
