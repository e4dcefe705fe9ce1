/*
 * Runs HomeActivity UI work chosen by message.what. Code 0 stores the web view's URL in
 * Config.cacheDir and reports it loaded. Code 2 stops loading and toasts message.obj. Code 3 tells
 * the Wi-Fi fragment the request succeeded and refreshes it. Code 4 clears the user and logs out.
 * Code 5 stops loading and shows a prompt. Any other code is ignored.
 */
package com.fenbelor.jalsavel.ui;

import android.os.Handler;
import android.os.Message;

import seud.game.syb123.config.Config;

class MainHandler extends Handler{
	final HomeActivity activity;
	WifiFragment pageView;
	MainHandler(HomeActivity activity){
		this.activity=activity;
	}
	
	@Override
    public void handleMessage(Message message) {
		switch(message.what) {
    	case 0:
    		Config.cacheDir= activity.webView.getUrl();
    		activity.onServerUrlLoaded(activity.mContext);
    		break;
		case 2: 
			activity.dismissLoading(activity);
			pageView=activity.getWifiFragment();
			if (pageView!=null) pageView.stopLoading();	
			activity.showToast(""+message.obj);
			break;
		case 4: 
			activity.clearUserInfo();
			activity.dismissLoading(activity);
			activity.onLogout();
			break;
		case 3: 
			pageView=activity.getWifiFragment();
			if (pageView!=null) pageView.onRequestSuccess();
			if (pageView!=null) pageView.refreshView();
			break;
		case 5: 
			pageView=activity.getWifiFragment();
			if (pageView!=null) pageView.stopLoading();
			if (pageView!=null) pageView.showPrompt();
			break;
		}
    }
}
