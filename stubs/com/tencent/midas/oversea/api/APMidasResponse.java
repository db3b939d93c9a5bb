// Stand-in for Midas billing: the answer to one pay call.
package com.tencent.midas.oversea.api;

public class APMidasResponse {
	public int resultCode;
	public String resultMsg;
	public String newbillno;
	public int realSaveNum;
	public int payChannel;
	public String payReserve2;

	@Override
	public String toString() {
		return "APMidasResponse{resultCode=" + resultCode + ", resultMsg=" + resultMsg + ", newbillno=" + newbillno
				+ ", realSaveNum=" + realSaveNum + ", payChannel=" + payChannel + ", payReserve2=" + payReserve2 + "}";
	}
}
