/*
 * Callback that receives a result code, a message and a VelritoServerInfo for the user's server
 * lookup.
 */
package com.velrito.efunfunplatformbasesdk.listener;

import com.velrito.efunfunplatformbasesdk.dto.VelritoServerInfo;

public interface VelritoUserServiceListener {

	public void onUserServiceResult(int result, String msg, VelritoServerInfo serverinfo);
}
