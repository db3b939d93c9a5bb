/*
 * Mutable holder for the version reply, filled by VelritoCheckVersionAction only when the reply
 * code is 1000. Every field, isForce included, keeps the raw string from optString, so when filled
 * there a missing key reads as an empty string rather than null, and callers must parse any flags
 * themselves.
 */
package com.velrito.efunfunplatformbasesdk.dto;

/**
 * 版本信息
 */
public class VelritoVersionInfo {

	private String version;
	private String realVersion;
	private String isForce;
	private String updateContent;
	private String addContent;
	private String gamePackage;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getRealVersion() {
		return realVersion;
	}

	public void setRealVersion(String realVersion) {
		this.realVersion = realVersion;
	}

	public String getIsForce() {
		return isForce;
	}

	public void setIsForce(String isForce) {
		this.isForce = isForce;
	}

	public String getUpdateContent() {
		return updateContent;
	}

	public void setUpdateContent(String updateContent) {
		this.updateContent = updateContent;
	}

	public String getAddContent() {
		return addContent;
	}

	public void setAddContent(String addContent) {
		this.addContent = addContent;
	}

	public String getGamePackage() {
		return gamePackage;
	}

	public void setGamePackage(String gamePackage) {
		this.gamePackage = gamePackage;
	}
}
