/*
 * Stores the application Context of whatever Context init receives in a static field.
 */
package com.dravitia.push;

import android.content.Context;

/**
 * 游戏通知的帮助类，保存应用的 Context
 */
public class NotificationHelp {

	private static Context context;

	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
	}
}
