// Stand-in for the cocos2d-x engine: the Lua side of the game, which only logs the calls it gets.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
	public static int callLuaGlobalFunctionWithString(String name, String value) {
		Log.i("Lua", name + "(" + value + ")");
		return 0;
	}
}
