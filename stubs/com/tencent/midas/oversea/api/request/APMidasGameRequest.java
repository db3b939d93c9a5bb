// Stand-in for Midas billing: the request describing the buyer and the item.
package com.tencent.midas.oversea.api.request;

public class APMidasGameRequest {
	public String offerId;
	public String openId;
	public String openKey;
	public String sessionId;
	public String sessionType;
	public String pf;
	public String pfKey;
	public String zoneId;
	public int resId;
	public String country;
	public String currency_type;
	public MpInfo mpInfo = new MpInfo();

	public static class MpInfo {
		public String payChannel;
		public String productid;
	}
}
