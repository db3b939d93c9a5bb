/*
 * Tracks how long an activity stays paused and, when it resumes after more than the allowed time,
 * shows a dialog whose confirm button finishes it. pause stamps the wall-clock time and resume
 * compares against that stamp and then clears it, so calls should alternate.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.format.DateUtils;

import com.tencent.xmspmt.R;

public class ActivityPauseMonitor implements IActivityPauseMonitor {

	private boolean mMonitorEnabled = true;
	private long mMaxMonitorTimeMs = DateUtils.MINUTE_IN_MILLIS * 15;

	/**
	 * -1 marks no recorded pause; resume checks the timeout only when this is positive.
	 */
	private long mLastPausedTime = -1;

	@Override
	public void pause(Activity activity) {
		if (this.mMonitorEnabled) {
			this.mLastPausedTime = System.currentTimeMillis();
		}
	}

	// Closes the activity if it stayed paused longer than the allowed time
	@Override
	public void resume(Activity activity) {
		if (this.mMonitorEnabled) {
			if (this.mLastPausedTime > 0) {
				long curTime = System.currentTimeMillis();
				// With the 900,000 ms limit, a pause at 1,000,000 ms and a resume at 1,900,001
				// exceeds 1,900,000 and exits.
				if (curTime > (this.mLastPausedTime + this.mMaxMonitorTimeMs)) {
					this.exit(activity);
				}
			}
			// Cleared so a repeated resume without a new pause cannot trigger the exit again.
			this.mLastPausedTime = -1;
		}
	}

	protected final void exit(final Activity activity) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setTitle(R.string.app_name);
		dialog.setIcon(R.drawable.icon);

		dialog.setMessage("主人, 游戏沉睡太久了, 让我们重新打开她把!");
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Finishing is posted to the UI thread once the message is confirmed.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							activity.finish();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		});
		// Back cannot dismiss it, so confirming is the only way out.
		dialog.setCancelable(false);
		dialog.show();
	}
}
