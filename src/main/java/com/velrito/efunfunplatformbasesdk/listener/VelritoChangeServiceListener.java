/*
 * Callback that receives the VelritoServerInfo when a server change succeeds.
 */
package com.velrito.efunfunplatformbasesdk.listener;

import com.velrito.efunfunplatformbasesdk.dto.VelritoServerInfo;

public interface VelritoChangeServiceListener {

	public void changeSuccess(VelritoServerInfo serverInfo);
}
