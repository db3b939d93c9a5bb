/*
 * Receives MSDK platform callbacks and turns login results into calls on the VelritoMSDKPlatform
 * instance. Flag 0 is handed to partnerLogin. Every other flag is mapped to a string resource
 * name, which is resolved through the stored activity's resources and reported through the
 * platform listener's onLoginResult. The activity passed to the constructor goes into a static
 * field, so a newer instance replaces it for all instances, and it must be set before a non-zero
 * login flag arrives. The other callbacks only log; the crash hook supplies no extra data.
 */
package com.velrito.wechat.util;

import android.app.Activity;

import com.velrito.efunfunplatformbasesdk.dto.VelritoServerInfo;
import com.velrito.efunfunplatformbasesdk.util.VelritoLog;
import com.velrito.wechat.dto.VelritoWxUser;
import com.tencent.msdk.api.LocationRet;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.ShareRet;
import com.tencent.msdk.api.WGPlatformObserver;
import com.tencent.msdk.api.WakeupRet;
import com.tencent.msdk.remote.api.RelationRet;

public class MsdkCallBack implements WGPlatformObserver {


	/**
	 * 主activity
	 */
	public static Activity mainActivity = null;
	public static String TAG = "MsdkCallBack";



	public MsdkCallBack(Activity activity) {
		mainActivity = activity;
	}

	/**
	 * 登录结果回调
	 */
	@Override
	public void OnLoginNotify(LoginRet loginRet) {
		VelritoLog.e(TAG, "登录有回调loginRet:" + loginRet);
		// This is the only place the field below is assigned, so it stays null until the first
		// login notification.
		msdkPlatform = VelritoMSDKPlatform.getInstance();
		// Every failure branch reports "-1" with a null user and server info. Flag 0 goes to
		// partnerLogin instead of onLoginResult.
		String result = "-1";
		String resultMsg = "";
		VelritoWxUser user = null;
		VelritoServerInfo serverInfo = null;
		String resources = "";
		switch (loginRet.flag) {
			case 0: {//登陆成功
				msdkPlatform.partnerLogin(loginRet);
			}
			break;

			case 2000:// 手机未安装微信
				VelritoLog.e(TAG, "----------eFlag_WX_NotInstall-----------------------------");
				resources = "velrito_login_fail_wx_not_install";

				// getIdentifier returns 0 when the name is not a string resource in the app
				// package, and getString then throws Resources.NotFoundException. Every resource
				// name used in this switch must therefore exist in the host app.
				resultMsg = mainActivity.getString(mainActivity.getResources().getIdentifier(resources, "string", mainActivity.getPackageName()));
				msdkPlatform.getMsdkListener().onLoginResult(result, resultMsg, user, serverInfo);
				break;

			case 2001:// 微信不支持
				VelritoLog.e(TAG, "----------eFlag_WX_NotSupportApi-----------------------------");
				resources = "velrito_login_fail_wx_not_support_api";

				resultMsg = mainActivity.getString(mainActivity.getResources().getIdentifier(resources, "string", mainActivity.getPackageName()));
				msdkPlatform.getMsdkListener().onLoginResult(result, resultMsg, user, serverInfo);
				break;

			case 2002:// 用户取消微信授权
				VelritoLog.e(TAG, "----------eFlag_WX_UserCancel-----------------------------");
				resources = "velrito_login_fail_user_cancel";

				resultMsg = mainActivity.getString(mainActivity.getResources().getIdentifier(resources, "string", mainActivity.getPackageName()));
				msdkPlatform.getMsdkListener().onLoginResult(result, resultMsg, user, serverInfo);
				break;

			case 2004:// 微信登录失败
				VelritoLog.e(TAG, "----------eFlag_WX_LoginFail-----------------------------");
				resources = "velrito_login_fail_wx_login_fail";

				resultMsg = mainActivity.getString(mainActivity.getResources().getIdentifier(resources, "string", mainActivity.getPackageName()));
				msdkPlatform.getMsdkListener().onLoginResult(result, resultMsg, user, serverInfo);
				break;

			case -2://本地票据失效

				VelritoLog.e(TAG, "----------eFlag_Local_Invalid-----------------------------");
				resources = "velrito_login_fail_local_invalid";

				resultMsg = mainActivity.getString(mainActivity.getResources().getIdentifier(resources, "string", mainActivity.getPackageName()));
				msdkPlatform.getMsdkListener().onLoginResult(result, resultMsg, user, serverInfo);
				break;

			case 8001://用户取消FB登陆
				VelritoLog.e(TAG, "----------eFlag_FB_UserCancelled-----------------------------");
				// This case uses the same resource name as flag 2002, so cancelling the Facebook
				// login and cancelling the WeChat authorization show the same message.
				resources = "velrito_login_fail_user_cancel";

				resultMsg = mainActivity.getString(mainActivity.getResources().getIdentifier(resources, "string", mainActivity.getPackageName()));
				msdkPlatform.getMsdkListener().onLoginResult(result, resultMsg, user, serverInfo);
				break;

			default:
				VelritoLog.e(TAG, "----------default-----------------------------");
				// Any flag not listed above ends up here and gets the generic unknown-failure
				// message.
				resources = "velrito_login_fail_unknown";

				resultMsg = mainActivity.getString(mainActivity.getResources().getIdentifier(resources, "string", mainActivity.getPackageName()));
				msdkPlatform.getMsdkListener().onLoginResult(result, resultMsg, user, serverInfo);
				break;
		}
	}

	/**
	 * @return extInfo 游戏需要额外上报的信息，也可以为null
	 */
	@Override
	public String OnCrashExtMessageNotify() {
		VelritoLog.e(TAG, "----------OnCrashExtMessageNotify-----------------------------");

		// Returning null adds nothing extra to crash reports.
		return null;
	}

	@Override
	public void OnFeedbackNotify(int flag, String desc) {
		VelritoLog.e(TAG, "----------OnFeedbackNotify-----------------------------" + flag + "----" + desc);
	}

	@Override
	public void OnLocationGotNotify(LocationRet locationRet) {
		// The null checks in these logging callbacks mean a null result object is logged as the
		// text null instead of causing an exception.
		VelritoLog.e(TAG, "----------OnLocationGotNotify-----------------------------"
				+ ((locationRet != null) ? locationRet.desc : "null"));
	}

	@Override
	public void OnRelationNotify(RelationRet relationRet) {
		VelritoLog.e(TAG, "----------OnRelationNotify-----------------------------"
				+ ((relationRet != null) ? relationRet.desc : "null"));
	}

	@Override
	public void OnShareNotify(ShareRet shareRet) {
		VelritoLog.e(TAG, "----------OnShareNotify-----------------------------"
				+ ((shareRet != null) ? shareRet.desc : "null"));
	}

	@Override
	public void OnWakeupNotify(WakeupRet wakeupRet) {
		VelritoLog.e(TAG, "----------OnWakeupNotify-----------------------------"
				+ ((wakeupRet != null) ? wakeupRet.desc : "null"));
	}

	/**
	 * Holds the platform instance fetched in OnLoginNotify; until then it is null.
	 */
	private VelritoMSDKPlatform msdkPlatform;

	@Override
	public void OnLocationNotify(RelationRet relationRet) {
		VelritoLog.e(TAG, "----------OnLocationNotify-----------------------------"
				+ ((relationRet != null) ? relationRet.desc : "null"));
	}


}
