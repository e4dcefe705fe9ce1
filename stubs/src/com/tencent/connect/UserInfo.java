// Stand-in for the QQ open SDK's user-info request (com.tencent.connect), which no package registry serves.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for the profile of the QQ account a token belongs to.
 */
public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /**
     * For a token of the current sign-in the listener gets a JSONObject with "ret" 0 and the
     * account's "nickname"; any other token is not signed in and gets onError.
     */
    public void getUserInfo(IUiListener listener) {
        String nickname = Tencent.getSignedInNickname(token);
        if (nickname == null) {
            listener.onError(new UiError(-1, "not signed in", null));
            return;
        }
        JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("nickname", nickname);
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage(), null));
            return;
        }
        listener.onComplete(response);
    }
}
