/*
 * Shows a recharge screen for one user, server and role, all read from intent extras in init().
 * onCreate, the layout methods and the click handlers all use these values, so they must already
 * be set. At start the screen either asks whether a guest account must bind first, or checks the
 * session and loads payment entries. Responses come back through requestSuccess and requestFail,
 * keyed by request type. They fill the entry list, send the user to login or binding, or close the
 * page. Tapping an entry opens a web payment page with a built URL; the Google Play row opens a
 * separate payment activity.
 */
package com.velrito.efunfunplatformbasesdk.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrito.core.Form;
import com.velrito.efunfunplatformbasesdk.action.VelritoCheckSessionAction;
import com.velrito.efunfunplatformbasesdk.action.VelritoGetPayListAction;
import com.velrito.efunfunplatformbasesdk.action.VelritoPopBindAction;
import com.velrito.efunfunplatformbasesdk.adapter.ObvaNiaItemAdapter;
import com.velrito.efunfunplatformbasesdk.dto.ObvaNiaEntry;
import com.velrito.efunfunplatformbasesdk.dto.VelritoServerInfo;
import com.velrito.efunfunplatformbasesdk.dto.VelritoUser;
import com.velrito.efunfunplatformbasesdk.util.VelritoBasePlatform;
import com.velrito.efunfunplatformbasesdk.util.VelritoLog;
import com.velrito.efunfunplatformbasesdk.util.VelritoSDKUtil;
import com.velrito.view.ResLoader;
import com.velrito.view.annotation.ActionInject;
import com.velrito.view.annotation.ContentViewInject;
import com.velrito.view.annotation.ViewInject;
import com.obvania.efunfunpaysdk.VelritoGooglePayActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * 充值中心 主页面
 */
