/*
 * Listens for three login-screen actions. After a register or binding success it closes the login
 * activity. After a logout success it logs out of the Tencent client when one exists.
 */
package com.fenbelor.jalsavel.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginBroadcastReceiver extends BroadcastReceiver
{
  final LoginActivity loginActivity;

  LoginBroadcastReceiver(LoginActivity paramLoginActivity)
  {
    loginActivity = paramLoginActivity;
  }

  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    final String str = paramIntent.getAction();
    // Actions other than the three listed are ignored.
    if (str.equals("com.fenbelor.jalsavel.loginactivity.registersuccess"))
    {
      this.loginActivity.finish();
    }
    else if (str.equals("com.fenbelor.jalsavel.loginactivity.logoutsuccess"))
    {
      if (loginActivity.mTencent != null)
        loginActivity.mTencent.logout(loginActivity.getApplicationContext());
    }
    else if (str.equals("com.fenbelor.jalsavel.loginactivity.bindingsuccess"))
    {
        this.loginActivity.finish();
    }
  }
}
