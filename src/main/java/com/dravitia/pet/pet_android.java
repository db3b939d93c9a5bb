/*
 * Hosts a Cocos2d-x game in one Android activity and bridges it to a login and payment SDK. Static
 * methods called from Lua reach the single instance through self, and results go back by calling
 * Lua global functions on the GL thread. Startup shows a launcher image over a placeholder GL view
 * and runs the SDK version check. Only when that check succeeds does InitTask unpack resources and
 * hand the container to the engine's init. Login callbacks store the user and server that later
 * server, pay and feedback calls read, and submitRoleInfo fills the roleInfo map those calls also
 * read.
 */
package com.dravitia.pet;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.velrito.efunfunplatformbasesdk.dto.VelritoServerInfo;
import com.velrito.efunfunplatformbasesdk.listener.VelritoChangeServiceListener;
import com.velrito.efunfunplatformbasesdk.listener.VelritoCheckVersionListener;
import com.velrito.efunfunplatformbasesdk.listener.VelritoUserServiceListener;
import com.velrito.wechat.dto.VelritoWxUser;
import com.velrito.wechat.listener.VelritoMSDKListener;
import com.velrito.wechat.listener.VelritoMSDKPayListener;
import com.velrito.wechat.util.VelritoMSDKPlatform;
import com.dravitia.push.NotificationHelp;
import com.dravitia.util.UnzipHelper;
import com.dravitia.webview.GleeWebView;
import com.igexin.sdk.PushManager;
import com.tencent.xmspmt.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Every static bridge method dereferences self, so they work only after onCreate has run, and they
 * assume one live instance.
 */
public class pet_android extends Cocos2dxActivity
{
	/**
	 * SDK facade obtained in initSDK; the lifecycle overrides call it unconditionally, so initSDK
	 * must run during onCreate before any of them.
	 */
	VelritoMSDKPlatform mPlatform;
	/**
	 * Set by the login listener on code "0"; serverLogin, serverSwitch, pay and feedback read it.
	 */
	private VelritoWxUser mUser;
	/**
	 * Current server, set at login and replaced by serverSwitch; read by getServerName,
	 * getServerId, pay and feedback.
	 */
	VelritoServerInfo mServerInfo;

	private VelritoMSDKListener mLoginListener;

	private VelritoMSDKPayListener mPayListener;

	/**
	 * Application captured in onCreate so getUUID can reach system services through a static
	 * field.
	 */
	public static Application app;


	public static void  serverLogin()
	{

		// Checks the logged-in user against the current server; result 0 notifies Lua on the GL
		// thread, and any other result only shows the SDK message.
		self.mPlatform.velritoUserServiceLogin(self, self.mUser, self.mServerInfo,
				new VelritoUserServiceListener() {

					@Override
					public void onUserServiceResult(int result, String msg,
							VelritoServerInfo serverinfo) {
						Log.d("Test", "Result:" + result + "  msg:" + msg);
						if (result == 0) {
							self.runOnGLThread(new Runnable(){
								@Override
								public void run() {								
									Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onServerLoginCheckSuccess", "");
								}
								});
						} else {
							Toast.makeText(self, msg, Toast.LENGTH_LONG).show();
						}
					}
				});
	}

	public static void  serverSwitch()
	{
		// Only a success callback is handled; the new server is stored before Lua is told, so
		// getServerName and getServerId called from onServerSwitchSuccess already see it.
		self.mPlatform.velritoChangeService(self, self.mUser.getLoginId(),
				new VelritoChangeServiceListener() {
					public void changeSuccess(VelritoServerInfo newserver) {
						self.mServerInfo = newserver;
						self.runOnGLThread(new Runnable(){

							@Override
							public void run() {
								Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onServerSwitchSuccess", "");
								
							}
						});
					}
				});

	}
	public static String getServerName() {
		Log.d("Test","ServerName:"+self.mServerInfo.getName());
		return self.mServerInfo.getName();
	}
	public static String getServerId() {
		String idString = self.mServerInfo.getServerid();
		Log.d("Test","OriginalServerId:"+idString);
		String s=null;
		// trailing digits of the SDK server id
		Pattern p =Pattern.compile("\\d+$");
		Matcher m=p.matcher(idString);
		// The pattern is anchored at the end, so at most one match is found: an id like "s12"
		// yields "12", and an id ending in a non-digit leaves s null.
		while (m.find()) {
			 s = m.group();
			 Log.d("Test","ServerId:"+s);
		}
		return s;
	}

