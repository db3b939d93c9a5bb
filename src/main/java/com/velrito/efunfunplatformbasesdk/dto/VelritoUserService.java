/*
 * Server record extended with the owning user's id; getServerInfo returns this same object, typed
 * as its parent.
 */
package com.velrito.efunfunplatformbasesdk.dto;

/**
 * 用户所在的服务器
 */
public class VelritoUserService extends VelritoServerInfo {

	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public VelritoServerInfo getServerInfo() {
		return this;
	}
}
