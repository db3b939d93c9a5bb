// Stand-in for Tencent MSDK: a wakeup notification result.
package com.tencent.msdk.api;

public class WakeupRet {
	public String desc;
}
