package com.tencent.xmspmt;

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

import com.dravitia.pet.pet_android;
import com.velrito.core.RequestAction;
import com.velrito.efunfunplatformbasesdk.util.VelritoBasePlatform;
import com.velrito.portal.PortalServer;
import com.velrito.wechat.midashi.MiDaShiHelper;
import com.velrito.wechat.util.VelritoMSDKPlatform;
import com.velrito.wechat.ui.VelritoAdAndVersionActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The host's part (what Android and the device give the game), shared by Start and the tests. */
public class Host {

	public static ActivityController<pet_android> game;

	/**
	 * Gives the package a signing certificate and the device an id, and starts the portal stand-in.
	 * Robolectric keeps the SDK's singletons between tests; a device starts each run in a new process.
	 */
	public static PortalServer prepare() throws Exception {
		reset(VelritoMSDKPlatform.class, "mPlatform");
		reset(VelritoBasePlatform.class, "platform");
		reset(RequestAction.class, "queue");
		MiDaShiHelper.isInitMDS = false;
		VelritoMSDKPlatform.LOGIN_TYPE_FLAG = false;
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(pkg);
		info.signatures = new Signature[] { new Signature("30820122300d06092a864886f70d0101") };
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		return PortalServer.start();
	}

	private static void reset(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}

	/** Launches the game and runs the version check screen that it starts. */
	public static VelritoAdAndVersionActivity startGame() {
		game = Robolectric.buildActivity(pet_android.class).setup();
		return next(game.get(), VelritoAdAndVersionActivity.class);
	}

	/** Launches the game, lets the version check pass, and waits for the game view. */
	public static pet_android launch() throws Exception {
		final VelritoAdAndVersionActivity check = startGame();
		until("the version check to end", () -> check.isFinishing());
		untilGameView();
		return game.get();
	}

	/** Waits until the engine has the game view in place of the placeholder. */
	public static void untilGameView() throws Exception {
		until("the game view", () -> {
			ViewGroup frame = (ViewGroup) ((ViewGroup) game.get().findViewById(android.R.id.content)).getChildAt(0);
			return frame.getChildCount() == 1 && !(frame.getChildAt(0) instanceof GLSurfaceView);
		});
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
