/*
 * Sets up the Midas overseas payment API from a login result, then starts purchases through it and
 * reports each outcome to a listener held in a static field. initMiDaShi picks the environment and
 * optional logging, builds the shared static request from the login's open id, token, platform, pf
 * and zone, and sets the init flag. payWithGoogleWalletSdk stores the listener and either calls
 * payMiDaShi, which adds product, country and currency to that same request before calling pay, or
 * reports "-1" when init has not run. initMiDaShi must therefore run first, and every payment
 * reuses and changes the one request object.
 */
package com.velrito.wechat.midashi;

import android.app.Activity;

import com.velrito.efunfunplatformbasesdk.util.VelritoLog;
import com.velrito.wechat.action.ObvaNiaAdminAction;
import com.velrito.wechat.listener.VelritoMiDaShiListener;
import com.tencent.midas.oversea.api.APMidasPayAPI;
import com.tencent.midas.oversea.api.APMidasResponse;
import com.tencent.midas.oversea.api.IAPMidasPayCallBack;
import com.tencent.midas.oversea.api.IAPPayUpdateCallBack;
import com.tencent.midas.oversea.api.request.APMidasGameRequest;
import com.tencent.midas.oversea.network.http.APNetCfg;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.consts.EPlatform;

public class MiDaShiHelper {

    public static final String TAG = "MiDaShiHelper";
    public final static String REQUEST_APPID = "YOUR_MIDAS_OFFER_ID";
    public final static String WX_SESSION_TYPE = "wc_actoken";
    public final static String QK_SESSION_TYPE = "st_dummy";
    public final static String FB_SESSION_TYPE = "fb_actoken";
    public final static String WX_SESSIONID = "hy_gameid";

    private final static boolean REQUEST_COIN=true;
    private static Activity activityLoc;
    //Midas初始化及支付使用的请求参数
    public static APMidasGameRequest info = null;
    /**
     * Set by initMiDaShi before the request is built; payWithGoogleWalletSdk reads it to decide
     * whether a payment may start.
     */
    public static boolean isInitMDS=false;
    
    public static VelritoMiDaShiListener miDaShiListener;
	public static VelritoMiDaShiListener getMiDaShiListener() {
		return miDaShiListener;
	}

	public static void setMiDaShiListener(
			VelritoMiDaShiListener miDaShiListener) {
		MiDaShiHelper.miDaShiListener = miDaShiListener;
	}

	public static void initMiDaShi(Activity activity,LoginRet loginRet,String zoneID,String env, 
			IAPPayUpdateCallBack miDaShiUpdateCallBack){
		
    	// Both branches use the Hong Kong IDC and differ only in the environment name: "pro" gives
    	// "release", and any other value, including null, gives "test".
    	if("pro".equals(env)){
			APMidasPayAPI.singleton().setEnv("release");
			APMidasPayAPI.singleton().setReleaseIDC(APNetCfg.IDC_HK);
		}else{
			APMidasPayAPI.singleton().setEnv("test");
			APMidasPayAPI.singleton().setReleaseIDC(APNetCfg.IDC_HK);
		}
    	
    	String log_mode = null;
    	// The Midas log switch comes from the string resource "velrito_log", looked up by name. If
    	// the lookup fails, log_mode stays null and logging stays off.
    	try{
    		log_mode = activity.getString(activity.getResources().getIdentifier("velrito_log", "string", activity.getPackageName()));
    	}catch(Exception e){
    		VelritoLog.e(TAG, "Exception strings.xml velrito_mds_env is null");
    	}
    	
    	if(log_mode!=null){
    		log_mode = log_mode.trim().toLowerCase();
    	}
    	
		if("true".equals(log_mode)){
			//调试模式下开启Midas日志
			APMidasPayAPI.singleton().setLogEnable(true);
		}
		
    	isInitMDS = true;
    	
		activityLoc = activity;
		info = new APMidasGameRequest();
		
		info.offerId = REQUEST_APPID;
		info.openId = loginRet.open_id;
		info.openKey = loginRet.getAccessToken();

		// The three platforms share one session id and differ in session type. Any other platform
		// leaves sessionId and sessionType unset by this method.
		if (EPlatform.getEnum(loginRet.platform) == EPlatform.ePlatform_Weixin) {
    		info.sessionId = WX_SESSIONID;
    		info.sessionType = WX_SESSION_TYPE;
    	}else if(EPlatform.getEnum(loginRet.platform) == EPlatform.ePlatform_Facebook){
    		info.sessionId = WX_SESSIONID;
    		info.sessionType = FB_SESSION_TYPE;
  	    }else if(EPlatform.getEnum(loginRet.platform) == EPlatform.ePlatform_Guest){
    		info.sessionId = WX_SESSIONID;
    		info.sessionType = QK_SESSION_TYPE;
    	}

    	info.pf =  loginRet.pf;
		info.pfKey = loginRet.pf_key;
		info.zoneId = zoneID;
		
		// REQUEST_COIN is always true, so init always receives true for that argument.
		APMidasPayAPI.singleton().init(activity, info, REQUEST_COIN, miDaShiUpdateCallBack);
    }

    public static void payMiDaShi(int currencyPic,String roleid, String payChannel,String productId) {
    	
    	
    	// Changes the shared request built by initMiDaShi; country and currency are read from
    	// ObvaNiaAdminAction's static fields at the moment of each payment.
    	info.resId = currencyPic;
    	info.country = ObvaNiaAdminAction.curContry;
    	info.currency_type = ObvaNiaAdminAction.curCurrency;

    	info.mpInfo.payChannel = payChannel;
    	// For the "mol_pin" channel, productid is not assigned here, so the request keeps whatever
    	// value it already held.
    	if(!"mol_pin".equals(payChannel)){
    		info.mpInfo.productid = productId;
    	}
    	
        APMidasPayAPI.singleton().pay(activityLoc, info, new IAPMidasPayCallBack() {
			
			@Override
			public void MidasPayNeedLogin() {
				//异常处理回调
				getMiDaShiListener().onMiDaShiResult("-1","***MidasPayNeedLogin*** ", info, null);
			}
			
			@Override
			public void MidasPayCallBack(APMidasResponse response) {
				//调用支付结果返回回调
				if(null!=response&&response.resultCode==0){
					if(REQUEST_COIN){
						System.out.println();
					}
					
				}
				// The numeric result code is turned into a string, so 0 becomes "0"; the same
				// shared request and the response go to the listener.
				getMiDaShiListener().onMiDaShiResult(response.resultCode + "", response.resultMsg, info, response);
			}
		});
    }
    
    public static void payWithGoogleWalletSdk(int currencyPic,String roleid, String payChannel,String productId,VelritoMiDaShiListener listener) {
    	// The listener is stored first because both branches below report through
    	// getMiDaShiListener().
    	setMiDaShiListener(listener);
    	
    	//未初始化时不能进行支付
    	if(isInitMDS){
    		payMiDaShi(currencyPic,roleid, payChannel,productId);
    	}else{
    		//未初始化，通知用户支付不成功！
    		getMiDaShiListener().onMiDaShiResult("-1","***not init MiDaShi *** ", info, null);
    	}
    	
    }
}
