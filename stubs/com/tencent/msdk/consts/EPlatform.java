// Stand-in for Tencent MSDK: the sign-in platforms and their numeric ids.
package com.tencent.msdk.consts;

public enum EPlatform {
	ePlatform_None(0), ePlatform_Weixin(1), ePlatform_Facebook(2), ePlatform_Guest(5);

	private final int value;

	EPlatform(int value) {
		this.value = value;
	}

	public int val() {
		return value;
	}

	public static EPlatform getEnum(int value) {
		for (EPlatform p : values()) {
			if (p.value == value) {
				return p;
			}
		}
		return ePlatform_None;
	}
}
