// Stand-in for Tencent MSDK: the app ids and keys given at initialization.
package com.tencent.msdk.api;

public class MsdkBaseInfo {
	public String wxAppId;
	public String wxAppKey;
	public String fbAppId;
	public String fbAppKey;
	public String qkAppId;
	public String qkAppKey;
	public String offerId;
}
