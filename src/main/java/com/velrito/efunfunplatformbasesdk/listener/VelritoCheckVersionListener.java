/*
 * Callback that receives an int status and a boolean end flag from a version check.
 */
package com.velrito.efunfunplatformbasesdk.listener;

public interface VelritoCheckVersionListener {

	public void onCheckVersionResult(int status, boolean end);
}
