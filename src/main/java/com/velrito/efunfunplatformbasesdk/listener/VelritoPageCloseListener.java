/*
 * Callback that is told, as an int, which type of page closed.
 */
package com.velrito.efunfunplatformbasesdk.listener;

public interface VelritoPageCloseListener {

	public void onPageClosed(int type);
}
