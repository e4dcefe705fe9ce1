package com.fenbelor.jalsavel.ui;

import com.fenbelor.jalsavel.util.ToastUtils;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * Handles the QQ login reply. The returned openid is stored on the activity and in
 * KApplication.appVersion, and a verify code is sent with type "1". User info is then requested.
 */
class QqLoginListener extends LoginActivity.BaseUiListener
{
  final LoginActivity loginActivity;

  QqLoginListener(LoginActivity paramLoginActivity1, LoginActivity paramLoginActivity2)
  {
    // The qualified super call binds the inner BaseUiListener superclass to the given
    // LoginActivity instance.
    paramLoginActivity1.super();
    loginActivity = paramLoginActivity2;
  }

  @Override
  protected void onJsonComplete(JSONObject paramJSONObject)
  {
    String openId = paramJSONObject.optString("openid");
    if(openId != null){
      loginActivity.openId = openId;
      KApplication.appVersion = openId;
      loginActivity.sendVerifyCode(loginActivity.getApplication(),openId,"1");
    }
    // User info is requested whether or not an openid was stored.
    loginActivity.getUserInfo();
  }

  @Override
  public void onError(UiError paramUiError)
  {
    ToastUtils.showLongToast(this.loginActivity, "登陆QQ失败");
    // The toast is shown before the base listener's own error handling runs.
    super.onError(paramUiError);
  }
}
