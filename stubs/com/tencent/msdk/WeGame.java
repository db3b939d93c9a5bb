// Stand-in for Tencent MSDK: holds the MSDK URL state the game selects.
package com.tencent.msdk;

public class WeGame {
	private static WeGame instance = new WeGame();
	private int urlState;

	public static WeGame getInstance() {
		return instance;
	}

	public void WGSetMSDKUrlState(int state) {
		urlState = state;
	}
}
