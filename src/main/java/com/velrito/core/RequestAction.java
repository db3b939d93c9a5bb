/*
 * Base for network actions that report through Observable. Subclasses build the URL and headers,
 * call request, and fill map in responseHandle or requestFailHandle; notifyForm then wraps map in
 * a Form with the request type and success flag and sends it to every observer. A VolleyError from
 * the network or from responseHandle takes the failure path. All actions share one Volley queue,
 * created lazily from the application Context.
 */
package com.velrito.core;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

/**
 * 请求action的基类：发送请求，把结果集交给观察者
 */
public abstract class RequestAction extends Observable {

	/** 设置项：替换请求地址的协议与主机，例如 http://127.0.0.1:8080 */
	public static final String SERVER_PROPERTY = "velrito.server";

	private static RequestQueue queue;

	protected Context context;

	/** 结果集 */
	protected Map<String, Object> map = new HashMap<String, Object>();

	public RequestAction(Context context) {
		this.context = context;
	}

	/**
	 * Swaps in a fresh HashMap, so a Form that was already delivered keeps its old contents.
	 */
	public Map<String, Object> getEmptyMap() {
		map = new HashMap<String, Object>();
		return map;
	}

	public abstract void requestBefore();

	public abstract void requestFailHandle(VolleyError error, int requestType);

	/** 收到应答后由子类处理，出错时抛出 VolleyError */
	protected abstract void responseHandle(String response, int requestType) throws VolleyError;

	private static synchronized RequestQueue getQueue(Context context) {
		if (queue == null) {
			queue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return queue;
	}

	/**
	 * An unset or empty property returns url unchanged; otherwise the scheme and host are
	 * replaced, e.g. a server value S and a url whose path is /x.do?m=1 give S followed by
	 * /x.do?m=1, and a url with no path gives S alone.
	 */
	static String serverUrl(String url) {
		String server = System.getProperty(SERVER_PROPERTY);
		if (server == null || server.length() == 0) {
			return url;
		}
		int start = url.indexOf("://") + 3;
		int end = url.indexOf('/', start);
		return server + (end < 0 ? "" : url.substring(end));
	}

	protected void request(String url, final int requestType,
			final Map<String, String> headers, final Map<String, String> body, int timeoutMs) {
		requestBefore();
		// A null body selects GET; any non-null body selects POST, and getParams returns that body
		// as the form fields.
		StringRequest request = new StringRequest(body == null ? Request.Method.GET : Request.Method.POST,
				serverUrl(url), new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							responseHandle(response, requestType);
						} catch (VolleyError error) {
							fail(error, requestType);
							return;
						}
						notifyForm(requestType, true);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						fail(error, requestType);
					}
				}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return headers == null ? super.getHeaders() : headers;
			}

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return body;
			}
		};
		// Zero retries: each request is tried once, with timeoutMs as its timeout.
		request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 0, 1f));
		// Skips Volley's cache, so each call goes to the network.
		request.setShouldCache(false);
		getQueue(context).add(request);
	}

	private void fail(VolleyError error, int requestType) {
		requestFailHandle(error, requestType);
		notifyForm(requestType, false);
	}

	private void notifyForm(int requestType, boolean success) {
		setChanged();
		notifyObservers(new Form(requestType, map, success));
	}
}
