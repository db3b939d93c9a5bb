/*
 * A singleton that links the MSDK login SDK, the Midas Google Wallet payment helper and the game's
 * backend actions. Login and payment calls start requests whose answers come back to update() as
 * Form objects, which it dispatches by request type: 6 partner login, 25 server for a new user, 24
 * chosen server, 41 order created, 42 payment recorded, 43 fill point. Static fields carry the
 * user, server code, order number, product and channel between these asynchronous steps. A paid
 * order is kept in SharedPreferences until the backend confirms it. initPlatform must run first,
 * because most paths read mContext.
 */
package com.velrito.wechat.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.velrito.core.Form;
import com.velrito.efunfunplatformbasesdk.action.VelritoPartnerLoginAction;
import com.velrito.efunfunplatformbasesdk.action.VelritoUserServerAction;
import com.velrito.efunfunplatformbasesdk.dto.VelritoServerInfo;
import com.velrito.efunfunplatformbasesdk.dto.VelritoUser;
import com.velrito.efunfunplatformbasesdk.dto.VelritoUserService;
import com.velrito.efunfunplatformbasesdk.listener.VelritoChangeServiceListener;
import com.velrito.efunfunplatformbasesdk.listener.VelritoCheckVersionListener;
import com.velrito.efunfunplatformbasesdk.listener.VelritoUserServiceListener;
import com.velrito.efunfunplatformbasesdk.ui.VelritoChangeServiceActivity;
import com.velrito.efunfunplatformbasesdk.ui.VelritoCsCenterActivity;
import com.velrito.efunfunplatformbasesdk.ui.VelritoLoadingDialog;
import com.velrito.efunfunplatformbasesdk.util.VelritoLog;
import com.velrito.efunfunplatformbasesdk.util.VelritoUserServiceHelp;
import com.velrito.wechat.action.ObvaNiaAdminAction;
import com.velrito.wechat.dto.VelritoWxUser;
import com.velrito.wechat.listener.VelritoMSDKListener;
import com.velrito.wechat.listener.VelritoMSDKPayListener;
import com.velrito.wechat.listener.VelritoMiDaShiListener;
import com.velrito.wechat.midashi.MiDaShiHelper;
import com.velrito.wechat.ui.VelritoAdAndVersionActivity;
import com.pay.googlewalletsdk.GoogleWalletPayHelper;
import com.tencent.midas.oversea.api.APMidasResponse;
import com.tencent.midas.oversea.api.IAPPayUpdateCallBack;
import com.tencent.midas.oversea.api.request.APMidasGameRequest;
import com.tencent.msdk.WeGame;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.MsdkBaseInfo;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.consts.EPlatform;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class VelritoMSDKPlatform implements Observer {
	public static final String TAG = "VelritoMSDKPlatform";
	/**
	 * Current backend user. The payment calls set it, and so does the type 6 branch of update()
	 * through getWxLogin. Its login id is part of the key for the local order file.
	 */
	private static VelritoWxUser user;
	/**
	 * Server code of the current payment. Together with the login id it names the local order
	 * file.
	 */
	private static String servercode;
	/**
	 * Backend order id. It comes from the type 41 reply or is restored by getOrderInfoFromLocal,
	 * and it is sent with every payment report.
	 */
	private static String orderNo;
	private static final String GWALLET = "gwallet";
	/**
	 * Receives pay and fill-point results. Each payment or fill-point call replaces it, so only
	 * the latest caller is notified.
	 */
	private VelritoMSDKPayListener msdkPayListener;
	/**
	 * Receives login results from update(). Each login entry point replaces it.
	 */
	private VelritoMSDKListener msdkListener;
	private VelritoCheckVersionListener versionListener;
	private VelritoChangeServiceListener serviceListener;
	/**
	 * Set by velritoUserServiceLogin and read only in the type 24 branch of update().
	 */
	private VelritoUserServiceListener userServiceListener;
	public static int picResId;// 充值金额对应图片
	public static String payChannel;// 支付渠道
	/**
	 * For the mol_pin channel payVelritoWallet replaces the caller's id with MOL_PIN_PRODUCT_ID.
	 */
	public static String productId;// 物品金额对应id
	/**
	 * Created in InitWalletSdk. Until then showLoading and disLoading do nothing.
	 */
	private static VelritoLoadingDialog loadingDialog;
	/**
	 * Cast from the context passed to initPlatform. It is handed to WGPlatform at init and on
	 * destroy.
	 */
	private static Activity mActivity;

	/**
	 * Set by initPlatform and replaced by velritoUserServiceLogin. It is used for string
	 * resources, preferences and every backend action.
	 */
	private static Context mContext;

	private static VelritoMSDKPlatform mPlatform;
	public static final String MOL_PIN_PRODUCT_ID = "XX_MOL_PIN_PRODUCT_ID";
	public static boolean isInitWx = false;
	/**
	 * Prefix for zoneId: role id "123" gives zone "1_123".
	 */
	private static final String ZONEID_PRE = "1_";
	public static String roleId;
	public static String zoneId;
	public static final String SUCCESS_FLAG = "0";
	public static final String FAIL_FLAG = "-1";

	private VelritoServerInfo mVelritoServerInfo;

	/**
	 * Maps product id to amount. It is static, so each new instance puts the same fourteen entries
	 * again.
	 */
	public static HashMap<String, String> payItemMap = new HashMap<String, String>();

	/**
	 * Fills payItemMap with seven regular and seven mol product ids. The ids with the same index
	 * map to the same amount, so id_4 and mol_id_4 both give "600".
	 */
	public VelritoMSDKPlatform() {
		payItemMap.put("product_xmspmt_id_1", "60");
		payItemMap.put("product_xmspmt_id_2", "300");
		payItemMap.put("product_xmspmt_id_3", "358");
		payItemMap.put("product_xmspmt_id_4", "600");
		payItemMap.put("product_xmspmt_id_5", "1200");
		payItemMap.put("product_xmspmt_id_6", "3000");
		payItemMap.put("product_xmspmt_id_7", "6000");

		// mol支付
		payItemMap.put("product_xmspmt_mol_id_1", "60");
		payItemMap.put("product_xmspmt_mol_id_2", "300");
		payItemMap.put("product_xmspmt_mol_id_3", "358");
		payItemMap.put("product_xmspmt_mol_id_4", "600");
		payItemMap.put("product_xmspmt_mol_id_5", "1200");
		payItemMap.put("product_xmspmt_mol_id_6", "3000");
		payItemMap.put("product_xmspmt_mol_id_7", "6000");

	}

	public static final String ORDERID = "OrderId";
	/**
	 * Pay status restored from the saved order and sent again by rePayWithLocalOrderInfo.
	 */
	private static String paystatus;

	/**
	 * Midas response restored from the saved order. rePayWithLocalOrderInfo and
	 * payVelritoFillPoint send it.
	 */
	private static APMidasResponse response;
	private static final String MOL_ACCT = "mol_acct";

	public static final String MOL_PIN = "mol_pin";
	/**
	 * Last MSDK login record. isLogined refreshes it and partnerLogin replaces it, and backend
	 * payment calls send it.
	 */
	private static LoginRet loginRet;

	public static LoginRet getLoginRet() {
		return loginRet;
	}

	public VelritoMSDKPayListener getMsdkPayListener() {
		return msdkPayListener;
	}

	public void setMsdkPayListener(VelritoMSDKPayListener msdkPayListener) {
		this.msdkPayListener = msdkPayListener;
	}

	public VelritoMSDKListener getMsdkListener() {
		return msdkListener;
	}

	public void setMsdkListener(VelritoMSDKListener msdkListener) {
		this.msdkListener = msdkListener;
	}

	public VelritoCheckVersionListener getVersionListener() {
		return versionListener;
	}

	public void setVersionListener(VelritoCheckVersionListener versionListener) {
		this.versionListener = versionListener;
	}

	public VelritoChangeServiceListener getServiceListener() {
		return serviceListener;
	}

	public void setServiceListener(VelritoChangeServiceListener serviceListener) {
		this.serviceListener = serviceListener;
	}

	private void setUserServiceListener(
			VelritoUserServiceListener userServiceListener) {
		this.userServiceListener = userServiceListener;
	}

	private VelritoUserServiceListener getUserServiceListener() {
		return userServiceListener;
	}

	/**
	 * The context must be an Activity because it is cast to one. The velrito_log string resource
	 * must exist, since getIdentifier returns 0 for a missing name and getString(0) throws. Only
	 * the value "true" turns logging on.
	 */
	public static void initPlatform(Context context, Bundle savedInstanceState) {
		if (!isInitWx) {
			mPlatform = getInstance();
			mContext = context;
			mActivity = (Activity) context;

			String isSetLog=context.getString(context.getResources().getIdentifier("velrito_log", "string", context.getPackageName()));
			if("true".equals(isSetLog)){
				VelritoLog.setInDevelope(true);
			}else if("false".equals(isSetLog)){
				VelritoLog.setInDevelope(false);
			}else {
				VelritoLog.setInDevelope(false);
			}
			
			// initMSDK reads mActivity and mContext, so both are assigned before this call.
			initMSDK(savedInstanceState);
		}
	}

	/**
	 * Shows the shared dialog only if InitWalletSdk has created it and it is not already showing.
	 */
	public void showLoading() {

		if (loadingDialog != null) {
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
		}

	}

	protected void disLoading() {

		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}

	}

	/**
	 * Creates the single instance lazily. update() calls through mPlatform, so the instance must
	 * exist before any backend reply arrives.
	 */
	public static VelritoMSDKPlatform getInstance() {
		if (mPlatform == null) {
			mPlatform = new VelritoMSDKPlatform();
		}
		return mPlatform;
	}

	/**
	 * The outcome is not returned here. MSDK reports it to the observer registered in initMSDK.
	 */
	public void autoLogin(VelritoMSDKListener msdkListener) {
		setMsdkListener(msdkListener);

		WGPlatform.WGLoginWithLocalInfo();
	}

	/**
	 * Each call replaces loginRet with a fresh record from WGGetLoginRecord. Only flag 0 counts as
	 * logged in.
	 */
	public boolean isLogined() {
		loginRet = new LoginRet();
		WGPlatform.WGGetLoginRecord(loginRet);
		if (loginRet.flag == 0) {

			return true;
		}
		return false;
	}

	/**
	 * Does nothing when not logged in. A successful logout finishes every registered activity.
	 * showToastWx only logs the resulting message.
	 */
	public void loginOut() {
		if (isLogined()) {
			if (WGPlatform.WGLogout()) {
				String loginOutMsg=mContext.getString(mContext.getResources().getIdentifier("velrito_login_out", "string", mContext.getPackageName()));
				velritoExit();
				showToastWx(loginOutMsg);
			}else {
				String loginOutMsg=mContext.getString(mContext.getResources().getIdentifier("velrito_login_out_fail", "string", mContext.getPackageName()));
				showToastWx(loginOutMsg);
			}
		}
	}

	/**
	 * Starts a payCheckAgain backend request whose reply reaches update(), builds the loading
	 * dialog, stores role, zone, user and server, and then initializes Midas. When Midas calls
	 * back, a saved unfinished order is first reloaded and sent again, and then a fill-point
	 * request follows.
	 */
	public void InitWalletSdk(Activity activity, final VelritoWxUser loginUser,
			final String serverId, String roleid) {

		String env = getMdsEnv();
		ObvaNiaAdminAction payAction = new ObvaNiaAdminAction(mContext);
		payAction.addObserver(this);
		payAction.payCheckAgain(loginUser, serverId, loginRet, env);

		loadingDialog = new VelritoLoadingDialog(
				activity,
				activity.getResources().getIdentifier("loading_dialog",
						"style", activity.getPackageName()));
		loadingDialog.setCancelable(false);

		roleId = roleid;
		zoneId = ZONEID_PRE + roleid;

		user = loginUser;
		servercode = serverId;

		// Kept in a field so the Midas callback below can read the order file and show toasts with
		// this activity.
		contextMDS = activity;
		MiDaShiHelper.initMiDaShi(activity, loginRet, zoneId, env,
				new IAPPayUpdateCallBack() {

					@Override
					public void onUpdate(int code, String jsonString) {
						// 存在未完成的订单时先补单
						boolean hadFailOrderBefore = VelritoMADKFileUtils
								.isHadFailOrderBefore(contextMDS,
										loginUser.getLoginId(), servercode);
						if (hadFailOrderBefore) {
							// This must run before rePayWithLocalOrderInfo, because that method
							// sends the static fields filled here.
							getOrderInfoFromLocal();
							rePayWithLocalOrderInfo();
						}

						// payVelritoFillPoint installs this listener as msdkPayListener, so any
						// earlier pay listener stops receiving results. This one toasts only on
						// success.
						payVelritoFillPoint(loginUser, serverId,
								roleid, new VelritoMSDKPayListener() {

							@Override
							public void onPayResult(String flag, String msg) {

							}

							@Override
							public void onFillPointResult(String flag,
									String msg) {
								if (SUCCESS_FLAG.equals(flag)) {
									showToast(contextMDS, msg);
								}
							}
						});
					}
				});
	}

	/**
	 * Activity from InitWalletSdk, read later by its Midas callback.
	 */
	private Context contextMDS = null;

	public void showToast(Context context, String msgString) {
		Toast.makeText(context, msgString, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Only "test" or "release" reach the wallet helper. Other values are logged and ignored. A
	 * null argument throws at equals.
	 */
	public void setPayEnc(String string) {
		if (string.equals("test") || string.equals("release")) {
			GoogleWalletPayHelper.getInstance().setEnv(string);
		} else {
			VelritoLog.w(TAG, "支付环境参数错误" + string);
		}

	}

	public void setPayDubugLog(boolean flag) {
		GoogleWalletPayHelper.getInstance().setDebugLog(flag);
	}

	/**
	 * Activities registered by addActivity. velritoExit finishes them and clears the list.
	 */
	private List<Activity> mList = new LinkedList<Activity>();// 退出时关闭使用

	public void addActivity(Activity activity) {
		mList.add(activity);
	}

	/**
	 * Finishes each non-null registered activity and then empties the list. If an exception
	 * interrupts the loop, it is printed and clear is skipped.
	 */
	public void velritoExit() {

		try {
			for (Activity activity : mList) {
				if (activity != null) {
					activity.finish();

				}
			}
			mList.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void velritoAdAndVersion(Context context,
			VelritoCheckVersionListener velritoCheckVersionListener) {
		setVersionListener(velritoCheckVersionListener);
		Intent intent = new Intent(context, VelritoAdAndVersionActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Asks the backend for an order id using the user, servercode and payChannel fields set by
	 * payVelritoWallet. update() handles the order-creation result as type 41.
	 */
	public void genVelritoOrder() {

		String env = getMdsEnv();

		ObvaNiaAdminAction payAction = new ObvaNiaAdminAction(mContext);
		payAction.addObserver(this);
		// 充值支付需要的参数
		payAction.genVelritoOrder(user, servercode, payChannel, env);
	}

	/**
	 * Entry point for a purchase. It shows the loading dialog, replaces the pay listener, and
	 * stores user, server, role and zone. If no valid login exists it only shows a time-out toast.
	 * If an unfinished order exists for this login id and server, it asks the user about it.
	 * Otherwise it stores product, channel and image and requests a new order.
	 */
	public void payVelritoWallet(Context context, VelritoWxUser loginUser,
			String servercode, String roleid, String productId,
			String payChannel, int picResId,
			VelritoMSDKPayListener msdkPayListener) {

		showLoading();
		setMsdkPayListener(msdkPayListener);

		user = loginUser;
		VelritoMSDKPlatform.servercode = servercode;
		roleId = roleid;
		zoneId = ZONEID_PRE + roleid;
		if (isLogined()) {
			boolean hadFailOrderBefore = VelritoMADKFileUtils
					.isHadFailOrderBefore(context, loginUser.getLoginId(),
							servercode);

			if (hadFailOrderBefore) {
				showOrderExceptionDialog(context);
			} else {
				if (MOL_PIN.equals(payChannel)) {
					// The parameter shadows the static field. The replacement id is copied to the
					// field on the next line together with the other values.
					productId = MOL_PIN_PRODUCT_ID;
				}
				VelritoMSDKPlatform.productId = productId;
				VelritoMSDKPlatform.payChannel = payChannel;
				VelritoMSDKPlatform.picResId = picResId;
				genVelritoOrder();
			}

		} else {
			showToast(
					context,
					context.getString(context.getResources().getIdentifier(
							"velrito_login_time_out", "string",
							context.getPackageName())));
		}

	}

	/**
	 * Message and button texts are passed as resource ids, which AlertDialog.Builder resolves. The
	 * positive button reloads the saved order and sends it to the backend again. The negative
	 * button reports failure to the pay listener and leaves the saved order in place.
	 */
	private void showOrderExceptionDialog(Context context) {
		new AlertDialog.Builder(context)
				.setTitle("")
				.setMessage(
						context.getResources().getIdentifier(
								"velrito_order_exception_dialog_message",
								"string", context.getPackageName()))
				.setPositiveButton(
						context.getResources().getIdentifier(
								"velrito_order_exception_dialog_message_positive_btn",
								"string", context.getPackageName()),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								getOrderInfoFromLocal();
								rePayWithLocalOrderInfo();
							}
						})
				.setNegativeButton(
						context.getResources().getIdentifier(
								"velrito_order_exception_dialog_message_negative_btn",
								"string", context.getPackageName()),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								payResultToGameVendor(
										FAIL_FLAG,
										mContext.getString(mContext
												.getResources()
												.getIdentifier(
														"velrito_pay_fail_msg",
														"string",
														mContext.getPackageName())));
							}
						}).show();
	}

	public void payVelritoFillPoint(VelritoWxUser loginUser,
			String servercode, String roleid,
			VelritoMSDKPayListener msdkPayListener) {
		// 充值支付需要的参数
		roleId = roleid;
		// The zone id is rebuilt from this role id, so a fill point uses the role given here, not
		// the one from the last payment.
		zoneId = ZONEID_PRE + roleid;
		showLoading();
		setMsdkPayListener(msdkPayListener);

		// Sends loginRet, zoneId and the static response restored by getOrderInfoFromLocal.
		// update() handles the result as type 43, which calls onFillPointResult and hides the
		// loading dialog.
		String env = getMdsEnv();
		ObvaNiaAdminAction payAction = new ObvaNiaAdminAction(mContext);
		payAction.addObserver(this);
		payAction.payFillPoint(loginUser, servercode, loginRet, zoneId,
				response, env);
	}

	/**
	 * Only logs the message at error level. Nothing is shown to the user.
	 */
	private void showToastWx(String msgString) {
		VelritoLog.e(TAG, msgString);
	}

	/**
	 * Only logs. The context argument is not used.
	 */
	public void showToastMDS(Context context, String msgString) {

		VelritoLog.e(TAG, msgString);
	}

	/**
	 * Keeps the MSDK record for later payment calls and sends its open_id to the backend as a "wx"
	 * partner login. update() handles the result as type 6.
	 */
	public void partnerLogin(LoginRet loginRet) {
		VelritoLog.e(TAG,
				"----------------------------" + "loginVelritoPlat start");

		VelritoMSDKPlatform.loginRet = loginRet;

		VelritoPartnerLoginAction partnerLogin = new VelritoPartnerLoginAction(
				mContext);
		partnerLogin.addObserver(this);
		partnerLogin
				.partyLogin(loginRet.open_id, "GET/allGame/do", "wx");
		VelritoLog.e(TAG,
				"----------------------------" + "loginVelritoPlat end");
	}

	/**
	 * Reports a Midas outcome to the backend with the current static order, product and zone.
	 * update() handles the result as type 42.
	 */
	private void payVelritoAdmin(APMidasResponse midasResponse, String payStatus) {

		String env = getMdsEnv();
		ObvaNiaAdminAction payAction = new ObvaNiaAdminAction(mContext);
		payAction.addObserver(this);
		// 充值支付需要的参数
		payAction.payVelrito(user, servercode, orderNo, loginRet, midasResponse,
				payStatus, productId, zoneId, env);
	}

	/**
	 * Maps the velrito_mds_env string to a backend environment. Only "release" gives "pro". Any
	 * other value, or a failed lookup, gives "dev".
	 */
	private String getMdsEnv() {
		String mds_env = null;
		try {
			mds_env = mContext.getString(mContext.getResources()
					.getIdentifier("velrito_mds_env", "string",
							mContext.getPackageName()));
		} catch (Exception exception) {
			VelritoLog
					.e(TAG, "Exception strings.xml velrito_mds_env is null");
		}
		String env = "dev";
		if ("release".equals(mds_env)) {
			env = "pro";
		}
		return env;
	}

	/**
	 * Maps the SDK platform to a channel name: facebook, guest, weixin, or "other" for anything
	 * else. Returns null when loginRet is null.
	 */
	private VelritoWxUser getWxLogin(LoginRet loginRet, String userid) {

		VelritoWxUser login = null;
		if (loginRet != null) {
			int plat = loginRet.platform;

			if (EPlatform.ePlatform_Facebook.val() == plat) {
				login = new VelritoWxUser(userid, loginRet.open_id,
						loginRet.pf, "facebook");
			} else if (EPlatform.ePlatform_Guest.val() == plat) {
				login = new VelritoWxUser(userid, loginRet.open_id,
						loginRet.pf, "guest");
			} else if (EPlatform.ePlatform_Weixin.val() == plat) {
				login = new VelritoWxUser(userid, loginRet.open_id,
						loginRet.pf, "weixin");
			} else {
				login = new VelritoWxUser(userid, loginRet.open_id,
						loginRet.pf, "other");
			}
		}
		return login;
	}

	/**
	 * With a valid stored login it skips the SDK login and calls partnerLogin with that record,
	 * whatever platform the record came from. Otherwise it opens the WeChat login, and the MSDK
	 * observer receives the result.
	 */
	public void loginWX(VelritoMSDKListener msdkListener) {
		setMsdkListener(msdkListener);
		if (isLogined()) {
			partnerLogin(loginRet);
		} else {
			WGPlatform.WGLogin(EPlatform.ePlatform_Weixin);
		}
	}

	/**
	 * Same flow as loginWX, but a fresh login goes to Facebook.
	 */
	public void loginFB(VelritoMSDKListener msdkListener) {
		setMsdkListener(msdkListener);
		if (isLogined()) {
			partnerLogin(loginRet);
		} else {
			WGPlatform.WGLogin(EPlatform.ePlatform_Facebook);
		}
	}

	/**
	 * Same flow as loginWX, but a fresh login is a guest login.
	 */
	public void loginGuest(VelritoMSDKListener msdkListener) {
		setMsdkListener(msdkListener);
		if (isLogined()) {
			partnerLogin(loginRet);
		} else {
			WGPlatform.WGLogin(EPlatform.ePlatform_Guest);
		}
	}

	/**
	 * Passes the identifiers as Intent extras. The key for roleName is the lowercase "rolename".
	 */
	public void velritoCSCenter(Context context, String userid,
			String username, String servercode, String serverName,
			String roleName) {
		Intent intent = new Intent(context, VelritoCsCenterActivity.class);
		intent.putExtra("userid", userid);
		intent.putExtra("username", username);
		intent.putExtra("servercode", servercode);
		intent.putExtra("serverName", serverName);
		intent.putExtra("rolename", roleName);

		context.startActivity(intent);
	}

	/**
	 * The user id travels under the extra key "userinfo".
	 */
	public void velritoChangeService(Context context, String userId,
			VelritoChangeServiceListener velritoChangeServiceListener) {
		setServiceListener(velritoChangeServiceListener);
		Intent intent = new Intent(context, VelritoChangeServiceActivity.class);
		intent.putExtra("userinfo", userId);
		context.startActivity(intent);
	}

	/**
	 * Reads the server saved by saveServerInfo from the "velrito" preferences. It returns null
	 * when the stored server id is absent or empty. Otherwise it fills every field, using "" for
	 * missing keys, and marks the server as history.
	 */
	public VelritoServerInfo getLocalServerInfo(Context context) {
		VelritoServerInfo server = new VelritoServerInfo();
		SharedPreferences sharePreferences = context.getSharedPreferences(
				"velrito", Context.MODE_PRIVATE);

		server.setServerid(sharePreferences.getString(SERVER_ID, ""));
		if ("".equals(server.getServerid())) {
			server = null;
		} else {

			server.setName(sharePreferences.getString(SERVER_NAME, ""));
			server.setAddress(sharePreferences.getString(SERVER_ADDRESS, ""));
			server.setGame(sharePreferences.getString(SERVER_GAME, ""));
			server.setType(sharePreferences.getString(SERVER_TYPE, ""));
			server.setIswalled(sharePreferences.getString(SERVER_IS_WALLED, ""));
			server.setVers(sharePreferences.getString(SERVER_VERS, ""));
			server.setMd5(sharePreferences.getString(SERVER_MD5, ""));
			server.setStatus(sharePreferences.getString(SERVER_STATUS, ""));
			server.setInfo(sharePreferences.getString(SERVER_INFO, ""));
			server.setPort(sharePreferences.getString(SERVER_PORT, ""));

			server.setHistory(true);
		}

		return server;
	}

	/**
	 * Key names for the saved order file and for the "velrito" server preferences. Renaming any of
	 * them hides values written by earlier runs.
	 */
	private final String SERVERCODE = "ServerCode";
	private final String PAYSTATUS = "PayStatus";
	private final String PRODUCTID = "productid";
	private final String REQUESTINFO = "RequestInfo";
	private final String VELRITO = "velrito";
	private final String SERVER_ID = "SERVER_ID";
	private final String SERVER_NAME = "SERVER_NAME";
	private final String SERVER_ADDRESS = "SERVER_ADDRESS";
	private final String SERVER_TYPE = "SERVER_TYPE";
	private final String SERVER_PORT = "SERVER_PORT";
	private final String SERVER_IS_WALLED = "SERVER_IS_WALLED";
	private final String SERVER_VERS = "SERVER_VERS";
	private final String SERVER_MD5 = "SERVER_MD5";
	private final String SERVER_STATUS = "SERVER_STATUS";
	private final String SERVER_INFO = "SERVER_INFO";
	private final String SERVER_GAME = "SERVER_GAME";

	/**
	 * A null serverInfo is only logged. Otherwise every field is written with commit, which is
	 * synchronous, so getLocalServerInfo sees the values at once. A failed commit is logged.
	 */
	public synchronized void saveServerInfo(Context context,
			VelritoServerInfo serverInfo) {
		SharedPreferences sharePreferences = context.getSharedPreferences(
				VELRITO, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharePreferences.edit();
		if (serverInfo == null) {
			showToastWx(context.getString(context.getResources()
					.getIdentifier("eff_service_list_null", "string",
							context.getPackageName())));
		} else {

			edit.putString(SERVER_ID, serverInfo.getServerid());
			edit.putString(SERVER_NAME, serverInfo.getName());
			edit.putString(SERVER_ADDRESS, serverInfo.getAddress());
			edit.putString(SERVER_GAME, serverInfo.getGame());
			edit.putString(SERVER_TYPE, serverInfo.getType());
			edit.putString(SERVER_IS_WALLED, serverInfo.getIswalled());
			edit.putString(SERVER_VERS, serverInfo.getVers());
			edit.putString(SERVER_MD5, serverInfo.getMd5());
			edit.putString(SERVER_STATUS, serverInfo.getStatus());
			edit.putString(SERVER_INFO, serverInfo.getInfo());
			edit.putString(SERVER_PORT, serverInfo.getPort());

			boolean commit = edit.commit();
			if (!commit) {
				showToastWx(context.getString(context.getResources()
						.getIdentifier("eff_save_service_info_error", "string",
								context.getPackageName())));
			}
		}
	}

	private VelritoUserServiceHelp serviceHelp = new VelritoUserServiceHelp();

	/**
	 * Looks for the user's server in turn through getUserServer, then getUserServerByFile, then
	 * the backend. A hit in the first also writes the file if it does not exist. A hit in the file
	 * copies it back through the context-based save. Only the backend path leaves
	 * mVelritoServerInfo null, and its reply arrives later as type 25.
	 */
	private void getUserService(Context context, String userId) {
		try {
			VelritoUserService userService = serviceHelp.getUserServer(context,
					userId);
			if (userService != null) {
				mVelritoServerInfo = userService.getServerInfo();
				if (!serviceHelp.fileIsExist(userId)) {
					serviceHelp.saveUserServer(userService);
				}
			} else {

				userService = serviceHelp.getUserServerByFile(userId);
				if (userService != null) {
					serviceHelp.saveUserServer(context, userService);
					mVelritoServerInfo = userService.getServerInfo();
				} else {
					VelritoUserServerAction userAction = new VelritoUserServerAction(
							context);
					userAction.addObserver(this);
					userAction.getServerByNewUser(userId);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ignores the context and finishes every registered activity.
	 */
	private void finishActivity(Context context) {
		velritoExit();
	}

	/**
	 * These methods pass the host activity's lifecycle on to MSDK. Call each one from the matching
	 * Activity callback.
	 */
	public void onRestartWx() {
		WGPlatform.onRestart();
	}

	public void onResumeWx() {
		WGPlatform.onResume();
	}

	public void onPauseWx() {
		WGPlatform.onPause();
	}

	public void onStopWx() {
		WGPlatform.onStop();
	}

	/**
	 * Uses the activity captured by initPlatform, not the caller's.
	 */
	public void onDestroyWx() {
		WGPlatform.onDestory(mActivity);
	}

	/**
	 * Casts data to Form, so every observed action must notify with a Form. A Form carries one
	 * request type, so at most one of the branches below runs.
	 */
	@Override
	public void update(Observable observable, Object data) {

		mPlatform.showToastMDS(mContext, "update--------------" + "data:"
				+ data);

		Form form = (Form) data;
		Map<String, Object> map;

		// 合作方登录结果
		if (form.getRequestType() == 6) {
			map = form.getData();
			if (map != null) {

				// A missing userinfo entry means the partner login failed. The listener then gets
				// "-1" with no user and no server.
				VelritoUser userInfo = (VelritoUser) map.get("userinfo");
				if (userInfo != null) {

					// Without a login listener nothing happens, not even the server lookup.
					if (mPlatform.getMsdkListener() != null) {

						user = getWxLogin(loginRet, userInfo.getLoginId());

						// Marks a login through this path. Only the type 25 branch reads the flag,
						// and it then skips finishActivity.
						LOGIN_TYPE_FLAG = true;

						// getUserService may set mVelritoServerInfo at once from local storage.
						// Otherwise it starts a network request whose answer arrives as type 25,
						// which then reports the login.
						mVelritoServerInfo = null;
						getUserService(mContext, user.getLoginId());

						if (mVelritoServerInfo != null) {
							mPlatform
									.getMsdkListener()
									.onLoginResult(
											"0",
											mContext.getString(mContext
													.getResources()
													.getIdentifier(
															"velrito_login_success_msg",
															"string",
															mContext.getPackageName())),
											user, mVelritoServerInfo);

						}
					}
				} else if (mPlatform.getMsdkListener() != null) {
					mPlatform
							.getMsdkListener()
							.onLoginResult(
									"-1",
									mContext.getString(mContext
											.getResources()
											.getIdentifier(
													"velrito_login_fail_msg",
													"string",
													mContext.getPackageName())),
									null, null);
				}

			}
		}
		// 生成订单结果
		if (form.getRequestType() == 41) {
			map = form.getData();
			if (map != null) {
				// The reply must hold an Integer under "code", since it is unboxed here.
				int code = (Integer) map.get("code");
				// Only code 200 with a non-blank orderid goes on to payment. For mol_pin the
				// product id is not checked. For other channels a null or blank productId fails.
				// For example, code 200, orderid "A1", a non-mol channel and productId "" give a
				// failure result.
				if (code == 200) {
					orderNo = (String) map.get("orderid");

					if (orderNo != null) {
						if (!orderNo.trim().equals("")) {

							if (MOL_PIN.equals(payChannel)) {
								callMiDaShiGooglePay();
							} else {
								if (productId != null) {
									if (productId.trim().equals("")) {
										payResultToGameVendor(
												FAIL_FLAG,
												mContext.getString(mContext
														.getResources()
														.getIdentifier(
																"velrito_pay_fail_msg",
																"string",
																mContext.getPackageName())));
									} else {
										callMiDaShiGooglePay();
									}

								} else {
									payResultToGameVendor(
											FAIL_FLAG,
											mContext.getString(mContext
													.getResources()
													.getIdentifier(
															"velrito_pay_fail_msg",
															"string",
															mContext.getPackageName())));
								}
							}

						} else {
							payResultToGameVendor(
									FAIL_FLAG,
									mContext.getString(mContext
											.getResources().getIdentifier(
													"velrito_pay_fail_msg",
													"string",
													mContext.getPackageName())));
						}
					} else {
						payResultToGameVendor(
								FAIL_FLAG,
								mContext.getString(mContext.getResources()
										.getIdentifier(
												"velrito_pay_fail_msg",
												"string",
												mContext.getPackageName())));
					}
				} else {
					payResultToGameVendor(
							FAIL_FLAG,
							mContext.getString(mContext.getResources()
									.getIdentifier("velrito_pay_fail_msg",
											"string",
											mContext.getPackageName())));
				}

			}
		}

		// 储值后台支付结果
		if (form.getRequestType() == 42) {
			map = form.getData();
			if (map != null) {
				int code = (Integer) map.get("code");
				// Codes 200 and 203 count as success and delete the saved order for this login id
				// and server. Code 202 and every other code report failure and keep the order.
				if (code == 200 || code == 203) {
					// 删除已经成功的订单
					boolean hadFailOrderBefore = VelritoMADKFileUtils
							.isHadFailOrderBefore(mContext,
									user.getLoginId(), servercode);
					if (hadFailOrderBefore) {
						VelritoMADKFileUtils.deleteCompletedOrder(mContext,
								user.getLoginId(), servercode);
					}

					VelritoLog
							.e(TAG,
									"------------update----WX_VELRITO_PAY_TYPE-code="
											+ code
											+ " -------------成功信息："
											+ map.get("message"));

					payResultToGameVendor(
							SUCCESS_FLAG,
							mContext.getString(mContext.getResources()
									.getIdentifier(
											"velrito_pay_success_msg",
											"string",
											mContext.getPackageName())));
				} else if (code == 202) {
					VelritoLog
							.e(TAG,
									"------------update----WX_VELRITO_PAY_TYPE-code="
											+ code
											+ " -------------错误信息："
											+ map.get("message"));
					payResultToGameVendor(
							FAIL_FLAG,
							mContext.getString(mContext.getResources()
									.getIdentifier("velrito_pay_fail_msg",
											"string",
											mContext.getPackageName())));
				} else {
					VelritoLog
							.e(TAG,
									"------------update----WX_VELRITO_PAY_TYPE-code="
											+ code
											+ " -------------错误信息："
											+ map.get("message"));
					payResultToGameVendor(
							FAIL_FLAG,
							mContext.getString(mContext.getResources()
									.getIdentifier("velrito_pay_fail_msg",
											"string",
											mContext.getPackageName())));
				}
			}
		}

		// 补点结果
		if (form.getRequestType() == 43) {
			map = form.getData();

			if (map != null) {
				int code = (Integer) map.get("code");
				// Only code 200 counts as success, and success deletes the saved order. The result
				// goes to onFillPointResult, never to onPayResult. The loading dialog is hidden
				// below even when map is null.
				if (code == 200) {
					// 删除已经成功的订单
					boolean hadFailOrderBefore = VelritoMADKFileUtils
							.isHadFailOrderBefore(mContext,
									user.getLoginId(), servercode);
					if (hadFailOrderBefore) {
						VelritoMADKFileUtils.deleteCompletedOrder(mContext,
								user.getLoginId(), servercode);
					}

					getMsdkPayListener()
							.onFillPointResult(
									SUCCESS_FLAG,
									mContext.getString(mContext
											.getResources()
											.getIdentifier(
													"velrito_fill_success_msg",
													"string",
													mContext.getPackageName())));
				} else {
					getMsdkPayListener()
							.onFillPointResult(
									FAIL_FLAG,
									mContext.getString(mContext
											.getResources()
											.getIdentifier(
													"velrito_fill_fail_msg",
													"string",
													mContext.getPackageName())));
				}
			}

			disLoading();
		} else if (form.getRequestType() == 44) {
			// Type 44 only hides the loading dialog.
			map = form.getData();
			int code = 0;
			if (map != null) {
				code = (Integer) map.get("code");
			}
			disLoading();
		} else if (form.getRequestType() == 25) {
			// 新用户的服务器信息
			map = form.getData();

			// The reply must contain "code", since toString is called on it. "9001" is the only
			// code that leads to storing the server.
			String code = map.get("code").toString();
			// "9001" is the success code. The server info is written both to the "velrito"
			// preferences and to the helper's stores.
			if ("9001".equals(code)) {
				VelritoUserService userService = (VelritoUserService) map
						.get("userService");
				// Puts the current login id on the service before it is stored.
				userService.setUserId(user.getLoginId());
				saveServerInfo(mContext, userService.getServerInfo());
				serviceHelp.saveUserServer(mContext, userService);
				try {
					// Only this file save can throw IOException. If it does, control falls through
					// to the login report below with a null server.
					serviceHelp.saveUserServer(userService);

					mPlatform
							.getMsdkListener()
							.onLoginResult(
									"0",
									mContext.getString(mContext
											.getResources()
											.getIdentifier(
													"velrito_login_success_msg",
													"string",
													mContext.getPackageName())),
									user, userService.getServerInfo());
					// Finishes the registered activities only when the login did not come through
					// the type 6 branch.
					if (!LOGIN_TYPE_FLAG) {
						finishActivity(mContext);
					}
					return;

				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Reached when the code is not "9001" or the save failed. The login is still reported
			// as success, but with no server info.
			mPlatform
					.getMsdkListener()
					.onLoginResult(
							"0",
							mContext.getString(mContext.getResources()
									.getIdentifier(
											"velrito_login_success_msg",
											"string",
											mContext.getPackageName())),
							user, null);
			if (!LOGIN_TYPE_FLAG) {
				finishActivity(mContext);
			}

		} else if (form.getRequestType() == 24) {
			// 选择服务器结果
			map = form.getData();
			String code = map.get("code").toString();
			// On "9001" the listener gets the server status parsed as an int, so the status must
			// be numeric text, plus the notice text, and the server is then saved as the local
			// default. "404" reports a network failure. Any other code is appended to the error
			// text, so "500" gives the server-fail text, then the error-code text, then "500".
			if ("9001".equals(code)) {
				VelritoServerInfo serverInfo = (VelritoServerInfo) map
						.get("serverinfo");
				getUserServiceListener().onUserServiceResult(
						Integer.valueOf(serverInfo.getStatus()),
						map.get("noticeAlt").toString(), serverInfo);
				saveServerInfo(mContext, serverInfo);
			} else if ("404".equals(code)) {
				getUserServiceListener().onUserServiceResult(
						-1,
						mContext.getString(mContext.getResources()
								.getIdentifier("velrito_network_fail",
										"string",
										mContext.getPackageName())), null);
			} else {
				getUserServiceListener()
						.onUserServiceResult(
								-1,
								mContext.getString(mContext.getResources()
										.getIdentifier(
												"velrito_server_fail",
												"string",
												mContext.getPackageName()))
										+ mContext.getString(mContext
												.getResources()
												.getIdentifier(
														"velrito_error_code",
														"string",
														mContext.getPackageName()))
										+ code, null);
			}
		}

	}

	/**
	 * Sends picResId, roleId, payChannel and productId as set by payVelritoWallet, or as restored
	 * from the saved order.
	 */
	private void callMiDaShiGooglePay() {
		VelritoLog.e(TAG, "----------callMiDaShiGooglePay-------");
		MiDaShiHelper.payWithGoogleWalletSdk(picResId, roleId, payChannel,
				productId, new VelritoMiDaShiListener() {

					@Override
					public void onMiDaShiResult(String flag,
							String paystatus, APMidasGameRequest info,
							APMidasResponse response) {
						if (SUCCESS_FLAG.equals(flag)) {
							// Saving locally must come before payVelritoAdmin. A success reply
							// (type 42 with code 200 or 203) then deletes this file; any other
							// outcome leaves it for replay.
							saveOrderInfoToLocal(response, SUCCESS_FLAG);
							payVelritoAdmin(response, SUCCESS_FLAG);
						} else {
							// A failed Midas result is still reported to the backend, with no
							// response and FAIL_FLAG, and nothing is saved locally.
							payVelritoAdmin(null, FAIL_FLAG);
						}

					}
				});
	}

	/**
	 * Every pay outcome passes through here, so the loading dialog is hidden before the listener
	 * runs. A pay listener must be set.
	 */
	private void payResultToGameVendor(String flagString, String msgString) {
		disLoading();
		getMsdkPayListener().onPayResult(flagString, msgString);
	}

	/**
	 * Set to true by the type 6 branch and not reset anywhere in this class. The type 25 branch
	 * checks it.
	 */
	public static boolean LOGIN_TYPE_FLAG = false;

	/**
	 * Initializes MSDK with the app credentials, chooses the MSDK URL state from resources, and
	 * registers MsdkCallBack as the MSDK observer. It needs mActivity and mContext to be set.
	 */
	private static void initMSDK(Bundle savedInstanceState) {
		MsdkBaseInfo baseInfo = new MsdkBaseInfo();
		baseInfo.wxAppId = "YOUR_WX_APP_ID";
		baseInfo.wxAppKey = "YOUR_WX_APP_KEY";
		baseInfo.fbAppId = "YOUR_FB_APP_ID";
		baseInfo.fbAppKey = "YOUR_FB_APP_KEY";
		baseInfo.qkAppId = "YOUR_QK_APP_ID";
		baseInfo.qkAppKey = "YOUR_QK_APP_KEY";
		baseInfo.offerId = "YOUR_OFFER_ID";
		WGPlatform.Initialized(mActivity, baseInfo, savedInstanceState);

		String msdkInit = mContext.getString(mContext.getResources()
				.getIdentifier("velrito_msdk_env", "string",
						mContext.getPackageName()));

		// velrito_msdk_env selects URL state 1 for "MSDK_URL_USE_TEST", 2 for "MSDK_URL_USE_LIVE",
		// and 0 for anything else.
		if ("MSDK_URL_USE_TEST".equals(msdkInit)) {
			// 设置测试环境
			WeGame.getInstance().WGSetMSDKUrlState(1);

		} else if ("MSDK_URL_USE_LIVE".equals(msdkInit)) {
			// 设置正式环境
			WeGame.getInstance().WGSetMSDKUrlState(2);
		}else{
			WeGame.getInstance().WGSetMSDKUrlState(0);
		}

		WGPlatform.WGSetObserver(new MsdkCallBack(mActivity));
	}

	/**
	 * Forward the host Activity's onActivityResult here so the MSDK can finish its flows.
	 */
	public void onActivityResultWx(int requestCode, int resultCode, Intent data) {
		WGPlatform.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Forward the host Activity's onNewIntent here so WGPlatform can handle callbacks delivered by
	 * intent.
	 */
	public void onNewIntentWx(Intent intent) {
		WGPlatform.handleCallback(intent);
	}

	/**
	 * Writes the order to a preferences file named by getGameLocalOrderKey(login id, server code),
	 * so a new save for the same user and server overwrites the earlier values. Numbers are stored
	 * as strings, so picResId 5 becomes "5", and getOrderInfoFromLocal parses them back.
	 * midasResponse must not be null.
	 */
	private void saveOrderInfoToLocal(APMidasResponse midasResponse, String payStatus) {
		VelritoLog.e(TAG, "saveOrderInfoToLocal服务器ID：" + servercode + " 订单号："
				+ orderNo + " response:" + midasResponse + " paystatus"
				+ payStatus);
		String fileName = VelritoMADKFileUtils.getGameLocalOrderKey(
				user.getLoginId(), servercode);
		SharedPreferences sharePreferences = mContext.getSharedPreferences(
				fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharePreferences.edit();

		edit.putString(ORDERID, orderNo);
		edit.putString(PAYSTATUS, payStatus);
		edit.putString(PRODUCTID, productId);
		edit.putString("paychannel", payChannel);
		edit.putString("picresid", picResId + "");
		edit.putString("newbillno", midasResponse.newbillno);
		edit.putString("realSaveNum", midasResponse.realSaveNum + "");
		// Two keys differ only in case. "paychannel" holds the game's channel name, and
		// "payChannel" holds the Midas channel number.
		edit.putString("payChannel", midasResponse.payChannel + "");

		// commit writes synchronously, so the order is on disk before payVelritoAdmin sends it.
		boolean commit = edit.commit();
		if (commit) {
			VelritoLog.e(TAG, "保存初始化订单信息成功！服务器ID：" + servercode + " 订单号："
					+ orderNo + " response:" + midasResponse.toString() + " paystatus"
					+ payStatus);
		} else {
			VelritoLog.e(TAG, "保存初始化订单信息失敗！服务器ID：" + servercode + " 订单号："
					+ orderNo + " response:" + midasResponse.toString() + " paystatus"
					+ payStatus);
		}

	}

	/**
	 * Sends the order restored into the static fields through payVelrito again. update() handles
	 * the reply under type 42, which deletes the saved order on success.
	 */
	public void rePayWithLocalOrderInfo() {
		showLoading();
		VelritoLog.w(TAG, "重新访问储值后台");
		String env = getMdsEnv();
		ObvaNiaAdminAction payAction = new ObvaNiaAdminAction(mContext);
		payAction.addObserver(this);
		// 充值支付需要的参数
		payAction.payVelrito(user, servercode, orderNo, loginRet, response,
				paystatus, productId, zoneId, env);

	}

	/**
	 * Loads the order saved by saveOrderInfoToLocal back into the static fields that
	 * rePayWithLocalOrderInfo and payVelritoFillPoint read. Call it before either of them.
	 */
	private void getOrderInfoFromLocal() {
		String fileName = VelritoMADKFileUtils.getGameLocalOrderKey(
				user.getLoginId(), servercode);
		SharedPreferences serInfo = mContext.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		orderNo = serInfo.getString(ORDERID, "");
		paystatus = serInfo.getString(PAYSTATUS, "");
		productId = serInfo.getString(PRODUCTID, "");
		payChannel = serInfo.getString("paychannel", "");
		String picresIdString = serInfo.getString("picresid", "");
		// A stored picresid that is empty or not a number leaves picResId at its current value.
		if (picresIdString != null) {
			if (!"".equals(picresIdString.trim())) {
				try {
					picResId = Integer.parseInt(picresIdString);
				} catch (Exception exception) {
					VelritoLog.e(TAG, "Exception picResId is not No.");
				}

			}
		}

		// A fresh response is created even if parsing fails. The fill stops at the first bad
		// number, so an empty realSaveNum leaves realSaveNum and payChannel at their defaults
		// while newbillno is already set.
		try {

			response = new APMidasResponse();

			response.newbillno = serInfo.getString("newbillno", "");
			response.realSaveNum = Integer.parseInt(serInfo.getString(
					"realSaveNum", ""));
			response.payChannel = Integer.parseInt(serInfo.getString(
					"payChannel", ""));
		} catch (Exception e) {
		}

		VelritoLog.e(TAG, "从本地读取失败订单:" + "servercode:" + servercode + " orderNo:"
				+ orderNo + " paystatus:" + paystatus + " response:"
				+ response);
	}

	/**
	 * Replaces mContext with the given context and asks the backend for this user's server by id.
	 * The listener is only called from the type 24 branch of update(). A null user or server only
	 * logs a message.
	 */
	public void velritoUserServiceLogin(Context context, VelritoWxUser loginUser,
			VelritoServerInfo velritoServerInfo,
			VelritoUserServiceListener userServiceListener) {
		setUserServiceListener(userServiceListener);
		mContext = context;
		if (loginUser != null && velritoServerInfo != null) {
			VelritoUserServerAction userAction = new VelritoUserServerAction(
					context);
			userAction.addObserver(this);
			userAction.getServer(loginUser.getLoginId(),
					velritoServerInfo.getServerid());

		} else {

			showToastWx(mContext.getString(context.getResources()
					.getIdentifier("velrito_parameter_no_null", "string",
							context.getPackageName())));
		}

	}

	/**
	 * Ignores the context and asks MSDK whether WeChat is installed.
	 */
	public boolean velritoInstalledWeiXin(Context context) {
		return WGPlatform.WGIsPlatformInstalled(EPlatform.ePlatform_Weixin);
	}

}
