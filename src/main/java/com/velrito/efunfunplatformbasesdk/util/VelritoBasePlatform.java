/*
 * Process-wide holder for state shared between SDK pages: the signed-in user, the customer-service
 * user, and the listeners for binding and page closing. Pages reach it through the lazily created
 * singleton. The login page writes the user and reads the bind listener, and the CS page writes
 * the CS user. velritoBindGuestUser stores the bind listener before it starts the login page, so
 * the listener is in place by the time that page reports a result.
 */
package com.velrito.efunfunplatformbasesdk.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import com.velrito.efunfunplatformbasesdk.dto.VelritoCSUser;
import com.velrito.efunfunplatformbasesdk.dto.VelritoServerInfo;
import com.velrito.efunfunplatformbasesdk.dto.VelritoUser;
import com.velrito.efunfunplatformbasesdk.listener.VelritoBindListener;
import com.velrito.efunfunplatformbasesdk.listener.VelritoPageCloseListener;
import com.velrito.efunfunplatformbasesdk.ui.VelritoLoginActivity;

/**
 * 平台公共状态：登录用户、客服用户、充值页面的监听
 */
public class VelritoBasePlatform {

	public static boolean LOGIN_TYPE_FLAG = false;

	private static VelritoBasePlatform platform;

	private String key;
	private VelritoUser user;
	private VelritoCSUser csuser;
	private VelritoBindListener bindListener;
	private VelritoPageCloseListener pageCloseListener;

	/**
	 * synchronized so that two threads making the first call at the same moment cannot each create
	 * an instance.
	 */
	public static synchronized VelritoBasePlatform getInstance() {
		if (platform == null) {
			platform = new VelritoBasePlatform();
		}
		return platform;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public VelritoUser getUser() {
		return user;
	}

	public void setUser(VelritoUser user) {
		this.user = user;
	}

	public VelritoCSUser getCsuser() {
		return csuser;
	}

	public void setCsuser(VelritoCSUser csuser) {
		this.csuser = csuser;
	}

	public VelritoBindListener getBindListener() {
		return bindListener;
	}

	public void setBindListener(VelritoBindListener bindListener) {
		this.bindListener = bindListener;
	}

	public VelritoPageCloseListener getPageCloseListener() {
		return pageCloseListener;
	}

	public void setPageCloseListener(VelritoPageCloseListener pageCloseListener) {
		this.pageCloseListener = pageCloseListener;
	}

	/**
	 * 游客绑定账号：打开绑定页面
	 */
	public void velritoBindGuestUser(Activity activity, String roleName,
			VelritoBindListener bindListener, VelritoUser user,
			VelritoServerInfo server, String bindType) {
		// Stored before the page starts, because the login page looks this listener up when the
		// bind reply arrives. Any bindType other than "pay_bind_type" opens that page in plain
		// login mode.
		setBindListener(bindListener);
		Intent intent = new Intent(activity, VelritoLoginActivity.class);
		intent.putExtra("logintype", bindType);
		// The casts need both objects to implement Parcelable; otherwise a ClassCastException is
		// thrown here, before the page starts.
		intent.putExtra("userinfo", (Parcelable) user);
		intent.putExtra("server", (Parcelable) server);
		intent.putExtra("role", roleName);
		activity.startActivity(intent);
	}
}
