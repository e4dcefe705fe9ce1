// Stand-in for the Weibo SDK's app settings (com.sina.weibo.sdk.auth), which no package registry serves.
package com.sina.weibo.sdk.auth;

import android.content.Context;

/**
 * The app's Weibo settings a sign-in is made with: app key, redirect URL and the scopes asked for.
 */
public class AuthInfo {
    final String appKey;
    final String redirectUrl;
    final String scope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
