/*
 * Builds parameter maps for the Midas payment steps and sends each through the inherited
 * getJsonRequest with a type number: 41 creates an order (genVelritoOrder), 42 checks a payment
 * (payVelrito), 43 fills points (payFillPoint) and 44 rechecks (payCheckAgain). Every map carries
 * the user id, game code and server code, plus an MD5 ticket over some of those fields and a salt.
 * setSessionInfo and setResponse add login-platform session keys and Midas result fields.
 * jsonRequestHandle and requestFailHandle read the reply by the same type number and fill the
 * inherited map with code, message and a local msg.
 */
package com.velrito.wechat.action;

import android.content.Context;

import com.android.volley.VolleyError;
import com.velrito.core.ext.JsonRequestAction;
import com.velrito.efunfunplatformbasesdk.util.VelritoLog;
import com.velrito.efunfunplatformbasesdk.util.MD5;
import com.velrito.wechat.dto.VelritoWxUser;
import com.tencent.midas.oversea.api.APMidasResponse;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.consts.EPlatform;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 米大师支付相关的请求action
 */
public class ObvaNiaAdminAction extends JsonRequestAction{

	public static final String TAG = "ObvaNiaAdminAction";

	public static String curContry = "US"; // 申请米大师时填写的国家
	/**
	 * Sent as currency by payVelrito, and only when paystatus is "0".
	 */
	public static String curCurrency = "USD";// 申请米大师时填写的货币类型

	public ObvaNiaAdminAction(Context context) {
		super(context);
	}

	@Override
	public void requestBefore() {
	}

	/**
	 * Sends a type 41 request; on code 200 jsonRequestHandle copies the returned orderid into map.
	 * velritoWxUser must be non-null because its login id is read twice.
	 */
	public void genVelritoOrder(VelritoWxUser velritoWxUser, String servercode,
			String paychannel, String env) {

		Map<String, String> headerMap = new HashMap<String, String>();

		String gamecode = "SPMT";
		String channel = "android"; // 頻道代碼(e.g. wap-web, wap-android, wap-ios,
									// gp-android, gp-ios or mm-android etc..
		String ticket = "ticket"; // 计算获得
		String comefrom = "wap-android"; // 來源代碼

		headerMap.put("gamecode", gamecode);
		headerMap.put("servercode", servercode);
		headerMap.put("channel", channel);
		headerMap.put("comefrom", comefrom);
		headerMap.put("userid", velritoWxUser.getLoginId());
		headerMap.put("paychannel", paychannel);
		headerMap.put("env", env);

		// 计算ticket

		try {
			// This ticket hashes login id, comefrom, gamecode and servercode, then the salt. For
			// example, login id u1 and server s1 give u1wap-androidSPMTs1 before the salt.
			String compdata = velritoWxUser.getLoginId() + comefrom + gamecode
					+ servercode + "YOUR_SIGNATURE_SALT";
			String signatureVal = MD5.getMD5(compdata);
			headerMap.put(ticket, signatureVal);

		} catch (Exception e) {
			// If hashing throws, the error is logged and the request below still goes out, with no
			// ticket entry.
			e.printStackTrace();
			VelritoLog.e(TAG, "genVelritoOrder e ="+e.getMessage());
		}

		// Type 41 is the key jsonRequestHandle uses to pick the order branch.
		this.getJsonRequest("https://pay.example/midashi/order.jsp", 41, headerMap, null);

	}

	/**
	 * 再次校验
	 * 
	 * @param velritoWxUser
	 * @param servercode
	 * @param loginRet
	 * @param env
	 */
	public void payCheckAgain(VelritoWxUser velritoWxUser,
			String servercode, LoginRet loginRet, String env) {

		// Unlike genVelritoOrder, this map reads Midas login fields from loginRet, so loginRet
		// must be non-null. The access token is sent as both openkey and paytoken.
		Map<String, String> headerMap = new HashMap<String, String>();
		String ticket = "ticket";
		String gamecode = "SPMT";
		String channel = "android";
		String comefrom = "wap-android"; // 來源代碼

		headerMap.put("userid", velritoWxUser.getLoginId());
		headerMap.put("gamecode", gamecode);
		headerMap.put("servercode", servercode);
		headerMap.put("channel", channel);
		headerMap.put("comefrom", comefrom);
		headerMap.put("appid", "YOUR_MIDAS_APP_ID");
		headerMap.put("openid", loginRet.open_id);
		headerMap.put("openkey", loginRet.getAccessToken());
		headerMap.put("paytoken", loginRet.getAccessToken());
		headerMap.put("pf", loginRet.pf);
		headerMap.put("env", env);
		// Adds sessionid and sessiontype only for WeChat, Facebook or guest logins.
		setSessionInfo(loginRet,headerMap);

		// 计算ticket

		try {
			// This ticket leaves out comefrom and hashes login id, gamecode, servercode and the
			// salt.
			String compdata = velritoWxUser.getLoginId() + gamecode
					+ servercode+ "YOUR_SIGNATURE_SALT";
			String signatureVal = MD5.getMD5(compdata);
			headerMap.put(ticket, signatureVal);

		} catch (Exception e) {
			e.printStackTrace();
			VelritoLog.e(TAG, "payFillPoint e ="+e.getMessage());
		}

		// Replies of type 44 get the 补点 success or failure text in msg.
		this.getJsonRequest("https://pay.example/midashi/check_again.jsp", 44, headerMap, null);

	}

