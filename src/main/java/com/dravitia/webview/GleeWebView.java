/*
 * Keeps the Activity passed to init in a static field.
 */
package com.dravitia.webview;

import android.app.Activity;

/**
 * 游戏内网页的帮助类，保存承载网页的 Activity
 */
public class GleeWebView {

	private static Activity activity;

	public static void init(Activity act) {
		activity = act;
	}
}
