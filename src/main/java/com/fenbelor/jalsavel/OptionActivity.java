/*
 * Settings screen built on OptionComponent; handleAction dispatches on action name strings from
 * the UI. Logout runs in this order: token, server logout, Wi-Fi logout when on a supported
 * network, stop broadcast, then clearing stored login info. Password-related actions open a web
 * page or a screen when logged in and FloatLoginActivity for request 101 otherwise.
 * onActivityResult refreshes the password text after those login prompts.
 */
package com.fenbelor.jalsavel;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;

import com.fenbelor.ks.sdk.AppContext;
import com.fenbelor.ks.sdk.util.PreferenceUtil;
import com.fenbelor.ks.sdk.util.WifiUtil;
import com.fenbelor.jalsavel.component.OptionComponent;
import com.fenbelor.jalsavel.util.AppUtils;

public class OptionActivity extends OptionComponent {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Logout visibility reflects the login state only at creation time.
		if (AppContext.isLogin()) {
			setLogoutVisible(true);
		} else {
			setLogoutVisible(false);
		}

	}

	@Override
	public final Object handleAction(final String type) {
		if (type.equals("btn_logout")) {
			
			// The token is set to the literal string "null" before the logout requests are made.
			AppContext.setToken("null");
			AppContext.logout(new LogoutCallback(this));
			if (AppUtils.isWifiConnected(this)) {
				WifiInfo connectionInfo = ((WifiManager) getSystemService(Context.WIFI_SERVICE))
						.getConnectionInfo();
				// Wi-Fi logout runs only when the current connection is non-null and WifiUtil
				// accepts it.
				if (connectionInfo != null && WifiUtil.isSupportedWifi(connectionInfo)) {
					AppContext.logoutWifi(new WifiLogoutCallback(this));
				}
			}
			Intent in = new Intent();
			in.setAction("com.fenbelor.jalsavel.action.stop.count.time");
			sendBroadcast(in);
			AppContext.clearLoginInfo(OptionActivity.this, new ClearLoginCallback(OptionActivity.this));
		} else if (type.equals("Button2")) {
			// 打开
			if (!PreferenceUtil.getBoolean(this, "IsOpenNotification",
					false)) {
				Intent in = new Intent("NotificationState");
				sendBroadcast(in);
			}
			Log.i("speed", "Option?="
					+ PreferenceUtil.getBoolean(
							this, "IsOpenNotification", true));
		} else if (type.equals("Button3")) {
			// 关闭
		}

		// This chain is separate from the one above, so every action string is also checked here;
		// the method always returns null.
		if (type.equals("ks_strategy")) {
			// 用户攻略
			openWebPage("",
					AppContext.getFullUrl("/NH5/WEBH5/description/raider.htm"));
		} else if (type.equals("about_ks")) {
			// 关于我们
			startActivity(new Intent(this, AboutKSActivity.class));
		} else if (type.equals("attention_ks")) {
			// 关注我们

		} else if (type.equals("edit_pwd")) {
			// 修改密码
			if (AppContext.isLogin()) {
				openWebPage("",
						AppContext.getFullUrl("/NH5/WEBH5/passWord/FixPassword.html"));
			} else {
				startActivityForResult(new Intent(this,
						FloatLoginActivity.class), 101);
			}
		} else if (type.equals("reset_pwd")) {
			// 忘记密码
			if (AppContext.isLogin()) {
				startActivity(new Intent(this, ResetPassWordActivity.class));
			} else {
				startActivity(new Intent(this, FloatLoginActivity.class));
			}
		} else if("setting_login_pwd".equals(type)){ //登录密码设置
			if (AppContext.isLogin()) {
	    		// LoginPswSettingActivity is started for request 0, so its result reaches the
	    		// non-101 branch of onActivityResult.
	    		startActivityForResult(new Intent(this, LoginPswSettingActivity.class), 0);
	    	} else {
	    		startActivityForResult(new Intent(this, FloatLoginActivity.class), 101);
	    	}
		}
		return null;
	}

	private void openWebPage(String title, String url) {
		Intent intent = new Intent(this, WebContentActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 101 always refreshes, whatever the result; other requests refresh only on result
		// code 2, and only those are passed to super.
		if (requestCode == 101) {
			updatePwdText();
		} else {
			if (resultCode == 2)
				updatePwdText();
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