	/**
	 * 补償
	 * 
	 * @param velritoWxUser
	 * @param servercode
	 * @param loginRet
	 * @param zoneId
	 * @param response
	 * @param env
	 */
	public void payFillPoint(VelritoWxUser velritoWxUser,
			String servercode, LoginRet loginRet, String zoneId,
			APMidasResponse response, String env) {
		

		Map<String, String> headerMap = new HashMap<String, String>();
		String ticket = "ticket";
		String gamecode = "SPMT";
		String channel = "android";
		
		String comefrom = "wap-android"; // 來源代碼

		headerMap.put("userid", velritoWxUser.getLoginId());
		headerMap.put("gamecode", gamecode);
		headerMap.put("servercode", servercode);
		headerMap.put("channel", channel);
		headerMap.put("comefrom", comefrom);
		headerMap.put("appid", "YOUR_MIDAS_APP_ID");
		headerMap.put("openid", loginRet.open_id);
		headerMap.put("openkey", loginRet.getAccessToken());
		headerMap.put("paytoken", loginRet.getAccessToken());
		// zoneid and the Midas response fields are what this map adds beyond payCheckAgain's.
		headerMap.put("zoneid", zoneId);
		headerMap.put("pf", loginRet.pf);
		headerMap.put("env", env);
		setSessionInfo(loginRet,headerMap);
		// response may be null, in which case setResponse adds nothing.
		setResponse(response,headerMap);

		// 计算ticket

		try {
			String compdata = velritoWxUser.getLoginId() + gamecode
					+ servercode + "YOUR_SIGNATURE_SALT";
			String signatureVal = MD5.getMD5(compdata);
			headerMap.put(ticket, signatureVal);

		} catch (Exception e) {
			e.printStackTrace();
			VelritoLog.e(TAG, "payFillPoint e ="+e.getMessage());
		}

		// jsonRequestHandle treats type 43 exactly like type 44.
		this.getJsonRequest("https://pay.example/midashi/check_balance.jsp", 43, headerMap, null);

	}

	/**
	 * 校验
	 * 
	 * @param velritoWxUser
	 * @param servercode
	 * @param orderId
	 * @param loginRet
	 * @param response
	 *        支付后的结果,可为null
	 * @param paystatus
	 * @param productId
	 * @param zoneId
	 * @param env
	 */
	public void payVelrito(VelritoWxUser velritoWxUser,
			String servercode, String orderId, LoginRet loginRet,

			APMidasResponse response,

			String paystatus, String productId, String zoneId, String env) {
		

		Map<String, String> headerMap = new HashMap<String, String>();
		String ticket = "ticket";
		String gamecode = "SPMT";
		headerMap.put("gamecode", gamecode);
		headerMap.put("servercode", servercode);
		headerMap.put("userid", velritoWxUser.getLoginId());
		headerMap.put("orderid", orderId);
		headerMap.put("paystatus", paystatus);
		headerMap.put("env", env);
		// Only a paystatus of "0" adds currency, Midas credentials and response fields. For any
		// other status, loginRet and response are never read, so either may be null.
		if ("0".equals(paystatus)) {
			headerMap.put("currency", curCurrency);
			headerMap.put("openid", loginRet.open_id);
			headerMap.put("openkey", loginRet.getAccessToken());
			headerMap.put("paytoken", loginRet.getAccessToken());
			headerMap.put("appid", "YOUR_MIDAS_APP_ID");
			headerMap.put("pf", loginRet.pf);
			headerMap.put("zoneid", zoneId);
			setSessionInfo(loginRet,headerMap);
			setResponse(response,headerMap);
		}
		// 计算ticket

		try {
			// Here orderId and paystatus join the signed string. For example, user u1, order o1,
			// server s1 and status 0 give u1o1SPMTs10 before the salt.
			String compdata = velritoWxUser.getLoginId() + orderId + gamecode
					+ servercode + paystatus + "YOUR_SIGNATURE_SALT";
			String signatureVal = MD5.getMD5(compdata);
			headerMap.put(ticket, signatureVal);

		} catch (Exception e) {
			e.printStackTrace();
			VelritoLog.e(TAG, "payVelrito e ="+e.getMessage());
		}

		VelritoLog.e(TAG, "-----------paystatus:"+paystatus+"-------------------------getJsonRequest-----------");
		// Type 42 replies map codes 200, 202, 203 and 2011 to distinct messages, and every other
		// code to failure.
		this.getJsonRequest("https://pay.example/midashi/check.jsp", 42, headerMap, null);
	}

