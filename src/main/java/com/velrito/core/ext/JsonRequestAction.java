/*
 * Adds JSON parsing to RequestAction. responseHandle first passes the raw text to the
 * stringRequestSuccess hook, then parses it as a JSONObject and hands the result to
 * jsonRequestHandle. Text that is not a JSON object becomes a ParseError, which the base turns
 * into a requestFailHandle call and a failed Form.
 */
package com.velrito.core.ext;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.velrito.core.RequestAction;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回 JSON 对象的请求
 */
public abstract class JsonRequestAction extends RequestAction {

	public JsonRequestAction(Context context) {
		super(context);
	}

	public void getJsonRequest(String url, int requestType, Map<String, String> headers) {
		// A null body makes the base send a GET.
		getJsonRequest(url, requestType, headers, null);
	}

	public void getJsonRequest(String url, int requestType, Map<String, String> headers,
			Map<String, String> body) {
		request(url, requestType, headers, body, DefaultRetryPolicy.DEFAULT_TIMEOUT_MS);
	}

	public abstract void jsonRequestHandle(JSONObject json, int requestType);

	/** 收到原始应答时的钩子 */
	public void stringRequestSuccess(String response, int requestType) {
	}

	@Override
	protected void responseHandle(String response, int requestType) throws VolleyError {
		stringRequestSuccess(response, requestType);
		JSONObject json;
		try {
			json = new JSONObject(response);
		} catch (JSONException e) {
			throw new ParseError(e);
		}
		jsonRequestHandle(json, requestType);
	}
}
