/*
 * Base64-encodes bytes into a single string with no line breaks, using Android's encoder.
 */
package com.velrito.efunfunplatformbasesdk.util;

import android.util.Base64;

/**
 * Base64 编码
 */
public class VelritoBase64 {

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
