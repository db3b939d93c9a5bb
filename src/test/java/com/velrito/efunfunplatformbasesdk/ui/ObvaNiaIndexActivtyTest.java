/*
 * Tests the pay center page against the local portal that Host.prepare starts, whose address each
 * request reads from the velrito.server system property. Each test gets a user from the portal
 * with portalUser, opens the page with payCenter, and then checks the list the page shows, the
 * activity it starts next, or the close types its listener records. Tests that point
 * velrito.server at a dead port or another server rely on tearDown to put the portal's address
 * back. The static closed list is filled by the listener that payCenter installs and is cleared
 * before each test.
 */
package com.velrito.efunfunplatformbasesdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvania.efunfunpaysdk.VelritoGooglePayActivity;
import com.sun.net.httpserver.HttpServer;
import com.tencent.xmspmt.Host;
import com.tencent.xmspmt.R;
import com.velrito.core.Form;
import com.velrito.efunfunplatformbasesdk.action.VelritoPartnerLoginAction;
import com.velrito.efunfunplatformbasesdk.action.VelritoRegAction;
import com.velrito.efunfunplatformbasesdk.dto.VelritoServerInfo;
import com.velrito.efunfunplatformbasesdk.dto.VelritoUser;
import com.velrito.efunfunplatformbasesdk.listener.VelritoPageCloseListener;
import com.velrito.efunfunplatformbasesdk.util.VelritoBasePlatform;
import com.velrito.portal.PortalServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ObvaNiaIndexActivtyTest {

	/**
	 * The space and the non-ASCII text matter: payItemOfType0OpensWebPayWithParameters expects
	 * this name form-encoded as UTF-8 in the pay URL, with the space written as "+".
	 */
	static final String ROLE = "勇者 A";
	/**
	 * Static because payCenter, which is static, installs the listener that fills it; setUp clears
	 * it so each test sees only its own closes.
	 */
	static final List<Integer> closed = new ArrayList<Integer>();
	private PortalServer portal;
	private String server;

	@Before
	public void setUp() throws Exception {
		portal = Host.prepare();
		// Saved before any test changes the property, so that tearDown can restore the portal's
		// address.
		server = System.getProperty("velrito.server");
		closed.clear();
	}

	@After
	public void tearDown() {
		// Without this, later tests in the same JVM would keep sending requests to the closed port
		// or the stopped error server.
		System.setProperty("velrito.server", server);
		portal.stop();
	}

	/** A user from the portal: the account it registers, or a new guest when name is null. */
	static VelritoUser portalUser(String name, String password) throws Exception {
		// A one-element array lets the anonymous observer store the answer and the lambda below
		// read it, which a reassigned local variable would not allow.
		final Map<?, ?>[] data = new Map<?, ?>[1];
		Observer observer = new Observer() {
			public void update(Observable o, Object form) {
				// The action hands its observers a Form; the "userinfo" entry of its data is the
				// user returned below.
				data[0] = ((Form) form).getData();
			}
		};
		if (name == null) {
			VelritoPartnerLoginAction guest = new VelritoPartnerLoginAction(RuntimeEnvironment.getApplication());
			guest.addObserver(observer);
			// The nanoTime suffix gives each call a different partner id, so every call makes a
			// new guest instead of finding an earlier one.
			guest.partyLogin("G_" + System.nanoTime(), "GET/allGame/do", "guest");
		} else {
			VelritoRegAction reg = new VelritoRegAction(RuntimeEnvironment.getApplication());
			reg.addObserver(observer);
			reg.userRegister(name, password, false);
		}
		// The action answers asynchronously; Host.until runs the main looper for up to 30 seconds
		// and fails the test if no answer arrives.
		Host.until("the portal's user", () -> data[0] != null);
		return (VelritoUser) data[0].get("userinfo");
	}

	/** Opens the pay center as the SDK's caller does, on server spmt_s1 "一区" and role ROLE. */
	static ObvaNiaIndexActivty payCenter(VelritoUser user) {
		// Records the type of each page close in closed, which backButtonAndBackKeyClosePage
		// checks.
		VelritoBasePlatform.getInstance().setPageCloseListener(new VelritoPageCloseListener() {
			public void onPageClosed(int type) {
				closed.add(type);
			}
		});
		VelritoServerInfo server = new VelritoServerInfo();
		server.setServerid("spmt_s1");
		server.setName("一区");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ObvaNiaIndexActivty.class);
		// The casts select the Parcelable overload of putExtra, so the page receives the objects
		// themselves under "server" and "userinfo".
		intent.putExtra("server", (Parcelable) server);
		intent.putExtra("role", ROLE);
		intent.putExtra("userinfo", (Parcelable) user);
		// setup() takes the activity through create, start and resume, so the page has already
		// sent its portal requests when it is returned.
		return Robolectric.buildActivity(ObvaNiaIndexActivty.class, intent).setup().get();
	}

	/** Waits for the pay list and answers the rows' texts. */
	static List<String> rows(ObvaNiaIndexActivty page) throws Exception {
		final ListView list = page.findViewById(R.id.eff_pay_list);
		// The adapter starts empty and is filled when the portal answers, so the count is polled
		// rather than read once.
		Host.until("the pay list", () -> list.getAdapter().getCount() > 0);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			rows.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
		return rows;
	}

	static String clickItem(ObvaNiaIndexActivty page, int position) {
		ListView list = page.findViewById(R.id.eff_pay_list);
		// A null view is enough here; the position is also passed as the row id.
		list.performItemClick(null, position, position);
		// Peeking leaves the intent queued, so Host.next can still start that activity afterwards,
		// as webPayPageShowsItsUrl does.
		Intent intent = shadowOf(page).peekNextStartedActivity();
		assertEquals(VelritoWebPayActivity.class.getName(), intent.getComponent().getClassName());
		return intent.getStringExtra("url");
	}

	@Test
	public void payCenterShowsThePortalsPayList() throws Exception {
		ObvaNiaIndexActivty page = payCenter(portalUser("payer01", "secret1"));
		// The order matters: clickItem uses position 0 for 60钻石, 1 for 300钻石 and 2 for MyCard in
		// the tests below.
		assertEquals(Arrays.asList("60钻石", "300钻石", "MyCard"), rows(page));
		assertEquals(View.VISIBLE, page.findViewById(R.id.eff_pay_list_root).getVisibility());
		// The list can arrive before the session check answers; waiting another 500 ms gives that
		// answer time to arrive, after which a known session must have started nothing and left
		// the page open.
		final long end = System.currentTimeMillis() + 500; // and the session answer
		Host.until("a moment", () -> System.currentTimeMillis() > end);
		assertNull(shadowOf(page).getNextStartedActivity());
		assertFalse(page.isFinishing());
	}

	@Test
	public void unknownSessionOpensLoginAndFailedListHidesTheList() throws Exception {
		VelritoUser user = portalUser("payer01", "secret1");
		// A session id the portal does not know makes the page open the login page with logintype
		// "switchaccount".
		user.setSessionid("stale");
		final ObvaNiaIndexActivty page = payCenter(user);
		Host.until("the login page", () -> shadowOf(page).peekNextStartedActivity() != null);
		Intent login = shadowOf(page).getNextStartedActivity();
		assertEquals(VelritoLoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("switchaccount", login.getStringExtra("logintype"));

		// Port 0 makes the OS choose a free port; closing the socket right away leaves a port with
		// no listener, so the next page's requests fail and it must hide its list area.
		ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		socket.close();
		System.setProperty("velrito.server", "http://127.0.0.1:" + socket.getLocalPort());
		final ObvaNiaIndexActivty offline = payCenter(user);
		final View area = offline.findViewById(R.id.eff_pay_list_root);
		Host.until("the list area to hide", () -> area.getVisibility() == View.GONE);
	}

	@Test
	public void guestChecksBindingFirst() throws Exception {
		// A new guest is not bound, so the page starts the binding page, finishes itself and never
		// fills its list.
		VelritoUser guest = portalUser(null, null);
		final ObvaNiaIndexActivty page = payCenter(guest);
		Host.until("the pay center to close", () -> page.isFinishing());
		Intent bind = shadowOf(page).getNextStartedActivity();
		assertEquals(VelritoLoginActivity.class.getName(), bind.getComponent().getClassName());
		assertEquals("pay_bind_type", bind.getStringExtra("logintype"));
		assertEquals(guest.getLoginId(), ((VelritoUser) bind.getParcelableExtra("userinfo")).getLoginId());
		assertEquals(0, ((ListView) page.findViewById(R.id.eff_pay_list)).getAdapter().getCount());

		// a state "1" user that is not an unbound guest gets status 0: the list loads
		VelritoUser account = portalUser("payer03", "secret1");
		account.setState("1");
		// The three rows are the same ones payCenterShowsThePortalsPayList expects.
		assertEquals(3, rows(payCenter(account)).size());
	}

	@Test
	public void payItemOfType0OpensWebPayWithParameters() throws Exception {
		VelritoUser user = portalUser("payer01", "secret1");
		ObvaNiaIndexActivty page = payCenter(user);
		rows(page);
		// The wireless parameter is the type of the active network as Robolectric reports it, so
		// the expected URL takes it from the same place instead of fixing a number.
		int network = page.getSystemService(ConnectivityManager.class).getActiveNetworkInfo().getType();
		// The "@" is replaced by the row's item code: row 1 gives glodCode=G300 and row 0 gives
		// glodCode=G60.
		String params = "gameCode=SPMT&glodCode=@&wireless=" + network + "&languageCode=ZH_CN&sessionID="
				+ user.getSessionid() + "&uid=" + user.getLoginId()
				+ "&sc=spmt_s1&roleName=%E5%8B%87%E8%80%85+A&scName=%E4%B8%80%E5%8C%BA&areaCode=TW&ram=";
		String url = clickItem(page, 1);
		// Row 1 leads to webPay.do with method=payPage ahead of the parameters, while row 0 leads
		// to mobilePay.do with the parameters directly.
		assertTrue(url, url.startsWith("http://mpay.paysite.example/webPay.do?method=payPage&"
				+ params.replace("@", "G300")));
		// The ram value differs on each click, so startsWith stops before it and this line only
		// requires it to parse as a number; a NumberFormatException fails the test.
		Double.parseDouble(url.substring(url.indexOf("&ram=") + 5));
		url = clickItem(page, 0);
		assertTrue(url, url.startsWith("http://mpay.paysite.example/mobilePay.do?" + params.replace("@", "G60")));
	}

	@Test
	public void googlePlayRowListsKeysAndAPurchaseAnswersUnpaid() throws Exception {
		VelritoUser user = portalUser("payer01", "secret1");
		ObvaNiaIndexActivty page = payCenter(user);
		// The Google Play button works without waiting for the pay list.
		page.findViewById(R.id.eff_pay_google).performClick();
		Intent intent = shadowOf(page).peekNextStartedActivity();
		assertEquals(user.getLoginId(), intent.getStringExtra("uid"));
		assertEquals("spmt_s1", intent.getStringExtra("sv"));
		assertEquals("SPMT", intent.getStringExtra("gameCode"));
		assertEquals("一区", intent.getStringExtra("serverName"));
		assertEquals(ROLE, intent.getStringExtra("roleName"));
		// Host.next starts the intent that was peeked above.
		VelritoGooglePayActivity google = Host.next(page, VelritoGooglePayActivity.class);
		final ListView keys = google.findViewById(R.id.velrito_google_pay_list);
		// The keys arrive asynchronously, so the adapter can be null or empty at first; three keys
		// are expected.
		Host.until("the keys", () -> keys.getAdapter() != null && keys.getAdapter().getCount() == 3);
		assertEquals("300钻石 4.99", keys.getAdapter().getItem(1));
		// The purchase comes back unpaid, so the page must show velrito_pay_fail_msg both in its
		// status line and as a toast.
		keys.performItemClick(null, 1, 1);
		String unpaid = google.getString(R.string.velrito_pay_fail_msg);
		assertEquals(unpaid, ((TextView) google.findViewById(R.id.velrito_google_pay_status)).getText().toString());
		assertTrue(ShadowToast.showedToast(unpaid));

		// A local server that replies with status 200 but a body that is not the data the page
		// expects; a new Google pay page loading its keys from there must show eff_no_network.
		HttpServer errorPage = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		errorPage.createContext("/", ex -> {
			byte[] body = "502 Bad Gateway".getBytes("UTF-8");
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		errorPage.start();
		System.setProperty("velrito.server", "http://127.0.0.1:" + errorPage.getAddress().getPort());
		// Reusing the pay center's intent gives the second Google pay page the same uid, server
		// and role extras.
		final TextView status = Robolectric.buildActivity(VelritoGooglePayActivity.class, intent).setup().get()
				.findViewById(R.id.velrito_google_pay_status);
		Host.until("the error page's answer", () -> google.getString(R.string.eff_no_network).equals(status.getText().toString()));
		// stop(0) closes at once; tearDown restores velrito.server afterwards.
		errorPage.stop(0);
	}

	@Test
	public void backButtonAndBackKeyClosePage() throws Exception {
		VelritoUser user = portalUser("payer01", "secret1");
		ObvaNiaIndexActivty page = payCenter(user);
		// The back button and the back key each report close type 1 to the listener and finish the
		// page.
		page.findViewById(R.id.eff_back).performClick();
		assertEquals(Arrays.asList(1), closed);
		assertTrue(page.isFinishing());
		// closed is not cleared between the two pages, so the second close makes it [1, 1].
		page = payCenter(user);
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Arrays.asList(1, 1), closed);
		assertTrue(page.isFinishing());
	}

	@Test
	public void webPayPageShowsItsUrl() throws Exception {
		ObvaNiaIndexActivty page = payCenter(portalUser("payer01", "secret1"));
		rows(page);
		// The MyCard row opens its URL exactly as given, without the parameters that rows 0 and 1
		// get.
		assertEquals("http://mpay.paysite.example/mycard.do", clickItem(page, 2));
		VelritoWebPayActivity web = Host.next(page, VelritoWebPayActivity.class);
		// The test assumes the web pay page's content view has the WebView as its first child.
		WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://mpay.paysite.example/mycard.do", shadowOf(view).getLastLoadedUrl());
	}
}
