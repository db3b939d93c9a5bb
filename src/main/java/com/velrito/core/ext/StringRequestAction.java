/*
 * Text variant of RequestAction: responseHandle passes the body straight to stringRequestHandle
 * and has no parse step that could fail, so a delivered response is reported as a success. The
 * overloads differ only in body and timeout: the header-only one and the timeout one send a GET,
 * and the body one sends a POST when the body is non-null.
 */
package com.velrito.core.ext;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.velrito.core.RequestAction;

import java.util.Map;

/**
 * 返回文本的请求
 */
public abstract class StringRequestAction extends RequestAction {

	public StringRequestAction(Context context) {
		super(context);
	}

	public void getStringRequest(String url, int requestType, Map<String, String> headers) {
		getStringRequest(url, requestType, headers, DefaultRetryPolicy.DEFAULT_TIMEOUT_MS);
	}

	public void getStringRequest(String url, int requestType, Map<String, String> headers,
			Map<String, String> body) {
		request(url, requestType, headers, body, DefaultRetryPolicy.DEFAULT_TIMEOUT_MS);
	}

	public void getStringRequest(String url, int requestType, Map<String, String> headers,
			int timeoutMs) {
		request(url, requestType, headers, null, timeoutMs);
	}

	public abstract void stringRequestHandle(String response, int requestType);

	@Override
	protected void responseHandle(String response, int requestType) {
		stringRequestHandle(response, requestType);
	}
}
