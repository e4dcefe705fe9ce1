package com.fenbelor.jalsavel.util;

import android.content.Context;

import com.igexin.sdk.PushManager;

/**
 * What the app's background service (NetService) starts when it is created: the push client, which
 * the service stops again when it ends.
 */
public class AppInitializer {

	private static AppInitializer instance;

	public static synchronized AppInitializer getInstance() {
		if (instance == null) {
			instance = new AppInitializer();
		}
		return instance;
	}

	public void init(Context context) {
		PushManager.getInstance().initialize(context);
	}

	private AppInitializer() {
	}
}
