/*
 * Saves and loads a user's server record, keyed by user id, in two places: the app's private
 * preferences and a per-user file under velrito/ on external storage. Both stores hold the string
 * from VelritoMADKFileUtils.setObjectWithBase64Encoded and read it back with
 * getObjectWithBase64Decoded. For an unknown user, either getter returns null rather than failing.
 */
package com.velrito.efunfunplatformbasesdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.velrito.efunfunplatformbasesdk.dto.VelritoUserService;
import com.velrito.wechat.util.VelritoMADKFileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 用户服务器的本地保存：应用的 SharedPreferences 以及外部存储上每个用户一个文件
 */
public class VelritoUserServiceHelp {

	private static final String PREFS = "velrito_user_server";

	public VelritoUserService getUserServer(Context context, String userId) {
		String value = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
				.getString(userId, null);
		return value == null ? null : VelritoMADKFileUtils
				.<VelritoUserService> getObjectWithBase64Decoded(value);
	}

	public void saveUserServer(Context context, VelritoUserService userService) {
		SharedPreferences.Editor edit = context.getSharedPreferences(PREFS,
				Context.MODE_PRIVATE).edit();
		edit.putString(userService.getUserId(),
				VelritoMADKFileUtils.setObjectWithBase64Encoded(userService));
		// commit writes synchronously, so the record can be read as soon as this returns.
		edit.commit();
	}

	private File getFile(String userId) {
		return new File(Environment.getExternalStorageDirectory(), "velrito/" + userId);
	}

	public boolean fileIsExist(String userId) {
		return getFile(userId).exists();
	}

	public VelritoUserService getUserServerByFile(String userId) throws IOException {
		File file = getFile(userId);
		if (!file.exists()) {
			return null;
		}
		// The buffer is sized to the whole file so the stored text is decoded in one piece.
		byte[] data = new byte[(int) file.length()];
		FileInputStream in = new FileInputStream(file);
		try {
			in.read(data);
		} finally {
			in.close();
		}
		return VelritoMADKFileUtils.getObjectWithBase64Decoded(new String(data, "UTF-8"));
	}

	public void saveUserServer(VelritoUserService userService) throws IOException {
		File file = getFile(userService.getUserId());
		// Creates the velrito directory first so the stream can be opened on a device where it
		// doesn't exist yet.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(VelritoMADKFileUtils.setObjectWithBase64Encoded(userService).getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}
}
