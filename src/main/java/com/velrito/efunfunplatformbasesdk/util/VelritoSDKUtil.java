/*
 * Helpers that check the active network and decode a raw resource as a bitmap.
 */
package com.velrito.efunfunplatformbasesdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络与图片工具
 */
public class VelritoSDKUtil {

	private static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service is treated like having no network, so the two public
		// checks then return false and -1.
		return manager == null ? null : manager.getActiveNetworkInfo();
	}

	/** 是否有可用的网络 */
	public static boolean checkNetworkState(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected();
	}

	/** 网络类型（ConnectivityManager.TYPE_*），无网络为 -1 */
	public static int checkNetworkType(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info == null ? -1 : info.getType();
	}

	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 stores two bytes per pixel instead of four and drops alpha; for example, a
		// 100x100 image takes 20,000 bytes rather than 40,000.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		return BitmapFactory.decodeStream(context.getResources().openRawResource(resId), null, opt);
	}
}
