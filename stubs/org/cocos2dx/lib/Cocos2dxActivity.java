// Stand-in for the cocos2d-x engine: game activity with a placeholder game view and a GL thread queue.
package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class Cocos2dxActivity extends Activity {
	private IActivityPauseMonitor mPauseMonitor = new ActivityPauseMonitor();
	private final ExecutorService mGLThread = Executors.newSingleThreadExecutor(new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "GLThread");
			t.setDaemon(true);
			return t;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mPauseMonitor.pause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mPauseMonitor.resume(this);
	}

	public void init(FrameLayout frame) {
		View gameView = new View(this);
		gameView.setBackgroundColor(Color.BLACK);
		frame.addView(gameView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Tasks run on this stub's own daemon GLThread executor; cocos2d-x instead queues them on its
	 * GL surface view's render thread.
	 */
	public void runOnGLThread(Runnable r) {
		mGLThread.execute(r);
	}
}
