/*
 * Builds request URLs by joining a base address to an action name. The base is read from the
 * private preference file .statistics_preference under SERVER_URL_KEY and falls back to
 * SERVER_URL.
 */
package com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.Model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 决定向哪个服务器请求数据
 * 
 */
public class ServerConfigure {

	private final static String SERVER_URL = "http://ua.portal.example/quickUpServer/";
	private final static String SERVER_USERRGISTER_URL = SERVER_URL + "userRegister.do";

	private final static String getServer(Context pContext) {
		SharedPreferences nSharedPreferences = pContext.getSharedPreferences(
				".statistics_preference", Context.MODE_PRIVATE);
		String nHostName = nSharedPreferences.getString("SERVER_URL_KEY", SERVER_URL);
		return nHostName;
	}

	public static String getServerUrl(Context pContext, String pAction) {
		// No separator is added, so the base must end with a slash: base x/ with action a.do gives
		// x/a.do.
		String nUrl = String.format("%s%s", getServer(pContext), pAction);
		return nUrl;
	}

}
