/*
 * Has no setters and carries what a RequestAction sends to its observers: the request type that
 * tells callers which call finished, the action's result map and whether the call succeeded.
 */
package com.velrito.core;

import java.util.Map;

/**
 * 请求结果：请求类型、结果集以及是否成功
 */
public class Form {

	private int requestType;
	private Map<String, Object> data;
	private boolean success;

	public Form(int requestType, Map<String, Object> data, boolean success) {
		this.requestType = requestType;
		this.data = data;
		this.success = success;
	}

	public int getRequestType() {
		return requestType;
	}

	public Map<String, Object> getData() {
		return data;
	}

	public boolean isSuccess() {
		return success;
	}

	@Override
	public String toString() {
		return "Form[" + requestType + "," + success + "," + data + "]";
	}
}
