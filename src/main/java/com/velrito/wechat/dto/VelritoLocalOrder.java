/*
 * Holds one pending Midas order: its game request, order number, pay status and server code.
 */
package com.velrito.wechat.dto;

import com.tencent.midas.oversea.api.request.APMidasGameRequest;

public class VelritoLocalOrder {
	private APMidasGameRequest gameRequest;
	private String orderNo;
	private String paystatus;
	private String servercode;
}
