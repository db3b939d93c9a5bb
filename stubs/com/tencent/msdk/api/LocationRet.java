// Stand-in for Tencent MSDK: a location notification result.
package com.tencent.msdk.api;

public class LocationRet {
	public String desc;
}
