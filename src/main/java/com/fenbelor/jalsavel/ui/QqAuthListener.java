package com.fenbelor.jalsavel.ui;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Receives the result of a QQ user-info request. A non-null result is passed as text to
 * parseQqUserInfo. Cancel and error are ignored.
 */
class QqAuthListener
  implements IUiListener
{
  final LoginActivity loginActivity;

  QqAuthListener(LoginActivity paramLoginActivity)
  {
    this.loginActivity = paramLoginActivity;
  }

  @Override
  public void onCancel()
  {
  }

  @Override
  public void onComplete(Object paramObject)
  {
    if (paramObject != null)
      this.loginActivity.parseQqUserInfo(paramObject.toString());
  }

  @Override
  public void onError(UiError paramUiError)
  {
  }
}
