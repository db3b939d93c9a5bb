/*
 * Wraps Android logging so that error and warning messages are written only after
 * setInDevelope(true); by default both are dropped.
 */
package com.velrito.efunfunplatformbasesdk.util;

import android.util.Log;

/**
 * 日志：只在开发模式下输出
 */
public class VelritoLog {

	private static boolean inDevelope = false;

	public static void setInDevelope(boolean inDevelope) {
		VelritoLog.inDevelope = inDevelope;
	}

	public static void e(String tag, String msg) {
		if (inDevelope) {
			Log.e(tag, msg);
		}
	}

	public static void w(String tag, String msg) {
		if (inDevelope) {
			Log.w(tag, msg);
		}
	}
}
