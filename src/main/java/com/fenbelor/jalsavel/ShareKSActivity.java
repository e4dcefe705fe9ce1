/*
 * Routes menu clicks on the share screen: "btn_shareks" opens FloatSocialShareKSActivity and
 * "btn_share_login" opens FloatLoginActivity. Every event is still passed on to the superclass
 * trackEvent. On creation the login entry is shown only when AppContext reports that no user is
 * logged in.
 */
package com.fenbelor.jalsavel;

import android.content.Intent;
import android.os.Bundle;

import com.fenbelor.ks.sdk.AppContext;
import com.fenbelor.jalsavel.component.ShareKSComponent;

public class ShareKSActivity extends ShareKSComponent {
	@Override
	public final Object trackEvent(String messageCode, Object eventObject) {
		if (messageCode.equals("menu_click")) {
			// A "menu_click" event must carry a String code; any other type throws
			// ClassCastException here.
			String code = (String) eventObject;
			if (code.equals("btn_shareks")) {
				Intent shareks = new Intent(this,
						FloatSocialShareKSActivity.class);
				startActivity(shareks);
			} else if (code.equals("btn_share_login")) {
				startActivity(new Intent(this, FloatLoginActivity.class));	
				
			}

		}
		return super.trackEvent(messageCode, eventObject);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(AppContext.isLoggedIn()){
			setLoginVisible(false);
		}else{
			setLoginVisible(true);
		}
	}

}
