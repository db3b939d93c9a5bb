/*
 * Customer-service question form. init copies the player's id, name, server code, server name and
 * role name from the launching intent into the platform's CS user, before any question can be
 * sent. The send button submits both text fields through the injected action, and the reply comes
 * back to requestSuccess or requestFail.
 */
package com.velrito.efunfunplatformbasesdk.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.velrito.core.Form;
import com.velrito.efunfunplatformbasesdk.action.VelritoOnlineCSAction;
import com.velrito.efunfunplatformbasesdk.dto.VelritoCSUser;
import com.velrito.efunfunplatformbasesdk.util.VelritoBasePlatform;
import com.velrito.view.annotation.ActionInject;
import com.velrito.view.annotation.ContentViewInject;
import com.velrito.view.annotation.ViewInject;

/**
 * 在线客服页面：填写标题与内容后提交问题
 */
@ContentViewInject(defType = "layout", name = "velrito_cs_center")
public class VelritoCsCenterActivity extends VelritoBaseView {

	@ViewInject(name = "velrito_cs_title")
	private EditText title;
	@ViewInject(name = "velrito_cs_content")
	private EditText content;
	@ViewInject(name = "velrito_cs_send", onClick = "onClick")
	private Button send;

	@ActionInject
	private VelritoOnlineCSAction csAction;

	@Override
	public void init() {
		Intent intent = getIntent();
		VelritoBasePlatform.getInstance().setCsuser(new VelritoCSUser(
				intent.getStringExtra("userid"), intent.getStringExtra("username"),
				intent.getStringExtra("servercode"), intent.getStringExtra("serverName"),
				intent.getStringExtra("rolename")));
	}

	public void onClick(View v) {
		csAction.sendQuestion(title.getText().toString(), content.getText().toString(), "1");
	}

	@Override
	public void requestSuccess(Form form) {
		// Only replies of request type 17 are handled here; replies of any other type are ignored.
		if (form.getRequestType() != 17) {
			return;
		}
		showToast((String) form.getData().get("message"));
		// The code is compared as text, so a string or a number 4900 both match. Only that code
		// clears the two fields; with any other code the server's message is still shown and the
		// typed text is kept.
		if ("4900".equals(String.valueOf(form.getData().get("code")))) {
			title.setText("");
			content.setText("");
		}
	}

	@Override
	public void requestFail(Form form) {
		showToast(getResString("eff_send_question_error"));
	}
}
