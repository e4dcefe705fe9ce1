// Stand-in for the Weibo SDK's sign-in callback (com.sina.weibo.sdk.auth), which no package registry serves.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Receives the outcome of a Weibo sign-in: the token values (read them with
 * {@link Oauth2AccessToken#parseAccessToken}), an error, or a cancel.
 */
public interface WeiboAuthListener {
    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onCancel();
}
