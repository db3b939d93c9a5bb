// Stand-in for Tencent MSDK: the WeChat callback activity, a plain Activity here.
package com.tencent.msdk.weixin;

import android.app.Activity;

public class BaseWXEntryActivity extends Activity {
}
