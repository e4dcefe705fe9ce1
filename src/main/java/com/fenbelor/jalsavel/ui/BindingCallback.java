/*
 * Handles the HTTP reply of a binding check for the login screen. A successful reply is parsed as
 * JSON. A bound account fills the login user and posts message 2 to the activity's handler, an
 * unbound one posts message 3, and a failed request toasts its second string.
 */
package com.fenbelor.jalsavel.ui;

import android.content.Context;

import com.fenbelor.jalsavel.util.ToastUtils;

import org.json.JSONObject;

import seud.game.syb123.net.http.HttpCallback;

class BindingCallback
        implements HttpCallback {

    final LoginActivity loginActivity;
    private final Context context;

    BindingCallback(LoginActivity paramLoginActivity, Context paramContext) {
        this.loginActivity = paramLoginActivity;
        this.context = paramContext;
    }

    @Override
    public void onSuccess(String paramString1, String paramString2, Object paramObject) {
        // The response object is cast to String before parsing, so only string bodies are handled.
        parseBindingResult(paramString1, paramString2, (String) paramObject);
    }

    public void parseBindingResult(String paramString1, String paramString2, String paramString3) {
        try {
            JSONObject localJSONObject = new JSONObject(paramString3);
            // A status other than "1" leaves the user untouched and posts nothing. Malformed JSON
            // is printed and likewise posts nothing.
            if (localJSONObject.optString("status").equals("1"))
                if (localJSONObject.optString("isBinding").equals("1")) {
                    String str1 = localJSONObject.optString("userId");
                    String str2 = localJSONObject.optString("openId");
                    String str3 = localJSONObject.optString("userMobileNo");
                    // The user is filled before the handler message is sent, so whatever handles
                    // message 2 sees the bound id, openId and mobile number.
                    this.loginActivity.getLoginUser().setId(str1);
                    this.loginActivity.getLoginUser().setBinding(true);
                    this.loginActivity.getLoginUser().setOpenId(str2);
                    this.loginActivity.getLoginUser().setMobileNo(str3);
                    this.loginActivity.mHandler.sendEmptyMessage(2);
                    ToastUtils.showToast(this.context, "登录成功!");
                } else {
                    this.loginActivity.mHandler.sendEmptyMessage(3);
                }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    @Override
    public void onFailure(String paramString1, String paramString2, Exception paramException) {
        ToastUtils.showToast(this.loginActivity, paramString2);
    }
}
