// Stand-in for Tencent MSDK: signs in per device and platform and keeps one login record in preferences.
package com.tencent.msdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

import com.tencent.msdk.consts.EPlatform;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.UUID;

public class WGPlatform {
	private static Activity activity;
	private static WGPlatformObserver observer;

	public static void Initialized(Activity a, MsdkBaseInfo baseInfo, Bundle savedInstanceState) {
		activity = a;
	}

	public static void WGSetObserver(WGPlatformObserver o) {
		observer = o;
	}

	private static SharedPreferences prefs() {
		return activity.getApplicationContext().getSharedPreferences("msdk_login", Context.MODE_PRIVATE);
	}

	public static void WGLogin(EPlatform p) {
		LoginRet ret = new LoginRet();
		ret.platform = p.val();
		if (p == EPlatform.ePlatform_Weixin && !WGIsPlatformInstalled(p)) {
			ret.flag = 2000;
			observer.OnLoginNotify(ret);
			return;
		}
		// MSDK gets the open id and access token from the chosen platform's own sign-in; this stub
		// makes them up on the device instead: the open id is an MD5 of the Android ID and
		// platform number, prefixed G_ for guests, and the token is a random UUID.
		Context ctx = activity.getApplicationContext();
		String androidId = String.valueOf(Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID));
		ret.flag = 0;
		ret.open_id = (p == EPlatform.ePlatform_Guest ? "G_" : "") + md5(androidId + "|" + p.val());
		ret.pf = "android_" + p.name().substring("ePlatform_".length()).toLowerCase();
		ret.pf_key = md5(ret.pf + ret.open_id);
		ret.token = UUID.randomUUID().toString();
		prefs().edit().putInt("platform", ret.platform).putString("open_id", ret.open_id).putString("pf", ret.pf)
				.putString("pf_key", ret.pf_key).putString("token", ret.token).commit();
		observer.OnLoginNotify(ret);
	}

	public static void WGLoginWithLocalInfo() {
		LoginRet ret = new LoginRet();
		WGGetLoginRecord(ret);
		if (ret.flag != 0) {
			ret.flag = -2;
		}
		observer.OnLoginNotify(ret);
	}

	public static void WGGetLoginRecord(LoginRet ret) {
		SharedPreferences sp = prefs();
		if (!sp.contains("open_id")) {
			return;
		}
		ret.flag = 0;
		ret.platform = sp.getInt("platform", 0);
		ret.open_id = sp.getString("open_id", null);
		ret.pf = sp.getString("pf", null);
		ret.pf_key = sp.getString("pf_key", null);
		ret.token = sp.getString("token", null);
	}

	public static boolean WGLogout() {
		prefs().edit().clear().commit();
		return true;
	}

	public static boolean WGIsPlatformInstalled(EPlatform p) {
		String pkg;
		if (p == EPlatform.ePlatform_Weixin) {
			pkg = "com.tencent.mm";
		} else if (p == EPlatform.ePlatform_Facebook) {
			pkg = "com.facebook.katana";
		} else {
			return true;
		}
		try {
			activity.getApplicationContext().getPackageManager().getPackageInfo(pkg, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, d));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static void onResume() {
	}

	public static void onPause() {
	}

	public static void onStop() {
	}

	public static void onRestart() {
	}

	public static void onDestory(Activity a) {
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public static void handleCallback(Intent intent) {
	}
}
