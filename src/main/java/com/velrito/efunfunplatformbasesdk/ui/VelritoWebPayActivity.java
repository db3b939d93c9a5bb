/*
 * Full-screen web view that loads the address passed in the "url" extra, with JavaScript enabled
 * so that scripted pages run inside it.
 */
package com.velrito.efunfunplatformbasesdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页充值页面，打开 "url" 指定的地址
 */
public class VelritoWebPayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// 链接在本页面内打开，不跳到外部浏览器
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
