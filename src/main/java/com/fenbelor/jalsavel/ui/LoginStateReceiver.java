/*
 * Drives HomeActivity from three login broadcasts. On login success it refreshes the options menu,
 * requests account management, calls onSuccess and requests an account update, in that order.
 * Register success and binding success both refresh the menu and call onUserLoggedIn; binding
 * success first shows a tips dialog. Any other action is ignored.
 */
package com.fenbelor.jalsavel.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenbelor.jalsavel.R;

class LoginStateReceiver extends BroadcastReceiver { 
	  @Override
	  public void onReceive(Context context, Intent intent) {
	    String action = intent.getAction();

	    if (action.equals("com.fenbelor.jalsavel.loginactivity.loginsuccess")) {
	      this.homeActivity.refreshOptionsMenu();
	      this.homeActivity.requestAccManage(this.homeActivity);
	      this.homeActivity.onSuccess();
	      this.homeActivity.requestAccountUpdate();
	    }
	    else if ((action.equals("com.fenbelor.jalsavel.loginactivity.registersuccess")) || (action.equals("com.fenbelor.jalsavel.loginactivity.bindingsuccess"))) {
	      if (action.equals("com.fenbelor.jalsavel.loginactivity.bindingsuccess")) {
	        this.homeActivity.showTipsDialog("绑定提示", this.homeActivity.getString(R.string.banding_success_tips));
	      }
	      this.homeActivity.refreshOptionsMenu();
	      this.homeActivity.onUserLoggedIn();
	    }
	  }

	final HomeActivity homeActivity; 
	LoginStateReceiver(HomeActivity homeActivity){
		this.homeActivity=homeActivity;
	}
}
