// Stand-in for the Weibo SDK's sign-in handler (com.sina.weibo.sdk.auth.sso), which no package registry serves.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.UUID;

/**
 * Weibo sign-in. No Weibo client is on this host: a sign-in answers "not signed in" (the listener's
 * onCancel) unless a Weibo account has been set with {@link #setSignedInUid}; then it completes
 * with that uid, a new access token and its lifetime.
 */
public class SsoHandler {

    /** Lifetime, in seconds, of the access tokens handed out. */
    private static final long EXPIRES_IN = 30L * 24 * 60 * 60;

    private static String signedInUid;

    /** Sets the Weibo account (uid) that sign-ins succeed with; null means none, so they are cancelled. */
    public static synchronized void setSignedInUid(String uid) {
        signedInUid = uid;
    }

    /** The sign-in answers without a screen or a server, so it needs neither argument. */
    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    /**
     * Signs in and answers at once: onComplete with the values "uid", "access_token" and
     * "expires_in" (seconds), or onCancel when no account is set.
     */
    public void authorize(WeiboAuthListener listener) {
        String uid;
        synchronized (SsoHandler.class) {
            uid = signedInUid;
        }
        if (uid == null) {
            listener.onCancel();
            return;
        }
        Bundle values = new Bundle();
        values.putString("uid", uid);
        values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
        values.putString("expires_in", String.valueOf(EXPIRES_IN));
        listener.onComplete(values);
    }

    /**
     * The activity result of a Weibo sign-in screen. {@link #authorize} opens none and has answered
     * already, so there is nothing left to hand on.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
