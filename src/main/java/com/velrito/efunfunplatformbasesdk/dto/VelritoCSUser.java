/*
 * Read-only holder for user, server and role details, all set once by the constructor and never
 * changed. getGameName and getGameCode return fixed literals rather than stored fields, so every
 * instance reports the same values for them.
 */
package com.velrito.efunfunplatformbasesdk.dto;

/**
 * 在线客服的提问用户
 */
public class VelritoCSUser {

	private String userId;
	private String userName;
	private String serverCode;
	private String serverName;
	private String roleName;

	public VelritoCSUser(String userId, String userName, String serverCode,
			String serverName, String roleName) {
		this.userId = userId;
		this.userName = userName;
		this.serverCode = serverCode;
		this.serverName = serverName;
		this.roleName = roleName;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getServerCode() {
		return serverCode;
	}

	public String getServerName() {
		return serverName;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getGameName() {
		return "xmspmt";
	}

	public String getGameCode() {
		return "SPMT";
	}
}
