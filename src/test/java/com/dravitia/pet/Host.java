package com.dravitia.pet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;

import com.velrito.portal.PortalServer;
import com.velrito.wechat.ui.VelritoAdAndVersionActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The host's part (what Android and the device give the game), shared by Start and the tests. */
public class Host {

	/** Gives the package a signing certificate and the device an id, and starts the portal stand-in. */
	public static PortalServer prepare() throws Exception {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(pkg);
		info.signatures = new Signature[] { new Signature("30820122300d06092a864886f70d0101") };
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		return PortalServer.start();
	}

	/** Launches the game, runs the version check screen that it starts, and waits for the game view. */
	public static pet_android launch() throws Exception {
		pet_android game = Robolectric.buildActivity(pet_android.class).setup().get();
		VelritoAdAndVersionActivity check = next(game, VelritoAdAndVersionActivity.class);
		until("the version check to end", () -> check.isFinishing());
		until("the game view", () -> {
			ViewGroup frame = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
			return frame.getChildCount() == 1 && !(frame.getChildAt(0) instanceof GLSurfaceView);
		});
		return game;
	}

	/** Runs the activity that `from` started last, as Android would. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs the main looper, and its delayed tasks, until the condition holds. */
	public static void until(String what, Callable<Boolean> condition) throws Exception {
		long end = System.nanoTime() + Duration.ofSeconds(30).toNanos();
		while (System.nanoTime() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("timed out waiting for " + what);
	}

	/** The Lua calls so far, as "name(value)". */
	public static List<String> lua() {
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Lua")) {
			calls.add(item.msg);
		}
		return calls;
	}

	public static void untilLua(final String call) throws Exception {
		until(call, () -> lua().contains(call));
	}
}
