// Stand-in for the Weibo SDK's access token (com.sina.weibo.sdk.auth), which no package registry serves.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * A Weibo session: the account's uid, the access token and when it expires (milliseconds since the
 * epoch).
 */
public class Oauth2AccessToken {
    static final String KEY_UID = "uid";
    static final String KEY_ACCESS_TOKEN = "access_token";
    /** Seconds from now. */
    static final String KEY_EXPIRES_IN = "expires_in";

    private String uid;
    private String token;
    private long expiresTime;

    /**
     * Reads the values a sign-in hands to {@link WeiboAuthListener#onComplete}; null for no values.
     */
    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        if (values == null) {
            return null;
        }
        Oauth2AccessToken accessToken = new Oauth2AccessToken();
        accessToken.setUid(values.getString(KEY_UID));
        accessToken.setToken(values.getString(KEY_ACCESS_TOKEN));
        String expiresIn = values.getString(KEY_EXPIRES_IN);
        if (!TextUtils.isEmpty(expiresIn) && TextUtils.isDigitsOnly(expiresIn)) {
            accessToken.setExpiresTime(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L);
        }
        return accessToken;
    }

    /** True while there is a token that has not expired. */
    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && expiresTime > System.currentTimeMillis();
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }
}
