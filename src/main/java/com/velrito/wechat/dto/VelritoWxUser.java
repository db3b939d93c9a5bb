/*
 * Value holder for the signed-in user's login id, open id, pf and type, all set once in the
 * constructor. openId is stored but has no getter.
 */
package com.velrito.wechat.dto;

/**
 * MSDK 登录后的游戏用户
 */
public class VelritoWxUser {

	private String loginId;
	private String openId;
	private String wxPf;
	private String wxType;

	public VelritoWxUser(String userid, String openId, String pf, String type) {
		this.loginId = userid;
		this.openId = openId;
		this.wxPf = pf;
		this.wxType = type;
	}

	public String getLoginId() {
		return loginId;
	}

	public String getWxPf() {
		return wxPf;
	}

	public String getWxType() {
		return wxType;
	}
}
