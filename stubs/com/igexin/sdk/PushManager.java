// Stand-in for Getui push: gives this device one client id, kept in preferences.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
	private static PushManager instance = new PushManager();
	private String clientId;

	public static PushManager getInstance() {
		return instance;
	}

	public void initialize(Context context) {
		SharedPreferences sp = context.getSharedPreferences("getui", Context.MODE_PRIVATE);
		clientId = sp.getString("clientid", null);
		if (clientId == null) {
			// The Getui SDK gets its client id by registering with its push service; this stub
			// makes one locally.
			clientId = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("clientid", clientId).commit();
		}
	}

	public String getClientid(Context context) {
		return clientId;
	}
}
