package com.dravitia.pet;

import com.tencent.xmspmt.Host;
import com.velrito.portal.PortalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Starts the game in its host and does what its Lua scripts do at start, printing each Lua call. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class Start {

	private int printed;

	@Test
	public void start() throws Exception {
		PortalServer portal = Host.prepare();
		System.out.println("portal stand-in at " + System.getProperty("velrito.server"));
		Host.launch();
		System.out.println("game view loaded");
		pet_android.onGLViewLoaded();
		pet_android.sdkLogin();
		await("onSdkLoginFailed()");
		pet_android.guestLogin();
		await("onSdkLoginSuccess(");
		pet_android.serverLogin();
		await("onServerLoginCheckSuccess()");
		portal.stop();
	}

	/** Prints the Lua calls as they arrive, until one starts with the given text. */
	private void await(final String call) throws Exception {
		Host.until(call, () -> {
			boolean seen = false;
			for (String c : Host.lua().subList(printed, Host.lua().size())) {
				System.out.println("Lua <- " + c);
				seen |= c.startsWith(call);
				printed++;
			}
			return seen;
		});
	}
}
