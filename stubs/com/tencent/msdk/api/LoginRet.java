// Stand-in for Tencent MSDK: a sign-in result or the kept login record.
package com.tencent.msdk.api;

public class LoginRet {
	public int flag = -1;
	public String desc;
	public int platform;
	public String open_id;
	public String pf;
	public String pf_key;
	String token;

	public String getAccessToken() {
		return token;
	}

	@Override
	public String toString() {
		return "LoginRet{flag=" + flag + ", desc=" + desc + ", platform=" + platform + ", open_id=" + open_id
				+ ", pf=" + pf + "}";
	}
}
