package com.fenbelor.jalsavel.third;

import android.content.Context;

import com.fenbelor.jalsavel.http.HttpManager;
import com.fenbelor.jalsavel.http.HttpUploader;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 微博用户接口 (users/show), 用登录得到的 access token 请求
 */
public class WeiboUsersApi {

    private static final String SHOW_URL = "https://api.weibo.com/2/users/show.json";

    private final String appKey;

    private final Oauth2AccessToken accessToken;

    public WeiboUsersApi(Context context, String appKey, Oauth2AccessToken accessToken) {
        this.appKey = appKey;
        this.accessToken = accessToken;
    }

    /**
     * 取 uid 用户的资料; listener 在主线程收到返回的 JSON 文本, 或失败原因
     */
    public void show(long uid, final RequestListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("source", appKey);
        params.put("access_token", accessToken.getToken());
        params.put("uid", String.valueOf(uid));
        HttpManager.getInstance().request(HttpUploader.TYPE_GET, SHOW_URL, SHOW_URL, params, new HttpManager.SimpleHttpCallback() {
            @Override
            public void onSuccess(String tag, String response) {
                listener.onComplete(response);
            }

            @Override
            public void onFailure(String tag, int statusCode) {
                listener.onWeiboException(new WeiboException("users/show failed: " + statusCode));
            }
        });
    }
}
