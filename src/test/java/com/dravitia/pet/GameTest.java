/*
 * Robolectric tests that drive the game through the static pet_android entry points. They check
 * what comes back: the calls recorded by Host.lua(), the latest toast or dialog, and saved state.
 * Each test starts with Host.prepare(), which returns a portal server that tearDown stops. The
 * server address lives in the "velrito.server" system property, so tests that point it at CLOSED
 * can restore it. Helpers wrap common steps: count and untilCount tally recorded calls by prefix,
 * click presses a dialog button and drains the main looper, and signedIn reaches a signed-in state
 * with a submitted role.
 */
package com.dravitia.pet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.igexin.sdk.PushManager;
import com.tencent.midas.oversea.api.APMidasPayAPI;
import com.tencent.xmspmt.R;
import com.tencent.xmspmt.wxapi.WXEntryActivity;
import com.velrito.efunfunplatformbasesdk.dto.VelritoServerInfo;
import com.velrito.efunfunplatformbasesdk.dto.VelritoUserService;
import com.velrito.efunfunplatformbasesdk.ui.VelritoChangeServiceActivity;
import com.velrito.efunfunplatformbasesdk.ui.VelritoCsCenterActivity;
import com.velrito.efunfunplatformbasesdk.util.VelritoConstant;
import com.velrito.efunfunplatformbasesdk.util.VelritoUserServiceHelp;
import com.tencent.xmspmt.Host;
import com.velrito.portal.PortalServer;
import com.velrito.wechat.midashi.MiDaShiHelper;
import com.velrito.wechat.ui.VelritoAdAndVersionActivity;
import com.velrito.wechat.util.VelritoMADKFileUtils;

