package com.fenbelor.jalsavel.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.fenbelor.jalsavel.util.ToastUtils;

/**
 * Runs login results on the handler's thread. Code 2 completes a login, code 3 asks the user to
 * bind, and code 4 reports a slow network. Other codes are ignored.
 */
class LoginHandler extends Handler
{
  final LoginActivity loginActivity;

  LoginHandler(LoginActivity paramLoginActivity)
  {
    loginActivity = paramLoginActivity;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 2:
    {
      // The login success is broadcast before the activity finishes, so other listeners learn of
      // it.
      Intent intent = new Intent("com.fenbelor.jalsavel.loginactivity.loginsuccess");
      loginActivity.sendBroadcast(intent);
      loginActivity.btnLogin.setEnabled(true);
      if (loginActivity.progressDialog != null)
        loginActivity.progressDialog.dismiss();
      // -1 is Activity.RESULT_OK, which the caller receives when this activity finishes.
      loginActivity.resultCode = -1;
      loginActivity.finish();
      break;
    }
    case 3:
      loginActivity.showBindDialog(this.loginActivity);
      break;
    case 4:
      // The progress dialog may not exist yet, hence the null check before the toast.
      if (loginActivity.progressDialog != null){
        loginActivity.progressDialog.dismiss();
      }
      ToastUtils.showToast(loginActivity, "网速不给力，请稍后再试");
      break;
    default:
      break;
    }
  }
}