	/**
	 * These lifecycle and result overrides call super first and then forward the same event to the
	 * SDK; onStart is the only one not forwarded.
	 */
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		mPlatform.onNewIntentWx(intent);
	}

	protected void onRestart() {
		super.onRestart();
		mPlatform.onRestartWx();
	}

	@Override
	public void onBackPressed() {
		Log.d("Test", "OnBackPressed");
		// Back never closes the activity directly: OK goes through exit(), and Cancel only
		// dismisses the dialog.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(R.string.app_name);
		dialog.setIcon(R.drawable.icon);
		dialog.setMessage(R.string.exit_dialog_title);
		dialog.setPositiveButton(R.string.ok_btn_text,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						exit();
					}
				});
		dialog.setNegativeButton(R.string.cancel_btn_text,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						return;
					}
				});
		dialog.show();
	}

	protected void onResume() {
		Log.d("Test", "----------onResume---------");
		super.onResume();
		mPlatform.onResumeWx();
	}

	protected void onStart() {
		Log.d("Test", "----------onStart---------");
		super.onStart();
	}

	protected void onStop() {
		Log.d("Test", "----------onStop---------");
		super.onStop();
		mPlatform.onStopWx();
	}

	protected void onPause() {
		Log.d("Test", "----------onPause---------");
		super.onPause();
		mPlatform.onPauseWx();
	}

	protected void onDestroy() {
		Log.d("Test", "----------onDestroy---------");
		super.onDestroy();
		mPlatform.onDestroyWx();
		// Ends the whole process after the SDK is told, so static state such as self and roleInfo
		// does not survive into a relaunch.
		System.exit(0);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mPlatform.onActivityResultWx(requestCode, resultCode, data);
	}

	/**
	 * Points at the most recently created instance; assigned first thing in onCreate.
	 */
	public static pet_android self;

	/**
	 * Guards InitTask so a repeated successful version-check callback starts it at most once.
	 */
	private boolean mLoad = false;

	private static Map<String, String> roleInfo;
	static {
		// Loads the native game library when the class is initialised, before onCreate runs.
		System.loadLibrary("game");
	}

	/**
	 * Start of the launcher timing; InitTask resets it on a background thread and
	 * getTimeOfLauncherViewStay reads it on the UI thread, hence volatile.
	 */
	private volatile long time = System.currentTimeMillis();

	private FrameLayout mGameView;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// self and app are set before super.onCreate so any static bridge call during engine setup
		// finds them; the handler is created before anything posts to it.
		self = this;
		pet_android.app = getApplication();
		super.onCreate(savedInstanceState);
		mLauncherLogicHandler=new Handler();

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mGameView = new FrameLayout(this);
		mGameView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Placeholder GL view with an empty renderer, added at 0 by 0 size; it fills the container
		// until InitTask.onPostExecute removes all views and passes the container to init.
		GLSurfaceView gl = new GLSurfaceView(this) {
			@Override
			protected void onDetachedFromWindow() {
				Log.d("Test",
						"------------------onDetachedFromWindow---------------------");
				super.onDetachedFromWindow();
			}
		};
		gl.setRenderer(new GLSurfaceView.Renderer() {	
			@Override
			public void onSurfaceCreated(GL10 gl, EGLConfig config) {
				
			}
			
			@Override
			public void onSurfaceChanged(GL10 gl, int width, int height) {
				
			}
			
			@Override
			public void onDrawFrame(GL10 gl) {
				
			}
		});
		mGameView.addView(gl, 0, 0);
		setContentView(mGameView);

		mLauncherView = createLauncherView();
		// The launcher image covers the whole window above the game view until mOnLaunchFinish
		// hides it.
		addContentView(mLauncherView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		initSDK(savedInstanceState);
		NotificationHelp.init(this);
		PushManager.getInstance().initialize(this.getApplicationContext());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		// Logs the signing-certificate digest for this package; the result is not stored.
		getHashKey(getPackageName());
			// After one second the launcher switches to the second loading image while the version
			// check and InitTask run.
			mLauncherLogicHandler.postDelayed(new Runnable() {
				public void run() {
					mLauncherView.setImageResource(R.drawable.img_loading2);
				}
			}, 1000);
	}

	private void initSDK(Bundle savedInstanceState) {
		VelritoMSDKPlatform.initPlatform(this, savedInstanceState);
		mPlatform = VelritoMSDKPlatform.getInstance();
		// Status 400 before the end exits, 200 at the end starts InitTask once, and 300 before the
		// end shows an error toast; every other status and end combination is ignored.
		mPlatform.velritoAdAndVersion(this, new VelritoCheckVersionListener() {

			public void onCheckVersionResult(int status, boolean end) {
				Log.d("Test", "onCheckVersionResult:" + status);
				if (status == 400 && !end) {					
					exit();
				} else if(status == 200 && end){
					if(!mLoad) {
						new InitTask().execute();
						mLoad = true;
					}
				}  
				else if(status == 300 && !end){
					Toast.makeText(self, R.string.check_version_error, Toast.LENGTH_LONG).show();
				}
			}
		});


		// Login result handler shared by wxLogin, fbLogin, guestLogin and autoLogin.
		mLoginListener = new VelritoMSDKListener() {
			public void onLoginResult(String code, String msg,
					VelritoWxUser user, VelritoServerInfo serverinfo) {
				Log.d("Test", "LoginResult Code:" + code + " Msg:" + msg);
				// Code "0" without server info only shows a toast, leaving needSdkLogin set and
				// Lua unnotified; codes other than "0" and "-1" are ignored.
				if ("0".equals(code)) {
					self.mUser = user;
					self.mServerInfo=serverinfo;
					if (self.mServerInfo == null) {
						Toast.makeText(self, R.string.servernull, Toast.LENGTH_LONG).show();
					}else {
						Log.d("Test", serverinfo.toString());
						runOnGLThread(new Runnable(){

							@Override
							public void run() {
								// Lua's onSdkLogout is queued on the GL thread before
								// onSdkLoginSuccess, so it runs first.
								Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onSdkLogout", "");
							}
							
						});
						// Cleared so a later sdkLogin does not auto-login again until sdkLogout
						// sets it back.
						needSdkLogin = false;
						String pushClientID = PushManager.getInstance().getClientid(self);
						mLogSdkUid = user.getLoginId();
						final String loginInfo = mLogSdkUid + "&" + user.getWxPf() + "&&"
								+ user.getWxType() + "&"
								+ String.format("android.getui://%s", pushClientID);
						Log.d("Test","LoginInfo:"+loginInfo);
 						runOnGLThread(new Runnable(){

							@Override
							public void run() {
								Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onSdkLoginSuccess", loginInfo);
							}
							
						});
						
					}
				} else if ("-1".equals(code)) {
					Toast.makeText(self, msg, Toast.LENGTH_LONG).show();
					runOnGLThread(new Runnable(){

						@Override
						public void run() {
							Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onSdkLoginFailed", "");
						}
						
					});
				}
			}
		};
		mPayListener = new VelritoMSDKPayListener() {
			// The code is not inspected: every pay result shows the SDK message and notifies Lua's
			// onPayFinish.
			public void onPayResult(String code, String msg) {
				Toast.makeText(self, msg, Toast.LENGTH_LONG).show();
				runOnGLThread(new Runnable(){
					@Override
					public void run() {
						Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onPayFinish", "");
					}
				});
			}



			public void onFillPointResult(String code, String msg) {
			}
		};
	}

	public static void sdkLogin() {
		self.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				self.doSdkLogin();
			}
		});
	}

	/**
	 * Reads the role id from roleInfo, so submitRoleInfo must have run first.
	 */
	public static void payFillPoint() {
		self.runOnUiThread(new Runnable() {

			public void run() {
				self.mPlatform.InitWalletSdk(self,
						self.mUser,
						self.mServerInfo.getServerid(),
						roleInfo.get("Role_Id"));
							
			}
		});
	}

	public static void wxLogin() {
		self.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				self.mPlatform.loginWX(self.mLoginListener);
			}
		});
	}

	public static boolean isWeixinInstalled() {
		return self.mPlatform.velritoInstalledWeiXin(self);
	}

	public static void fbLogin() {
		self.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				self.mPlatform.loginFB(self.mLoginListener);
			}
		});
	}

	public static void guestLogin() {
		self.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				self.mPlatform.loginGuest(self.mLoginListener);
			}
		});
	}

	private Handler mLauncherLogicHandler;
	/**
	 * Hides and drops the launcher image; the null check turns later runs into no-ops, since both
	 * onGLViewLoaded and doSdkLogin post it.
	 */
	private Runnable mOnLaunchFinish = new Runnable() {
		public void run() {
			if (mLauncherView != null) {
				mLauncherView.setVisibility(View.GONE);
				mLauncherView = null;
			}
		}
	};
    private ImageView mLauncherView;
	/**
	 * Unlike onAccountSwitchBtnClick, this also tells Lua and sets needSdkLogin so the next
	 * sdkLogin auto-logins.
	 */
	public static void sdkLogout() {
		self.runOnUiThread(new Runnable() {

			public void run() {
				self.mPlatform.loginOut();
				self.runOnGLThread(new Runnable(){
					@Override
					public void run() {
						Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onSdkLogout", "");
					}
				});
				self.needSdkLogin = true;
			}

		});
	}

	public ImageView createLauncherView()
	{
		ImageView launcherView = new ImageView(this);
		launcherView.setImageResource(R.drawable.img_loading);
		launcherView.setScaleType(ImageView.ScaleType.FIT_XY);
		launcherView.setVisibility(View.VISIBLE);
		return launcherView;
	}

	/**
	 * Time left, never below zero, of a 3000 ms launcher stay counted from time: 1200 ms elapsed
	 * gives 1800, and 3500 ms gives 0.
	 */
	private long getTimeOfLauncherViewStay() {
		long t = 3000l - (System.currentTimeMillis() - time);
		if (t <= 0) {
			t = 0l;
		}
		return t;
	}
	/**
	 * True until a login that brings server info; doSdkLogin does nothing while it is false.
	 */
	boolean needSdkLogin = true;
	private String mLogSdkUid;
	public void doSdkLogin() {
		
		if (needSdkLogin) {

			final Runnable r = new Runnable() {

				public void run() {
					self.mPlatform.autoLogin(self.mLoginListener);
				}

			};

			// Waits out the remaining launcher time, hides the launcher, then starts auto-login
			// 100 ms later.
			mLauncherLogicHandler.postDelayed(new Runnable() {
				public void run() {
					mOnLaunchFinish.run();	
					mLauncherLogicHandler.postDelayed(r, 100);
				}
			}, getTimeOfLauncherViewStay());

		}
	}
	
	@SuppressLint("NewApi")
	private class InitTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Unpacks via UnzipHelper off the UI thread, then sleeps a fixed 2000 ms if that took
		 * under 2 s, otherwise not at all: 500 ms of work ends after about 2500 ms, and 2500 ms of
		 * work ends at once.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			self.time = System.currentTimeMillis();
				UnzipHelper.init(self);

			try {
				Thread.sleep(System.currentTimeMillis() - self.time < 2000 ? 2000
						: 0);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			mGameView.removeAllViews();
			init(mGameView);
			GleeWebView.init(self);
		}
	}

	/**
	 * Reads a value from the application's manifest meta-data; returns null when the package
	 * lookup fails.
	 */
	private Object getMetaData(final String key) {
		Object o = null;
		try {
			ApplicationInfo appInfo = getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA);
			o = appInfo.metaData.get(key);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			o = null;
		}
		return o;
	}

	public static String getChannelName() {
		return (String) self.getMetaData("REKOO_CHANNEL");
	}

	/**
	 * The high 64 bits are the ANDROID_ID hash; the low 64 put the device-id hash in the top half
	 * and the SIM-serial hash in the bottom half. The 0xffffffffL mask keeps a negative serial
	 * hash from sign-extending over the device-id half. String.valueOf turns a null id into
	 * "null", which still hashes.
	 */
	public static String getUUID() {
		TelephonyManager tm = (TelephonyManager) app.getBaseContext()
				.getSystemService(Context.TELEPHONY_SERVICE);

		String tmDevice = String.valueOf(tm.getDeviceId());
		String tmSerial = String.valueOf(tm.getSimSerialNumber());
		String androidID = Settings.Secure.getString(app.getContentResolver(),
				Settings.Secure.ANDROID_ID);

		UUID uuid = new UUID(androidID.hashCode(), ((long) tmDevice.hashCode()
				<< 32 | (tmSerial.hashCode() & 0xffffffffL)));

		return uuid.toString();
	}

	public static int getPlatformID() {
		// The ID getters unbox the meta-data value, so each key has to be declared as an integer
		// in the manifest.
		return (Integer) self.getMetaData("PlatformID");
	}

	public static int getChannelID() {
		return (Integer) self.getMetaData("ChannelID");
	}

	public static int getRkChannelID() {
		return (Integer) self.getMetaData("RkChannelID");
	}

	public static int getRkGid() {
		return (Integer) self.getMetaData("RK_GAMEID");
	}
	
	/**
	 * 记录创建的角色名
	 * */
	public static void sendRoleCreateInfo(String roleName) {
		// Writes into the map that submitRoleInfo creates; a later submitRoleInfo replaces the
		// whole map, this name included.
		roleInfo.put("Role_Name", roleName);
	}
	
	/**
	 * 记录角色信息
	 */
