/*
 * One page serving two modes, chosen by the "logintype" extra: normal sign-in or registration, or
 * binding a guest account when the extra is "pay_bind_type". init hides the controls that the
 * chosen mode doesn't use. onClick sends the typed account and password to the login, register or
 * bind action. requestSuccess routes each reply by its request type: a successful bind notifies
 * the platform's bind listener, a successful login stores the returned user on the shared platform
 * object, and both then close the page.
 */
package com.velrito.efunfunplatformbasesdk.ui;

import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.velrito.core.Form;
import com.velrito.efunfunplatformbasesdk.action.VelritoLoginAction;
import com.velrito.efunfunplatformbasesdk.action.VelritoRegAction;
import com.velrito.efunfunplatformbasesdk.action.VelritoTryPlayFindbackAction;
import com.velrito.efunfunplatformbasesdk.dto.VelritoUser;
import com.velrito.efunfunplatformbasesdk.listener.VelritoBindListener;
import com.velrito.efunfunplatformbasesdk.util.VelritoBasePlatform;
import com.velrito.view.annotation.ActionInject;
import com.velrito.view.annotation.ContentViewInject;
import com.velrito.view.annotation.ViewInject;

import java.util.Map;

/**
 * 充值中心的登录页面："switchaccount" 登录或注册，"pay_bind_type" 绑定游客账号
 */
@ContentViewInject(defType = "layout", name = "velrito_login")
public class VelritoLoginActivity extends VelritoBaseView {

	@ViewInject(name = "velrito_account")
	private EditText account;
	@ViewInject(name = "velrito_password")
	private EditText password;
	@ViewInject(name = "velrito_repassword")
	private EditText repassword;
	@ViewInject(name = "velrito_login_btn", onClick = "onClick")
	private Button loginBtn;
	@ViewInject(name = "velrito_register_btn", onClick = "onClick")
	private Button registerBtn;

	@ActionInject
	private VelritoLoginAction loginAction;
	@ActionInject
	private VelritoRegAction regAction;
	@ActionInject
	private VelritoTryPlayFindbackAction bindAction;

	/**
	 * Set once in init; both the button label and the action chosen in onClick depend on it.
	 */
	private boolean bindType;
	private VelritoUser guest;

	@Override
	public void init() {
		bindType = "pay_bind_type".equals(getIntent().getStringExtra("logintype"));
		if (bindType) {
			// Read only in bind mode, where it supplies the guest's login id to the bind request.
			guest = getIntent().getParcelableExtra("userinfo");
			registerBtn.setVisibility(View.GONE);
			loginBtn.setText(getResString("velrito_btn_bind"));
		} else {
			repassword.setVisibility(View.GONE);
		}
	}

	public void onClick(View v) {
		String name = account.getText().toString();
		String pwd = password.getText().toString();
		// In bind mode the register button is gone, so a tap here comes from normal mode. The
		// login button then means either bind or login, depending on bindType.
		if (v == registerBtn) {
			regAction.userRegister(name, pwd, false);
		} else if (bindType) {
			// Besides the guest id and the typed pair, the bind request carries the confirm
			// password, which is shown only in bind mode, and the device's Android ID.
			bindAction.tryPlayFindback(guest.getLoginId(), name, pwd,
					repassword.getText().toString(),
					Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
		} else {
			loginAction.userLogin(name, pwd);
		}
	}

	@Override
	public void requestSuccess(Form form) {
		Map<String, Object> map = form.getData();
		// String.valueOf makes a numeric code and a string code compare alike. A missing code
		// becomes the text "null", which never matches.
		String code = String.valueOf(map.get("code"));
		// Replies of request type 23 take the bind path. With "1000", the bind listener is called
		// if one is set, then "msg" is shown and the page closes; with any other code, "msg" is
		// shown and the page stays open.
		if (form.getRequestType() == 23) {
			if ("1000".equals(code)) {
				VelritoBindListener listener = VelritoBasePlatform.getInstance().getBindListener();
				if (listener != null) {
					listener.onBindSuccess((String) map.get("uname"));
				}
				showToast((String) map.get("msg"));
				finish();
			} else {
				showToast((String) map.get("msg"));
			}
		} else if ("1000".equals(code)) {
			VelritoBasePlatform.getInstance().setUser((VelritoUser) map.get("userinfo"));
			finish();
		} else if (map.get("message") != null) {
			showToast(map.get("message").toString());
		} else {
			showToast(getResString("velrito_login_fail_msg")
					+ getResString("velrito_error_code") + code);
		}
	}

	@Override
	public void requestFail(Form form) {
		showToast(getResString("eff_no_network"));
	}
}
