/*
 * Lists items that can be bought and starts a payment for the tapped one. The base view injects
 * the layout, both views and payAction, then forwards each Form from payAction to requestSuccess
 * or requestFail. A successful type-27 Form rebuilds itemKeys and the list rows together, and
 * onItemClick uses the tapped position to choose the key passed to the payment helper.
 */
package com.obvania.efunfunpaysdk;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pay.googlewalletsdk.GoogleWalletPayHelper;
import com.velrito.core.Form;
import com.velrito.efunfunplatformbasesdk.ui.VelritoBaseView;
import com.velrito.view.annotation.ActionInject;
import com.velrito.view.annotation.ContentViewInject;
import com.velrito.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 谷歌钱包充值页面：列出可购买的商品，点选后发起支付
 */
@ContentViewInject(defType = "layout", name = "velrito_google_pay")
public class VelritoGooglePayActivity extends VelritoBaseView {

	@ViewInject(name = "velrito_google_pay_status")
	private TextView statusView;
	@ViewInject(name = "velrito_google_pay_list", itemClick = "onItemClick")
	private ListView list;

	@ActionInject
	private VelritoGooglePayAction payAction;

	private List<String> itemKeys = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to follow super.onCreate, which constructs payAction and makes this activity observe
		// it.
		payAction.getPayKeyList();
	}

	@Override
	public void requestSuccess(Form form) {
		if (form.getRequestType() != 27) {
			return;
		}
		JSONArray items = (JSONArray) form.getData().get("msg");
		// A null msg array shows the same status text as a failed request.
		if (items == null) {
			statusView.setText(getResString("eff_no_network"));
			return;
		}
		List<String> names = new ArrayList<String>();
		// itemKeys is refilled in step with names, so row i of the adapter matches
		// itemKeys.get(i): tapping the third row pays for the third JSON item's key.
		itemKeys.clear();
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.optJSONObject(i);
			itemKeys.add(item.optString("itemkey"));
			names.add(item.optString("name") + " " + item.optString("price"));
		}
		list.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, names));
	}

	@Override
	public void requestFail(Form form) {
		statusView.setText(getResString("eff_no_network"));
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GoogleWalletPayHelper.getInstance().pay(this, itemKeys.get(position),
				new GoogleWalletPayHelper.PayCallback() {
					public void onPayResult(int resultCode, String itemKey) {
						// Code 0 selects the success message and any other code selects the
						// failure message; the message appears both in statusView and as a toast.
						String msg = getResString(resultCode == 0 ? "velrito_pay_success_msg"
								: "velrito_pay_fail_msg");
						statusView.setText(msg);
						showToast(msg);
					}
				});
	}
}
