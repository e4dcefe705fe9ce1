/*
 * Runnable that tells the web page whether the user is logged in by calling its isLogin function.
 * When logged in, it passes a JSON string holding the open id and phone number. If the user is
 * logged out, or building the JSON fails, it passes an empty string.
 */
package com.fenbelor.jalsavel.ui;

import org.json.JSONException;
import org.json.JSONObject;

//js通知是否登陆
class LoginStateTask implements Runnable {
	final WebContentNoCacheActivity activity;
	private final boolean loggedIn;
		
	LoginStateTask(WebContentNoCacheActivity activity,boolean loggedIn){
		this.activity=activity;
		this.loggedIn=loggedIn;
	}
		@Override
		public void run() {
			String result = "";
			if (loggedIn) {
				JSONObject obj = new JSONObject();
				try {
					obj.put("bappuid", KApplication.getOpenId());
					obj.put("phonenum", activity.getCurrentUser().getPhoneNumber());
					result = obj.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			activity.mWebView.loadUrl("javascript:isLogin('" + result + "')");
		}
}