import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The game's features, each started from the pet_android method that Lua calls. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * Pointing the server property here makes the portal unreachable for the steps that test error
	 * paths.
	 */
	private static final String CLOSED = "http://127.0.0.1:1";
	private PortalServer portal;
	private String server;

	@Before
	public void setUp() throws Exception {
		portal = Host.prepare();
		// Kept so that tests which swap in CLOSED can put the real address back.
		server = System.getProperty("velrito.server");
	}

	@After
	public void tearDown() {
		portal.stop();
	}

	private static String text(int id) {
		return pet_android.self.getString(id);
	}

	/**
	 * Resolves a string by its resource name at run time, for SDK strings the test refers to by
	 * name rather than through R.
	 */
	private static String text(String name) {
		Context c = pet_android.self;
		return c.getString(c.getResources().getIdentifier(name, "string", c.getPackageName()));
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private static int count(String prefix) {
		int n = 0;
		// Counts every recorded call whose text starts with the prefix, so "onSdkLoginSuccess("
		// matches calls with any arguments.
		for (String call : Host.lua()) {
			n += call.startsWith(prefix) ? 1 : 0;
		}
		return n;
	}

	private static void untilCount(final String prefix, final int n) throws Exception {
		// Waits until at least n matching calls exist, so calls made earlier in the same test
		// count toward n; for example, the second pay waits for two onPayFinish() calls.
		Host.until(prefix + " x" + n, () -> count(prefix) >= n);
	}

	private static String last() {
		List<String> calls = Host.lua();
		return calls.get(calls.size() - 1);
	}

	private static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling the main looper runs the button's handlers before the caller checks their
		// effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Launches the game, signs in as a guest and records the role, as the game does after login. */
	private pet_android signedIn() throws Exception {
		pet_android game = Host.launch();
		pet_android.guestLogin();
		// Waits for the first login success before the role is submitted; uid() later reads the
		// uid from that recorded call.
		untilCount("onSdkLoginSuccess(", 1);
		pet_android.submitRoleInfo(7, "Alice", 10, 500, 1, "guild", "二区", 2);
		return game;
	}

	@Test
	public void launchShowsTheLauncherThenEntersTheGame() throws Exception {
		VelritoAdAndVersionActivity check = Host.startGame();
		// The launcher image is the second child of the content view, laid over the game.
		ImageView launcher = (ImageView) ((ViewGroup) Host.game.get().findViewById(android.R.id.content)).getChildAt(1);
		// Before the version check ends, the first loading drawable is shown; once the game view
		// is up it switches to the second, and two seconds after onGLViewLoaded the launcher is
		// gone.
		assertEquals(R.drawable.img_loading, shadowOf(launcher.getDrawable()).getCreatedFromResId());
		Host.until("the version check to end", () -> check.isFinishing());
		Host.untilGameView();
		assertEquals(R.drawable.img_loading2, shadowOf(launcher.getDrawable()).getCreatedFromResId());
		// A finished version check leaves res/version.txt in the files directory.
		assertTrue(new java.io.File(Host.game.get().getFilesDir(), "res/version.txt").exists());
		pet_android.onGLViewLoaded();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.GONE, launcher.getVisibility());
	}

	@Test
	public void newerVersionsAndAnUnreachablePortal() throws Exception {
		// A newer version with force flag "1": cancelling the dialog must end the game.
		portal.setVersion("5", "1");
		Host.startGame();
		Host.until("the forced update dialog", () -> dialog() != null && dialog().isShowing());
		dialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("a declined forced update ends the game", Host.game.get().isFinishing());

		// Force flag "0": pressing the negative button lets the game go on to its view.
		portal.setVersion("5", "0");
		ShadowAlertDialog.reset();
		Host.startGame();
		Host.until("the update dialog", () -> dialog() != null && dialog().isShowing());
		click(dialog(), DialogInterface.BUTTON_NEGATIVE);
		Host.untilGameView();

		// For both flags, the first positive press keeps the page up because no store can be
		// opened under test, and the second press finishes the page.
		for (String force : new String[] { "1", "0" }) {
			portal.setVersion("5", force);
			ShadowAlertDialog.reset();
			VelritoAdAndVersionActivity update = Host.startGame();
			Host.until("the update dialog", () -> dialog() != null && dialog().isShowing());
			click(dialog(), DialogInterface.BUTTON_POSITIVE);
			assertFalse("without the store the download choice stays up", update.isFinishing());
			click(dialog(), DialogInterface.BUTTON_POSITIVE);
			assertTrue(update.isFinishing());
		}

		// With the portal unreachable, the error dialog's negative button leads to the
		// version-check error toast; the real address is restored afterwards for the other tests.
		System.setProperty("velrito.server", CLOSED);
		ShadowAlertDialog.reset();
		Host.startGame();
		Host.until("the update error dialog", () -> dialog() != null && dialog().isShowing());
		click(dialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(text(R.string.check_version_error), toast());
		System.setProperty("velrito.server", server);
	}

	@Test
	public void thePortalChoosesTheLanguage() throws Exception {
		// Reset first so that the wait below can only pass once the portal's choice has been
		// applied.
		VelritoConstant.VELRITO_LANGUAGE_STATE = "";
		// Mode "0" takes the custom language from the portal; mode "1" takes the first listed
		// system language, here zh_TW, which must set the traditional Chinese locale.
		portal.setLanguage("0", "en_US", "");
		final VelritoAdAndVersionActivity custom = Host.startGame();
		Host.until("the custom language", () -> "en_US".equals(VelritoConstant.VELRITO_LANGUAGE_STATE));
		assertEquals("en", custom.getResources().getConfiguration().locale.getLanguage());

		portal.setLanguage("1", "", "en_US,zh_TW,zh_CN");
		final VelritoAdAndVersionActivity system = Host.startGame();
		Host.until("the first listed system language", () -> "zh_TW".equals(VelritoConstant.VELRITO_LANGUAGE_STATE));
		assertEquals(Locale.TRADITIONAL_CHINESE, system.getResources().getConfiguration().locale);
	}

	@Test
	public void signInAsGuestGetsTheServerFromThePortalThenFromTheDevice() throws Exception {
		pet_android game = Host.launch();
		// A plain sdkLogin fails before any account exists; the guest login that follows records a
		// logout first and then the success.
		pet_android.sdkLogin();
		Host.untilLua("onSdkLoginFailed()");
		pet_android.guestLogin();
		untilCount("onSdkLoginSuccess(", 1);
		List<String> calls = Host.lua();
		// Splitting on "(" or "&" makes index 1 the uid; for example,
		// "onSdkLoginSuccess(42&android_guest&..." gives "42".
		String uid = calls.get(calls.size() - 1).split("[(&]")[1];
		assertEquals("onSdkLogout()", calls.get(calls.size() - 2));
		// The success line carries the uid, the guest type and the push client id, in that order.
		assertEquals("onSdkLoginSuccess(" + uid + "&android_guest&&guest&android.getui://"
				+ PushManager.getInstance().getClientid(game) + ")", last());
		// With no saved server for the user, the server comes from the portal.
		assertEquals("spmt_s2", game.mServerInfo.getServerid());

		VelritoUserService kept = new VelritoUserService();
		kept.setUserId(uid);
		kept.setServerid("spmt_s1");
		// A server saved in preferences for this uid overrides the portal's server on the next
		// guest login.
		new VelritoUserServiceHelp().saveUserServer(game, kept);
		pet_android.sdkLogout();
		pet_android.guestLogin();
		untilCount("onSdkLoginSuccess(", 2);
		assertEquals("spmt_s1", game.mServerInfo.getServerid());

		pet_android.sdkLogout();
		pet_android.fbLogin();
		// The new sign-in type gives a user with no saved server, so the portal's server comes
		// back.
		Host.until("the new user's server", () -> "spmt_s2".equals(game.mServerInfo.getServerid()));
		int reports = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Test")) {
			// Counts the "LoginResult Code:0 " lines logged under the "Test" tag across all the
			// logins in this test.
			reports += item.msg.startsWith("LoginResult Code:0 ") ? 1 : 0;
		}
		assertEquals("a user with no saved server is reported once", 3, reports);
	}

	@Test
	public void weixinSignInNeedsWeixin() throws Exception {
		pet_android game = Host.launch();
		// With no package installed, the Weixin login fails with the not-installed toast;
		// installing a package under the checked name then makes isWeixinInstalled return true.
		assertFalse(pet_android.isWeixinInstalled());
		pet_android.wxLogin();
		Host.untilLua("onSdkLoginFailed()");
		assertEquals(text("velrito_login_fail_wx_not_install"), toast());
		PackageInfo weixin = new PackageInfo();
		weixin.packageName = "com.tencent.mm";
		shadowOf(game.getPackageManager()).installPackage(weixin);
		assertTrue(pet_android.isWeixinInstalled());
	}

	@Test
	public void signOutThenSignInAgainFromScratch() throws Exception {
		pet_android game = signedIn();
		pet_android.sdkLogout();
		// The guest sign-in in signedIn already recorded one onSdkLogout(), so this waits for the
		// second.
		untilCount("onSdkLogout()", 2);
		pet_android.sdkLogin();
		Host.untilLua("onSdkLoginFailed()");
		pet_android.fbLogin();
		untilCount("onSdkLoginSuccess(", 2);
		// The second success line carries the other sign-in type.
		assertTrue(last().contains("&android_facebook&&facebook&"));
		pet_android.onAccountSwitchBtnClick();
		// Pressing the account switch button leaves the platform signed out.
		assertFalse(game.mPlatform.isLogined());
	}

	@Test
	public void serverLoginReachesLuaOnlyForAnOpenServer() throws Exception {
		pet_android game = signedIn();
		// Only the server id is changed between calls to get three answers: the signed-in server
		// passes, "spmt_s3" shows the maintenance text, and "spmt_s9" shows the fail text with
		// code 9002. Only the first call reaches Lua.
		pet_android.serverLogin();
		Host.untilLua("onServerLoginCheckSuccess()");

		game.mServerInfo.setServerid("spmt_s3");
		pet_android.serverLogin();
		Host.until("the maintenance notice", () -> "服务器维护中".equals(toast()));
		game.mServerInfo.setServerid("spmt_s9");
		pet_android.serverLogin();
		Host.until("the error text", () -> toast().endsWith("9002"));
		assertEquals(text("velrito_server_fail") + text("velrito_error_code") + "9002", toast());
		assertEquals(1, count("onServerLoginCheckSuccess"));
	}

	@Test
	public void serverSwitchPicksANewServer() throws Exception {
		pet_android game = signedIn();
		pet_android.serverSwitch();
		VelritoChangeServiceActivity page = Host.next(game, VelritoChangeServiceActivity.class);
		final ListView list = (ListView) page.findViewById(page.getVelritoResId("velrito_server_list", "id"));
		// The list is filled by an asynchronous request, so the test waits for the adapter to hold
		// all three servers before tapping the first row.
		Host.until("the server list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		list.performItemClick(null, 0, 0);
		Host.untilLua("onServerSwitchSuccess()");
		assertTrue(page.isFinishing());
		// Picking row 0 must switch both the name and the id that the game reads, and save that
		// server locally.
		assertEquals("一区", pet_android.getServerName());
		assertEquals("1", pet_android.getServerId());
		VelritoServerInfo saved = game.mPlatform.getLocalServerInfo(game);
		assertEquals("spmt_s1", saved.getServerid());
		assertEquals("the saved md5 keeps the version", "1.0", saved.getVers());
	}

	@Test
	public void feedbackSendsTheRoleAndTheQuestion() throws Exception {
		pet_android game = signedIn();
		pet_android.sendRoleCreateInfo("Bob");
		pet_android.feedback();
		VelritoCsCenterActivity page = Host.next(game, VelritoCsCenterActivity.class);
		// The CS page's extras come from the role name given to sendRoleCreateInfo and from the
		// signed-in server.
		assertEquals("Bob", page.getIntent().getStringExtra("rolename"));
		assertEquals("spmt_s2", page.getIntent().getStringExtra("servercode"));
		EditText title = (EditText) page.findViewById(page.getVelritoResId("velrito_cs_title", "id"));
		EditText content = (EditText) page.findViewById(page.getVelritoResId("velrito_cs_content", "id"));
		View send = page.findViewById(page.getVelritoResId("velrito_cs_send", "id"));
		// Sending without a title gives the parameter-error toast; with both fields filled, the
		// same button gives the success toast.
		content.setText("充值没有到账");
		send.performClick();
		Host.until("the parameter error", () -> text("eff_send_question_parameter_error").equals(toast()));
		title.setText("充值问题");
		content.setText("充值没有到账");
		send.performClick();
		Host.until("the success message", () -> text("eff_send_question_success").equals(toast()));
	}

	@Test
	public void fillPointThenPayAnswersUnpaidByDefaultAndPaidWhenTheWalletSaysSo() throws Exception {
		pet_android game = signedIn();
		pet_android.payFillPoint();
		// Fill point runs first; a pay call without setNextPayPaid leaves the order unpaid, so the
		// fail toast is shown.
		Host.until("the fill point message", () -> text("velrito_fill_success_msg").equals(toast()));

		pet_android.pay("60钻石", "o1", 60, 1, "60钻石", 0.99f, "", "gwallet");
		untilCount("onPayFinish()", 1);
		assertEquals(text("velrito_pay_fail_msg"), toast());
		// Each pay call's arguments select a product, and the helper's recorded product id shows
		// which one was sent.
		assertEquals("product_xmspmt_id_1", MiDaShiHelper.info.mpInfo.productid);

		// Marks only the next payment as paid, so this order succeeds and no failed order remains
		// for the user and server.
		APMidasPayAPI.singleton().setNextPayPaid(60);
		pet_android.pay("600钻石", "o2", 600, 3, "600钻石", 9.99f, "", "gwallet");
		untilCount("onPayFinish()", 2);
		assertEquals(text("velrito_pay_success_msg"), toast());
		assertEquals("product_xmspmt_id_4", MiDaShiHelper.info.mpInfo.productid);
		assertFalse(VelritoMADKFileUtils.isHadFailOrderBefore(game, uid(), "spmt_s2"));

		pet_android.pay("60钻石", "o3", 60, 7, "60钻石", 0.99f, "", "mol_acct");
		untilCount("onPayFinish()", 3);
		assertEquals("product_xmspmt_mol_id_3", MiDaShiHelper.info.mpInfo.productid);
		// An unknown product id leaves the helper's recorded product unchanged, which is how the
		// test shows no payment was started.
		pet_android.pay("?", "o4", 1, 9, "?", 0f, "", "gwallet");
		untilCount("onPayFinish()", 4);
		assertEquals(text("velrito_pay_fail_msg"), toast());
		assertEquals("an unknown product never reaches Midas", "product_xmspmt_mol_id_3",
				MiDaShiHelper.info.mpInfo.productid);
	}

	/**
	 * Returns the uid from the first recorded login success, or null if there is none yet.
	 */
	private static String uid() {
		for (String call : Host.lua()) {
			if (call.startsWith("onSdkLoginSuccess(")) {
				return call.split("[(&]")[1];
			}
		}
		return null;
	}

	/** Pays with the portal unreachable once the order exists, so the paid order stays saved. */
	private void payPaidWhileThePortalIsDown(int finished) throws Exception {
		APMidasPayAPI.singleton().setNextPayPaid(60);
		pet_android.pay("60钻石", "o1", 60, 1, "60钻石", 0.99f, "", "gwallet");
		// The property switches to CLOSED only after pay() returns, and the real address comes
		// back once the finish is recorded.
		System.setProperty("velrito.server", CLOSED);
		untilCount("onPayFinish()", finished);
		System.setProperty("velrito.server", server);
		assertTrue(VelritoMADKFileUtils.isHadFailOrderBefore(pet_android.self, uid(), "spmt_s2"));
	}

	@Test
	public void aPendingOrderIsReplayedFromTheDialog() throws Exception {
		pet_android game = signedIn();
		pet_android.payFillPoint();
		Host.until("the fill point message", () -> text("velrito_fill_success_msg").equals(toast()));
		payPaidWhileThePortalIsDown(1);

		pet_android.pay("60钻石", "o2", 60, 1, "60钻石", 0.99f, "", "gwallet");
		// With a pending order saved, the next pay shows a dialog. The negative button skips the
		// replay and the new unpaid order fails; the positive button replays the saved order,
		// shows success and clears the pending record.
		click(dialog(), DialogInterface.BUTTON_NEGATIVE);
		untilCount("onPayFinish()", 2);
		assertEquals(text("velrito_pay_fail_msg"), toast());

		pet_android.pay("60钻石", "o3", 60, 1, "60钻石", 0.99f, "", "gwallet");
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		untilCount("onPayFinish()", 3);
		assertEquals(text("velrito_pay_success_msg"), toast());
		assertFalse(VelritoMADKFileUtils.isHadFailOrderBefore(game, uid(), "spmt_s2"));
	}

	@Test
	public void fillPointReplaysAPendingOrder() throws Exception {
		pet_android game = signedIn();
		pet_android.payFillPoint();
		Host.until("the fill point message", () -> text("velrito_fill_success_msg").equals(toast()));
		payPaidWhileThePortalIsDown(1);
		// Cleared so the later toast check only sees toasts from the second fill point.
		ShadowToast.reset();
		pet_android.payFillPoint();
		// The replay is detected through the platform's "WX_VELRITO_PAY_TYPE-code=200" log line,
		// and the fill-point toast follows it.
		Host.until("the replayed order's report", () -> {
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("VelritoMSDKPlatform")) {
				if (item.msg.contains("WX_VELRITO_PAY_TYPE-code=200")) {
					return true;
				}
			}
			return false;
		});
		Host.until("the fill point message", () -> ShadowToast.showedToast(text("velrito_fill_success_msg")));
		assertFalse(VelritoMADKFileUtils.isHadFailOrderBefore(game, uid(), "spmt_s2"));
	}

	@Test
	public void deviceAndChannelInfo() throws Exception {
		Host.startGame();
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// The type name is set directly so that getNetType reports "WIFI".
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf((ConnectivityManager) pet_android.self.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(wifi);
		TelephonyManager tm = (TelephonyManager) pet_android.self.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("358240051111110");
		String androidId = Settings.Secure.getString(pet_android.self.getContentResolver(), Settings.Secure.ANDROID_ID);
		// The expected id uses the Android ID hash as the high 64 bits. In the low 64 bits, the
		// device id hash fills the top half and the SIM serial hash fills the bottom half. The
		// 0xffffffffL mask stops a negative serial hash from sign-extending over the device id
		// half, and String.valueOf turns a null serial into "null".
		String uuid = new UUID(androidId.hashCode(), ((long) "358240051111110".hashCode() << 32
				| (String.valueOf(tm.getSimSerialNumber()).hashCode() & 0xffffffffL))).toString();
		assertEquals(uuid, pet_android.getUUID());
		assertEquals(uuid, pet_android.getDeviceUID());
		assertEquals("358240051111110", pet_android.getImei());
		assertEquals("android-" + Build.VERSION.RELEASE, pet_android.getOsVersion());
		assertEquals(Build.MANUFACTURER + "-" + Build.PRODUCT, pet_android.getDeviceName());
		assertEquals("WIFI", pet_android.getNetType());
		assertEquals("1.0.0", pet_android.getVersionName());
		assertEquals("googleplay", pet_android.getChannelName());
		assertEquals(1, pet_android.getPlatformID());
		assertEquals(1001, pet_android.getChannelID());
		assertEquals(2001, pet_android.getRkChannelID());
		assertEquals(3001, pet_android.getRkGid());
	}

	@Test
	public void backAsksBeforeExitingAndTheOtherButtons() throws Exception {
		Host.startGame();
		pet_android game = Host.game.get();
		// Back asks before exiting: the negative button keeps the game running and the positive
		// button finishes it.
		game.onBackPressed();
		click(dialog(), DialogInterface.BUTTON_NEGATIVE);
		assertFalse(game.isFinishing());
		game.onBackPressed();
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(game.isFinishing());

		// The remaining buttons: the page button starts a view intent, recordEvent writes a line
		// under the "Test" tag, and the entry activity stays open after setup.
		pet_android.onFacebookBtnClick();
		Intent page = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("https://www.facebook.com/sample.studio/", page.getDataString());
		pet_android.recordEvent("level", "up", 3f);
		assertEquals("RecordEvent:level up 3.0", ShadowLog.getLogsForTag("Test").get(ShadowLog.getLogsForTag("Test").size() - 1).msg);
		assertFalse(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
	}

	@Test
	public void aLongPauseEndsTheGameOnResume() throws Exception {
		Host.startGame();
		Host.game.pause();
		// A ten-minute pause resumes normally, while a sixteen-minute pause shows a dialog on
		// resume whose positive button ends the game.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
		Host.game.resume();
		assertFalse(Host.game.get().isFinishing());
		Host.game.pause();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));
		Host.game.resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(dialog().isShowing());
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(Host.game.get().isFinishing());
	}
}