@ContentViewInject(defType = "layout", name = "velrito_pay_root")
public class ObvaNiaIndexActivty extends VelritoBaseView implements
		AdapterView.OnItemClickListener {

	@ViewInject(name = "eff_layout_root")
	private LinearLayout eff_layout_root;
	@ViewInject(name = "eff_title")
	private ImageView eff_title;
	@ViewInject(name = "eff_back", onClick = "onClick")
	private Button eff_back;
	@ViewInject(name = "eff_logo")
	private ImageView eff_logo;
	@ViewInject(name = "eff_pay_index_title")
	private TextView title;
	@ViewInject(name = "eff_pay_role")
	private TextView roleView;
	@ViewInject(name = "eff_pay_server")
	private TextView serverView;
	// 新充值页面UI
	@ViewInject(defType = "id", name = "eff_pay_list_root")
	private RelativeLayout listLayout;
	@ViewInject(defType = "id", name = "eff_pay_role_layout")
	private LinearLayout role_serverLayout;
	@ViewInject(defType = "id", itemClick = "onItemClick", name = "eff_pay_list")
	private ListView list;
	@ViewInject(defType = "id", name = "eff_paylist_loading")
	private ProgressBar listLoading;

	@ActionInject
	private VelritoCheckSessionAction checkSessionAction;
	@ActionInject
	private VelritoGetPayListAction payListaction;
	@ActionInject
	private VelritoPopBindAction bindAction;


	@ViewInject(defType = "id", name = "eff_pay_google", onClick = "onClick")
	private LinearLayout googlePlayLayout;
	@ViewInject(defType = "id", name = "eff_google_logo")
	private ImageView googleLogo;
	@ViewInject(name = "eff_google_text")
	private TextView googleText;

	private String roleName = "";
	private VelritoServerInfo server;
	private VelritoUser user;

	/**
	 * Filled only by a successful pay-list response (code "91000"). onItemClick indexes it by list
	 * position, so it must be the same list, in the same order, that the adapter shows.
	 */
	private List<ObvaNiaEntry> payEntryList;
	private ObvaNiaItemAdapter newPayAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no network the page shows a toast and closes without sending any request.
		if (!VelritoSDKUtil.checkNetworkState(this)) {
			showToast(getResString("velrito_email_net_not_use"));
			finish();
		} else  {
			showLoading();
			// A state of "1" marks a guest login. Guests get only the bind check here; the pay
			// list is requested later, from the type 26 response, when binding is not needed.
			if (user.getState().equals("1")) {
				//游客登陆则先判断是否绑定过
				bindAction.getPopUpBind(user.getLoginId(), server.getServerid(), "SPMT");
			} else {
				// The session check and the pay-list request are sent together; either response
				// may come back first. The list spinner stays visible until the type 13 response
				// or failure arrives.
				checkSessionAction.checkSession(user);
				payListaction.getPayList(
						VelritoSDKUtil.checkNetworkType(this) + "",
						user.getLoginId(), server.getServerid()
				);
				listLoading.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void requestSuccess(Form form) {
		// The loading overlay is dismissed for every response type, before branching.
		disLoading();
		if (form.getRequestType() == 9) {// 验证session是否有效
			String code = (String) form.getData().get("code");
			// Any code other than "1000", including a missing code, counts as an invalid session
			// and opens the login page in switch-account mode. This page is not finished, so it
			// stays behind the login screen.
			if (!("1000".equals(code))) {
				toLoginPage("switchaccount");
			}
		} else if (form.getRequestType() == 13) {
			listLoading.setVisibility(View.GONE);
			Map<String, Object> resultMap = form.getData();
			String code = (String) resultMap.get("code");
			VelritoLog.e("tag", "code = " + code);
			// Only "91000" shows the list section. An empty or null payitem list leaves the
			// section visible but adds no adapter.
			if ("91000".equals(code)) {
				listLayout.setVisibility(View.VISIBLE);
				payEntryList = (List<ObvaNiaEntry>) resultMap.get("payitem");
				if (payEntryList != null && payEntryList.size() > 0) {
					VelritoLog.e("tag", "payEntryList = " + payEntryList.size());
					list.setVisibility(View.VISIBLE);
					newPayAdapter = new ObvaNiaItemAdapter(this,
							payEntryList, screenHeight, screenWidth);
					list.setAdapter(newPayAdapter);
					list.setOnItemClickListener(this);
					newPayAdapter.notifyDataSetChanged();
				}
			} else {
				listLayout.setVisibility(View.GONE);
			}

		} else if (form.getRequestType() == 26) {
			// The status is read through toString() and parsed as an int. Status 1 hands the guest
			// to the bind flow with this page's role, user and server, then closes this page; any
			// other status goes on to load the pay list.
			int type = Integer.valueOf(form.getData().get("status").toString());
			if (type == 1) {
				VelritoBasePlatform.getInstance().velritoBindGuestUser(this, roleName, VelritoBasePlatform.getInstance().getBindListener(), user, server, "pay_bind_type");
				finish();
			} else {
				showLoading();
				payListaction.getPayList(VelritoSDKUtil.checkNetworkType(this) + "",
						user.getLoginId(), server.getServerid());
			}
		}
	}

	@Override
	public void requestFail(Form form) {
		disLoading();
		// A failed pay-list request hides only the list section and keeps the page open, so the
		// Google Play row is still usable. Any other failed request shows a no-network toast and
		// closes the page.
		if (form.getRequestType() == 13) {
			listLayout.setVisibility(View.GONE);
		} else {
			showToast(getResString("eff_no_network"));
			finish();
		}
	}

	private void toLoginPage(String loginType) {
		// The shared login-type flag is cleared before the login activity starts.
		VelritoBasePlatform.LOGIN_TYPE_FLAG = false;
		Intent intent = new Intent(this, VelritoLoginActivity.class);
		intent.putExtra("logintype", loginType);
		startActivity(intent);
	}

	@Override
	public void init() {
		server = getIntent().getParcelableExtra("server");
		roleName = getIntent().getStringExtra("role");
		user = getIntent().getParcelableExtra("userinfo");

		// The role label is hidden, although both layout methods still set its text.
		roleView.setVisibility(View.GONE);
	}

	@Override
	public void setLandScape() {
		super.setLandScape();
		eff_layout_root.setBackground(ResLoader.getDrawable(this,
				"velrito_layout_bg_h"));
		// Sizes are fractions of the screen passed to su. Text sizes are in pixels: with a
		// landscape height of 720, the title is about 0.0694 × 720 = 50px and each label is
		// 72/1296 × 720 = 40px.
		su.setViewLayoutHeight(eff_title, 0.125f);
		su.setViewLayoutParams(eff_logo, 0.1828125f, 0.083333336f);
		su.setViewLayoutMargin(eff_logo, 0.020833334f, 1);
		su.setViewLayoutMargin(eff_back, 0.1f, 3);
		su.setViewLayoutParams(title, 1.0f, 0.11666667f);
		su.setViewLayoutWidth(role_serverLayout, 0.96f);
		roleView.setText(getResString("eff_pay_role_text") + roleName);
		serverView.setText(getResString("eff_pay_server_text")
				+ server.getName());
		// Integer arithmetic: for a 1280×720 screen the Google row is 1280×96/100 = 1228 wide and
		// 720/7 = 102 tall. The list divider is 720/75 = 9px.
		su.setViewLayoutParams(googlePlayLayout,
				su.getScreenWidth() * 96 / 100, su.getScreenHeight() * 1 / 7);
		su.setViewLayoutByHeight(googleLogo, su.getScreenHeight() * 1 / 7);
		su.setViewLayoutParams(googleText, su.getScreenWidth() * 35 / 100,
				su.getScreenHeight() * 1 / 7);

		su.setViewLayoutWidth(list, 0.96f);
		su.setViewLayoutMargin(list, 0.013333334f, 1);
		list.setDividerHeight(su.getScreenHeight() / 75);

		title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				0.06944445f * su.getScreenHeight());
		roleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				72f / 1296 * su.getScreenHeight());
		serverView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				72f / 1296 * su.getScreenHeight());
		// The adapter is rebuilt from whatever payEntryList holds at that moment, which is still
		// null if no pay list has arrived.
		newPayAdapter = new ObvaNiaItemAdapter(this, payEntryList,
				su.getScreenHeight(), su.getScreenWidth());
		list.setAdapter(newPayAdapter);
		list.setOnItemClickListener(this);
		newPayAdapter.notifyDataSetChanged();
	}

	@Override
	public void setVertical() {
		super.setVertical();
		eff_layout_root.setBackground(ResLoader.getDrawable(this,
				"velrito_layout_bg_s"));
		su.setViewLayoutHeight(eff_title, 0.09375f);
		su.setViewLayoutParams(eff_logo, 0.3888889f, 0.0578125f);
		su.setViewLayoutMargin(eff_logo, 0.015625f, 1);
		su.setViewLayoutMargin(eff_back, (float) 1 / 18, 3);
		su.setViewLayoutParams(title, 1.0f, 0.065625f);
		su.setViewLayoutWidth(role_serverLayout, 0.96f);
		roleView.setText(getResString("eff_pay_role_text") + roleName);
		serverView.setText(getResString("eff_pay_server_text")
				+ server.getName());
		// In portrait the row height is screen height × 104/1280, so a 1280-tall screen gives
		// exactly 104px.
		su.setViewLayoutParams(googlePlayLayout, su.getScreenWidth() * 96 / 100,
				su.getScreenHeight() * 104 / 1280);
		su.setViewLayoutByHeight(googleLogo, su.getScreenHeight() * 104 / 1280);
		su.setViewLayoutParams(googleText, su.getScreenWidth() * 45 / 100,
				su.getScreenHeight() * 104 / 1280);

		su.setViewLayoutWidth(list, 0.96f);
		su.setViewLayoutMargin(list, 0.013333334f, 1);
		list.setDividerHeight(su.getScreenHeight() / 75);

		su.setViewLayoutMargin(googlePlayLayout, 0.013333334f, 1);
		// Portrait text sizes scale with screen width, not height: a 720-wide screen gives a 50px
		// title.
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				0.06944445f * su.getScreenWidth());
		roleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				72f / 1296 * su.getScreenWidth());
		serverView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				72f / 1296 * su.getScreenWidth());
		newPayAdapter = new ObvaNiaItemAdapter(this, payEntryList,
				su.getScreenHeight(), su.getScreenWidth());
		list.setAdapter(newPayAdapter);
		list.setOnItemClickListener(this);
		newPayAdapter.notifyDataSetChanged();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back tells the close listener the page closed (code 1), finishes, and returns true so
		// the key is consumed. Other keys get default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回键关闭充值页面
			VelritoBasePlatform.getInstance().getPageCloseListener()
					.onPageClosed(1);
			finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}

		return true;

	}

	public void onClick(View v) {
		// The two checks are separate ifs, not else-if; each compares the clicked view by
		// reference.
		if (v == eff_back) {
			VelritoBasePlatform.getInstance().getPageCloseListener()
					.onPageClosed(1);
			finish();
		}
		if (v == googlePlayLayout) {
			Intent intent = new Intent(this, VelritoGooglePayActivity.class);
			intent.putExtra("uid", user.getLoginId());
			intent.putExtra("sv", server.getServerid());
			intent.putExtra("gameCode", "SPMT");
			intent.putExtra("serverName", server.getName());
			intent.putExtra("roleName", roleName);
			startActivity(intent);
			// The row is made unfocusable after the launch; onResume makes it focusable again when
			// this page returns.
			googlePlayLayout.setFocusable(false);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ObvaNiaEntry entry = payEntryList.get(position);
		String url = "";
		// Type 0 entries get a generated query. Any other type opens skip_url unchanged.
		if (entry.getType() == 0) {
			if (entry.getSkip_url() != null && !entry.getSkip_url().equals("")) {
				// The separator depends on whether the URL already has a query: "pay" becomes
				// "pay?", while "pay?a=1" becomes "pay?a=1&". A "?" at index 0 is not counted and
				// still gets "?".
				url = entry.getSkip_url()
						+ (entry.getSkip_url().indexOf("?") > 0 ? "&" : "?");
			} else {
				// With no skip URL, a base URL from the string resource is used. The query is then
				// appended directly, so that resource must already end in "?" or "&".
				url = getString(getVelritoResId("eff_newpay_weburl", "string"));
			}
			String encodedRoleName = "";
			String encodedServerName = "";
			try {
				// If UTF-8 encoding fails, encodedRoleName stays empty and the role name is sent
				// blank.
				encodedRoleName = URLEncoder.encode(roleName, "utf-8");
				encodedServerName = URLEncoder.encode(server.getName(), "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Only roleName and the server name are URL-encoded; the other values are added as
			// they are. The random "ram" value makes every generated URL different.
			url = url + "gameCode=SPMT" + "&" + "glodCode="
					+ entry.getGold_code() + "&" + "wireless="
					+ VelritoSDKUtil.checkNetworkType(this) + "&"
					+ "languageCode=" + "ZH_CN" + "&"
					+ "sessionID=" + user.getSessionid() + "&" + "uid="
					+ user.getLoginId() + "&" + "sc=" + server.getServerid()
					+ "&" + "roleName=" + encodedRoleName + "&" + "scName="
					+ encodedServerName + "&" + "areaCode="
					+ entry.getAreacode() + "&" + "ram=" + Math.random();
		} else {
			url = entry.getSkip_url();
		}
		Intent intent = new Intent(this, VelritoWebPayActivity.class);
		intent.putExtra("url", url);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Turns the Google row back on after it was made unfocusable when the native payment
		// screen was launched.
		googlePlayLayout.setFocusable(true);
	}
}
