/*
 * An entry activity that adds no behavior of its own and passes creation straight to the base
 * class's onCreate.
 */
package com.tencent.xmspmt.wxapi;

import android.os.Bundle;

import com.tencent.msdk.weixin.BaseWXEntryActivity;

public class WXEntryActivity extends BaseWXEntryActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
