// Stand-in for Tencent MSDK: a share notification result.
package com.tencent.msdk.api;

public class ShareRet {
	public String desc;
}
