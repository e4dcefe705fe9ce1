// Stand-in for the QQ open SDK's entry point (com.tencent.tauth), which no package registry serves.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * QQ sign-in. No QQ client is on this host: a sign-in answers "not signed in" (the listener's
 * onCancel) unless a QQ account has been set with {@link #setSignedInAccount}; then it completes
 * with that account's openid and a new access token.
 */
public class Tencent {

    /** Lifetime, in seconds, of the access tokens handed out. */
    private static final String EXPIRES_IN = "7776000";

    private static String signedInOpenId;
    private static String signedInNickname;
    /** The access token handed out at the last sign-in of the set account. */
    private static String issuedAccessToken;

    private final QQToken token = new QQToken();

    /**
     * Sets the QQ account that sign-ins succeed with; a null openId means no account, so sign-ins
     * are cancelled. Tokens handed out before stop being valid.
     */
    public static synchronized void setSignedInAccount(String openId, String nickname) {
        signedInOpenId = openId;
        signedInNickname = nickname;
        issuedAccessToken = null;
    }

    /**
     * The nickname of the signed-in account when the token is the session handed out at its last
     * sign-in, else null. Used by {@link com.tencent.connect.UserInfo}.
     */
    public static synchronized String getSignedInNickname(QQToken token) {
        if (signedInOpenId == null || issuedAccessToken == null || token == null
                || !signedInOpenId.equals(token.getOpenId())
                || !issuedAccessToken.equals(token.getAccessToken())) {
            return null;
        }
        return signedInNickname != null ? signedInNickname : "";
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /**
     * Signs in. On success the listener gets a JSONObject with "ret" 0, "openid", "access_token"
     * and "expires_in", and this instance holds that session.
     */
    public void login(Activity activity, String scope, IUiListener listener) {
        String openId;
        String accessToken;
        synchronized (Tencent.class) {
            openId = signedInOpenId;
            if (openId == null) {
                accessToken = null;
            } else {
                issuedAccessToken = UUID.randomUUID().toString().replace("-", "");
                accessToken = issuedAccessToken;
            }
        }
        if (openId == null) {
            listener.onCancel();
            return;
        }
        token.setOpenId(openId);
        token.setAccessToken(accessToken, EXPIRES_IN);
        JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("openid", openId);
            response.put("access_token", accessToken);
            response.put("expires_in", EXPIRES_IN);
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage(), null));
            return;
        }
        listener.onComplete(response);
    }

    /** Ends this instance's session. */
    public void logout(Context context) {
        token.setOpenId(null);
        token.setAccessToken(null, null);
    }

    public QQToken getQQToken() {
        return token;
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }
}
