// Stand-in for Tencent MSDK: the observer that receives the SDK's notifications.
package com.tencent.msdk.api;

import com.tencent.msdk.remote.api.RelationRet;

public interface WGPlatformObserver {
	void OnLoginNotify(LoginRet loginRet);

	String OnCrashExtMessageNotify();

	void OnFeedbackNotify(int flag, String desc);

	void OnLocationGotNotify(LocationRet locationRet);

	void OnRelationNotify(RelationRet relationRet);

	void OnShareNotify(ShareRet shareRet);

	void OnWakeupNotify(WakeupRet wakeupRet);

	void OnLocationNotify(RelationRet relationRet);
}