	/**
	 * Copies Midas result fields into the map, sending realSaveNum as both paypoint and payitem.
	 */
	private void setResponse(APMidasResponse response,
			Map<String, String> headerMap) {
		if(response!=null){
			headerMap.put("paypoint",response.realSaveNum+"");
			headerMap.put("payitem",response.realSaveNum+"");
			
			int paychannel = response.payChannel;
			String midashiOrderid = response.newbillno;
			// A null or blank bill number is skipped, so no empty midashiOrderid is sent.
			if(midashiOrderid!=null && !midashiOrderid.trim().equals("")){
				headerMap.put("midashiOrderid",midashiOrderid);
			}
			String  payReserve2 = response.payReserve2;
			// 管道100时从payReserve2中取出合作方订单号
			if(100 == paychannel){
				   if(payReserve2!=null && !payReserve2.trim().equals(""))
					try {
					   // payReserve2 must be a JSON object with an orderId string. If parsing or
					   // the lookup throws, the exception is swallowed and cooporder is simply
					   // absent.
					   JSONObject jsonObject = new JSONObject(payReserve2);
					   String cooporder = jsonObject.getString("orderId");
					   headerMap.put("cooporder",cooporder);
					} catch (Exception e) {
	
					}
				}
		}
	}
	
	/**
	 * Maps the login platform to a session type. sessionid is hy_gameid for all three handled
	 * platforms, and any other platform leaves both keys out of the map.
	 */
	private void setSessionInfo(LoginRet loginRet,Map<String, String> headerMap){
		String sessionid = "";
		String sessiontype = "";
		if(EPlatform.getEnum(loginRet.platform) == EPlatform.ePlatform_Weixin){
			sessionid = "hy_gameid";
			sessiontype = "wc_actoken";
			headerMap.put("sessionid",sessionid);
			headerMap.put("sessiontype",sessiontype);
		}else if(EPlatform.getEnum(loginRet.platform) == EPlatform.ePlatform_Facebook){
			sessionid = "hy_gameid";
			sessiontype = "fb_actoken";
			headerMap.put("sessionid",sessionid);
			headerMap.put("sessiontype",sessiontype);
		}else if(EPlatform.getEnum(loginRet.platform) == EPlatform.ePlatform_Guest){
			sessionid = "hy_gameid";
			sessiontype = "st_dummy";
			headerMap.put("sessionid",sessionid);
			headerMap.put("sessiontype",sessiontype);
		} 
		
	}

	@Override
	public void jsonRequestHandle(JSONObject response, int requestType) {
		VelritoLog.e(TAG,"requestType:"+requestType+"-------------------------jsonRequestHandle response:"+ response);
		// map is reassigned from getEmptyMap on every reply before any key is set.
		map = this.getEmptyMap();
		map.put("message", response.optString("message"));
		// optInt yields 0 when code is missing or not numeric, which falls into the failure
		// branches below.
		int result  = response.optInt("code");
		map.put("code", result);
		
		// Only a 200 reply to an order request carries orderid; other codes leave just message and
		// code.
		if(41 == requestType){
			if(200 == result){
				String orderid = response.optString("orderid");
				map.put("orderid",orderid);
			}
		}
		
		if(42 == requestType){
			if(200 == result){
				String point = response.optString("point");
				String msg = "儲值成功";
				map.put("msg",msg);
				// On success the server message is overwritten, so msg and message hold the same
				// local text.
				map.put("message", msg);
				map.put("point", point);
			}else if(202 == result){
				String msg = "已經有紀錄，儲值成功，未知兌換狀態，補點即可";
				map.put("msg",msg);
				
			}else if(203 == result){
				String msg = "已經有紀錄，儲值及兌換成功";
				map.put("msg",msg);
				
			}else if(2011 == result){
				String msg = "賬戶餘額不足，無法扣幣";
				map.put("msg",msg);
				
			}else{
				String msg = "儲值失败";
				map.put("msg",msg);
				
			}
		}
		if(43 == requestType){
			VelritoLog.e(TAG,"-------------------------WX__VELRITO_FILL_POINT_TYPE");
			if(200 == result){
				String msg = "补点成功";
				map.put("msg",msg);
				
			}else{
				String msg = "补点失败";
				map.put("msg",msg);
				
			}
		}
		if(44 == requestType){
			VelritoLog.e(TAG,"-------------------------WX__VELRITO_FILL_POINT_TYPE");
			if(200 == result){
				String msg = "补点成功";
				map.put("msg",msg);
				
			}else{
				String msg = "补点失败";
				map.put("msg",msg);
				
			}
		}
	}

	@Override
	public void requestFailHandle(VolleyError response, int requestType) {
		VelritoLog.e(TAG,"requestType:"+requestType+"-------------------------requestFailHandle response:"+ response);
		// Every request failure is reported with code 404 whatever its cause, with message taken
		// from the VolleyError.
		map = this.getEmptyMap();
		map.put("message", response.getMessage());
		map.put("code", 404);
	}

}
