package com.velrito.efunfunplatformbasesdk.util;

/**
 * SDK 常量
 */
public class VelritoConstant {

	/** 当前使用的语言，例如 zh_TW */
	public static String VELRITO_LANGUAGE_STATE = "";
}
