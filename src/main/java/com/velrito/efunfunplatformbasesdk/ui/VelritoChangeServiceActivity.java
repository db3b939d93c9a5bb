/*
 * Lets the player pick a game server from a list fetched over the network. onCreate shows a
 * loading indicator and asks the injected services action for the list. The result arrives through
 * requestSuccess or requestFail, which either fill the list view or show an error toast and close
 * the page. servers keeps the fetched objects in the same order as the displayed names, so a
 * tapped position maps straight back to its server. That server is saved and passed to the service
 * listener before the page closes.
 */
package com.velrito.efunfunplatformbasesdk.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velrito.core.Form;
import com.velrito.efunfunplatformbasesdk.action.VelritoServicesAction;
import com.velrito.efunfunplatformbasesdk.dto.VelritoServerInfo;
import com.velrito.view.annotation.ActionInject;
import com.velrito.view.annotation.ContentViewInject;
import com.velrito.view.annotation.ViewInject;
import com.velrito.wechat.util.VelritoMSDKPlatform;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换服务器页面
 */
@ContentViewInject(defType = "layout", name = "velrito_change_service")
public class VelritoChangeServiceActivity extends VelritoBaseView {

	/**
	 * Taps on a row are wired to onItemClick by its name as a string, so renaming that method
	 * silently breaks the wiring.
	 */
	@ViewInject(name = "velrito_server_list", itemClick = "onItemClick")
	private ListView serverList;

	@ActionInject
	private VelritoServicesAction servicesAction;

	private List<VelritoServerInfo> servers;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showLoading();
		servicesAction.getServices();
	}

	@Override
	public void requestSuccess(Form form) {
		disLoading();
		// Any code other than "2000", including a missing one, is handled like a failed request,
		// because the page is useless without a list.
		if (!"2000".equals(form.getData().get("code"))) {
			showToast(getResString("eff_service_list_null"));
			finish();
			return;
		}
		// onItemClick indexes this list by row position, so it must stay in the same order as the
		// names handed to the adapter.
		servers = (List<VelritoServerInfo>) form.getData().get("serverInfos");
		List<String> names = new ArrayList<String>();
		for (VelritoServerInfo server : servers) {
			names.add(server.getName());
		}
		serverList.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, names));
	}

	@Override
	public void requestFail(Form form) {
		disLoading();
		showToast(getResString("eff_service_list_null"));
		finish();
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VelritoServerInfo server = servers.get(position);
		VelritoMSDKPlatform.getInstance().saveServerInfo(this, server);
		VelritoMSDKPlatform.getInstance().getServiceListener().changeSuccess(server);
		finish();
	}
}
