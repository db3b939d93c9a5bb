// Stand-in for the cocos2d-x engine: the pause monitor hook Cocos2dxActivity calls on pause and resume.
package org.cocos2dx.lib;

import android.app.Activity;

public interface IActivityPauseMonitor {
	void pause(Activity activity);

	void resume(Activity activity);
}
