/*
 * Callback that takes the user name after a successful bind.
 */
package com.velrito.efunfunplatformbasesdk.listener;

public interface VelritoBindListener {

	public void onBindSuccess(String userName);
}
