// Stand-in for Midas billing: network region names.
package com.tencent.midas.oversea.network.http;

public class APNetCfg {
	public static final String IDC_HK = "hk";
}