public static void submitRoleInfo(int roleId, String roleName, int roleLevel, int coin,
					   int vipLevel, String guildName, String serverName, int serverId) {
	// A new map on every call, so keys from earlier calls, including a name set by
	// sendRoleCreateInfo, are dropped.
	roleInfo = new HashMap<String, String>();
	roleInfo.put("Role_Id", String.valueOf(roleId));
	roleInfo.put("Role_Name", roleName);
	roleInfo.put("Role_Grade", String.valueOf(roleLevel));
	roleInfo.put("Role_Balance", String.valueOf(coin));
	roleInfo.put("Role_Vip", String.valueOf(vipLevel));
	roleInfo.put("Role_UserParty", guildName);
	roleInfo.put("Server_Name", serverName);
	roleInfo.put("Server_Id", String.valueOf(serverId));
}

/**
 * Maps product numbers 1 to 7 to store ids for the "gwallet" or "mol_acct" channel. Numbers 3 to 6
 * map to suffixes 4 to 7, and 7 maps to suffix 3, so proId 3 on "gwallet" gives
 * "product_xmspmt_id_4". An unknown channel or number returns an empty string.
 */
private static String getProductId(int proId, String channel) {
	
	if(channel.equals("gwallet")) {
		switch (proId) {
		case 1:
			return "product_xmspmt_id_1";
		case 2:
			return "product_xmspmt_id_2";
		case 3:
			return "product_xmspmt_id_4";
		case 4:
			return "product_xmspmt_id_5";
		case 5:
			return "product_xmspmt_id_6";
		case 6:
			return "product_xmspmt_id_7";
		case 7:
			return "product_xmspmt_id_3";
		default:
			break;
		}
	} else if(channel.equals("mol_acct")) {
		switch (proId) {
		case 1:
			return "product_xmspmt_mol_id_1";
		case 2:
			return "product_xmspmt_mol_id_2";
		case 3:
			return "product_xmspmt_mol_id_4";
		case 4:
			return "product_xmspmt_mol_id_5";
		case 5:
			return "product_xmspmt_mol_id_6";
		case 6:
			return "product_xmspmt_mol_id_7";
		case 7:
			return "product_xmspmt_mol_id_3";
		default:
			break;
		}
	}

	return "";
}
	public static void pay(String proDes, String orderId, int amount, int proId,
			String proName, float proPrice, String extInfo, final String channel) {
		// Resolved on the caller's thread and captured as final for the UI-thread runnable; the
		// SDK receives only the product id, channel, stored user, server and role id.
		final String productID = getProductId(proId, channel);
		self.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				self.mPlatform.payVelritoWallet(self,
						self.mUser,
						self.mServerInfo.getServerid(),
						roleInfo.get("Role_Id"),
						productID, channel,
						R.drawable.unipay_abroad_iconzuan, self.mPayListener);
			}
		});
	}

	/**
	 * onPause is called before finish so the SDK gets the pause event.
	 */
	public static void exit() {
		self.runOnUiThread(new Runnable() {
			public void run() {
				self.onPause();
				self.finish();
			}
		});
	}

	public static String getDeviceUID() {
		return getUUID();
	}

	public static String getOsVersion() {
		return "android-" + android.os.Build.VERSION.RELEASE;
	}

	public static String getDeviceName() {
		return android.os.Build.MANUFACTURER + "-" + android.os.Build.PRODUCT;
	}

	/**
	 * Gives the active network's type name, or an empty string when there is no connectivity
	 * service or no active network.
	 */
	public static String getNetType() {
		ConnectivityManager manager = (ConnectivityManager) self.getSystemService(Context.CONNECTIVITY_SERVICE);
		String typeName = "";
		if(manager!=null){
			NetworkInfo networkinfo = manager.getActiveNetworkInfo();
			if (networkinfo != null) {
				typeName = networkinfo.getTypeName();
			}
	    }
		return typeName;
	}

	/**
	 * Empty string when the telephony service or its device id is missing.
	 */
	public static String getImei() {
		String Imei = "";
		TelephonyManager tm=(TelephonyManager) self.getSystemService(Context.TELEPHONY_SERVICE);
		if(tm!=null&&tm.getDeviceId()!=null)
		{
			Imei = tm.getDeviceId();
		}
		return Imei;
	}

	public static String getVersionName() {
		String versionName = "";
		// Stays empty if the package lookup fails.
		try {
			versionName = self.getPackageManager().getPackageInfo(self.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
	
	public static void onGLViewLoaded() {
		// Hides the launcher 2000 ms after the engine reports its GL view loaded.
		self.mLauncherLogicHandler.postDelayed(self.mOnLaunchFinish, 2000);
	}
	public static void recordEvent(String eventType, String event, float value) {
		Log.d("Test", "RecordEvent:" + eventType + " " + event + " "+value);
	}
	public static void feedback() {
		// Reads the logged-in user, current server and role name from roleInfo, so login and
		// submitRoleInfo must come first.
		self.mPlatform.velritoCSCenter(self, self.mUser.getLoginId(), roleInfo.get("Role_Name"), self.mServerInfo.getServerid(),
				self.mServerInfo.getName(), roleInfo.get("Role_Name"));
	}
	
	public static void onFacebookBtnClick() {
		self.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				Uri uri = Uri.parse("https://www.facebook.com/sample.studio/");
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				self.startActivity(it);
			}
		});  
	}
	
	/**
	 * Only logs out of the SDK; Lua is not notified and needSdkLogin is left unchanged.
	 */
	public static void onAccountSwitchBtnClick() {
		self.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				self.mPlatform.loginOut();
				
			}
		});  
	}
	
	public static void onVisitorBindingBtnClick() {
		self.runOnUiThread(new Runnable(){
			@Override
			public void run() {
			}
		});  
	}
	public void getHashKey(String packageName) 
    {
		try {
			PackageInfo info = getPackageManager().getPackageInfo(packageName,PackageManager.GET_SIGNATURES);
			// Logs a Base64 SHA digest for each signing certificate; a failed lookup or digest is
			// only logged.
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.e("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} 
		catch (PackageManager.NameNotFoundException e) 
		{
			Log.e("main", "NameNotFoundException");
		} 
		catch (NoSuchAlgorithmException e) 
		{
			Log.e("main", "NoSuchAlgorithmException");
		}
	}
}
