/*
 * Tests the login and binding page as the pay center opens it: loginPage gives the pay center a
 * session the portal does not know, so it opens login, and bindPage opens it for a new guest, so
 * it opens binding. submit fills the account, password and repeat fields and clicks a button, and
 * each test then checks whether the page finished, which user VelritoBasePlatform holds, the
 * latest toast, or the names the bind listener collected.
 */
package com.velrito.efunfunplatformbasesdk.ui;

import static com.velrito.efunfunplatformbasesdk.ui.ObvaNiaIndexActivtyTest.payCenter;
import static com.velrito.efunfunplatformbasesdk.ui.ObvaNiaIndexActivtyTest.portalUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.tencent.xmspmt.Host;
import com.tencent.xmspmt.R;
import com.velrito.efunfunplatformbasesdk.dto.VelritoUser;
import com.velrito.efunfunplatformbasesdk.listener.VelritoBindListener;
import com.velrito.efunfunplatformbasesdk.util.VelritoBasePlatform;
import com.velrito.portal.PortalServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VelritoLoginActivityTest {

	private PortalServer portal;
	/**
	 * An instance field, and JUnit makes a new test instance for each test, so the list starts
	 * empty every time.
	 */
	private final List<String> bound = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		// prepare clears VelritoBasePlatform's static platform field, and the null-user checks
		// below depend on that.
		portal = Host.prepare();
	}

	@After
	public void tearDown() {
		portal.stop();
	}

	/** The login page that the pay center opens for the user's session, which the portal does not know. */
	private VelritoLoginActivity loginPage(VelritoUser user) throws Exception {
		user.setSessionid("stale");
		final ObvaNiaIndexActivty page = payCenter(user);
		// Waits until the pay center's session check has started an activity.
		Host.until("the login page", () -> shadowOf(page).peekNextStartedActivity() != null);
		return Host.next(page, VelritoLoginActivity.class);
	}

	/** The binding page that the pay center opens for a new guest. */
	private VelritoLoginActivity bindPage() throws Exception {
		VelritoBasePlatform.getInstance().setBindListener(new VelritoBindListener() {
			public void onBindSuccess(String userName) {
				// Records each bound account name, which the binding tests compare with what they
				// submitted.
				bound.add(userName);
			}
		});
		final ObvaNiaIndexActivty page = payCenter(portalUser(null, null));
		Host.until("the pay center to close", () -> page.isFinishing());
		return Host.next(page, VelritoLoginActivity.class);
	}

	private static void submit(VelritoLoginActivity page, int button, String... fields) {
		// Fields are filled in this order, so two strings fill account and password only, and a
		// third also fills the repeated password, as binding needs.
		int[] ids = { R.id.velrito_account, R.id.velrito_password, R.id.velrito_repassword };
		for (int i = 0; i < fields.length; i++)
			((EditText) page.findViewById(ids[i])).setText(fields[i]);
		page.findViewById(button).performClick();
	}

	private static void untilToast(final String text) throws Exception {
		// Only the latest toast counts, so each wait in refusedRegistrationsShowTheirMessages
		// matches the message for the latest attempt, each text being different.
		Host.until("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void accountLoginSucceeds() throws Exception {
		VelritoUser user = portalUser("player01", "secret1");
		final VelritoLoginActivity page = loginPage(user);
		submit(page, R.id.velrito_login_btn, "player01", "secret1");
		Host.until("the login page to close", () -> page.isFinishing());
		assertEquals(user.getLoginId(), VelritoBasePlatform.getInstance().getUser().getLoginId());
	}

	@Test
	public void wrongPasswordShowsTheFailure() throws Exception {
		VelritoLoginActivity page = loginPage(portalUser("player01", "secret1"));
		submit(page, R.id.velrito_login_btn, "player01", "secret2");
		// A failed login toast is the fail message, then the error code label, then the portal's
		// code, here "1001".
		untilToast(page.getString(R.string.velrito_login_fail_msg) + page.getString(R.string.velrito_error_code) + "1001");
		assertFalse(page.isFinishing());
		assertNull(VelritoBasePlatform.getInstance().getUser());
	}

	@Test
	public void newAccountRegisters() throws Exception {
		VelritoUser first = portalUser("player01", "secret1");
		final VelritoLoginActivity page = loginPage(first);
		submit(page, R.id.velrito_register_btn, "player02", "secret2");
		Host.until("the login page to close", () -> page.isFinishing());
		VelritoUser user = VelritoBasePlatform.getInstance().getUser();
		// A new registration gives state "0" and a login id different from the first user's.
		assertEquals("0", user.getState());
		assertFalse(user.getLoginId().equals(first.getLoginId()));
	}

	@Test
	public void refusedRegistrationsShowTheirMessages() throws Exception {
		VelritoLoginActivity page = loginPage(portalUser("player01", "secret1"));
		// Each refusal has its own code: "abc" gives 1004, "bad name!" gives 1005, password
		// "12345" gives 1003, and an existing name gives 1008 with the error code suffix.
		submit(page, R.id.velrito_register_btn, "abc", "secret1");
		untilToast(page.getString(R.string.velrito_code_1004));
		submit(page, R.id.velrito_register_btn, "bad name!", "secret1");
		untilToast(page.getString(R.string.velrito_code_1005));
		submit(page, R.id.velrito_register_btn, "player02", "12345");
		untilToast(page.getString(R.string.velrito_code_1003));
		submit(page, R.id.velrito_register_btn, "player01", "secret1");
		untilToast(page.getString(R.string.velrito_code_1008) + page.getString(R.string.velrito_error_code) + "1008");
		assertFalse(page.isFinishing());
		assertNull(VelritoBasePlatform.getInstance().getUser());
	}

	@Test
	public void guestBindsToAnAccount() throws Exception {
		final VelritoLoginActivity page = bindPage();
		submit(page, R.id.velrito_login_btn, "bound01", "secret1", "secret1");
		Host.until("the binding page to close", () -> page.isFinishing());
		assertEquals(Arrays.asList("bound01"), bound);
		// A successful binding finishes the page, passes the account name to the listener and
		// shows this toast.
		assertTrue(ShadowToast.showedToast("绑定成功"));
	}

	@Test
	public void failedBindingShowsThePortalsMessage() throws Exception {
		VelritoLoginActivity page = bindPage();
		// The repeated password differs, so the portal refuses the binding and the page stays open
		// with the portal's message.
		submit(page, R.id.velrito_login_btn, "bound01", "secret1", "secret2");
		untilToast("passwords differ");
		assertFalse(page.isFinishing());
		assertTrue(bound.isEmpty());
	}
}
