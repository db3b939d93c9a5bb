/*
 * User record that can be passed between components as a Parcelable or as a Serializable. Five
 * strings are written to a Parcel and read back by CREATOR in the same order, so the two lists
 * must change together. toString leaves out sessionid and value.
 */
package com.velrito.efunfunplatformbasesdk.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 平台用户
 */
public class VelritoUser implements Parcelable, Serializable {

	private String loginId;
	/**
	 * VelritoCheckSessionAction sends this with loginId as headers and includes both in its MD5
	 * signature.
	 */
	private String sessionid;
	private String state;
	private String userType;
	private String value;

	public String getLoginId() {
		return loginId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public int describeContents() {
		// 0 means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(loginId);
		dest.writeString(sessionid);
		dest.writeString(state);
		dest.writeString(userType);
		dest.writeString(value);
	}

	public static final Parcelable.Creator<VelritoUser> CREATOR = new Parcelable.Creator<VelritoUser>() {
		@Override
		public VelritoUser createFromParcel(Parcel in) {
			// Reads straight into a new instance in write order: loginId, sessionid, state,
			// userType, value.
			VelritoUser info = new VelritoUser();
			info.loginId = in.readString();
			info.sessionid = in.readString();
			info.state = in.readString();
			info.userType = in.readString();
			info.value = in.readString();
			return info;
		}

		@Override
		public VelritoUser[] newArray(int size) {
			return new VelritoUser[size];
		}
	};

	@Override
	public String toString() {
		return "VelritoUser[loginId=" + loginId + ", state=" + state + ", userType=" + userType + "]";
	}
}
