/*
 * Gives host apps their entry point into the channel SDK. init stores the channel id in SdkConfig,
 * then starts statistics and downloads. getGameList, getGameDetail and getAdList first check that
 * a channel id is set. Each then sends an HTTP request and hands the parsed result to the caller's
 * callback: list data on success, otherwise the response message or the transport error message.
 * If init has not run, each request method fails at once with the not-initialized message and
 * sends nothing.
 */
package com.elvano.sdk.channel.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvano.android.framework.HttpUtils;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.android.framework.util.LogUtils;
import com.elvano.sdk.channel.api.callback.AdListCallback;
import com.elvano.sdk.channel.api.callback.GameDetailCallBack;
import com.elvano.sdk.channel.api.callback.GameListCallback;
import com.elvano.sdk.channel.api.response.AdListResponse;
import com.elvano.sdk.channel.api.response.GameDetailResponse;
import com.elvano.sdk.channel.api.response.GameListResponse;
import com.elvano.sdk.channel.model.GameIntro;
import com.elvano.sdk.channel.ui.YZChannelActivity;

import java.util.List;

/**
 * 对接方,游戏等直接调用的api
 */
public final class ChannelApi {

    /**
     * Lazily created process-wide instance, guarded by the synchronized getInstance.
     */
    private static ChannelApi sUiApi;

    private ChannelApi() {

    }

    public static final synchronized ChannelApi getInstance() {
        if (sUiApi == null) {
            sUiApi = new ChannelApi();
            // Runs only on first creation, so LogUtils.allowE is set to false once for the whole
            // process.
            LogUtils.allowE = false;
        }
        return sUiApi;
    }

    /**
     * 初始化渠道SDK
     * 
     * @param who
     * @param channelId
     * @param channelName
     */
    public void init(Context who, String channelId, String channelName) {
        // The channel id must be stored first, because every request method reads it back from
        // SdkConfig to decide whether the SDK is initialized.
        SdkConfig.getInstance().setChannelId(channelId);
        // StatisApi.init must run before sendAppList, since sendAppList passes the context that
        // init captures.
        StatisApi.getInstance().init(who, channelId, channelName);
        DownloadApi.getInstance().init(who);
        StatisApi.getInstance().sendAppList();
    }

    /**
     * 获取游戏列表
     * 
     * @param callback
     */
    public void getGameList(final GameListCallback callback) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // TextUtils.isEmpty treats both null and "" as missing. The failure is reported
        // synchronously on the caller's thread, before any network work.
        if (TextUtils.isEmpty(SdkConfig.getInstance().getChannelId())) {
            callback.onFailed("未初始化");
        } else {
            // For this POST the channel id travels in the request body, not the URL.
            params.addBodyParameter("channel_id", SdkConfig.getInstance().getChannelId());
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://market.channel.example/api/default/gameList", params, new RequestCallBack<GameListResponse>() {

                @Override
                public void onSuccess(GameListResponse t) {
                    super.onSuccess(t);
                    // A response can arrive yet still carry a server-side failure; isSuccess
                    // separates the two, and both failure kinds end in callback.onFailed.
                    if (t.isSuccess()) {
                        List<GameIntro> list = t.getGames();
                        callback.onSuccess(list);
                    } else {
                        callback.onFailed(t.getMsg());
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    super.onFailure(error, msg);
                    // Transport failures pass the framework's message through unchanged, so
                    // callers see one onFailed path for every error.
                    callback.onFailed(msg);
                }
            });
        }
    }

    /**
     * 根据Id获取游戏详情信息
     * 
     * @param gameId
     * @param callback
     */
    public void getGameDetail(String gameId, final GameDetailCallBack callback) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        if (TextUtils.isEmpty(SdkConfig.getInstance().getChannelId())) {
            callback.onFailed("未初始化");
        } else if (TextUtils.isEmpty(gameId)) {
            callback.onFailed("缺少必要参数");
        } else {
            params.addBodyParameter("channel_id", SdkConfig.getInstance().getChannelId());
            params.addBodyParameter("game_id", gameId);
            StringBuilder sb = new StringBuilder("https://market.channel.example/api/default/gameInfo");
            // The values are appended as given; for example, channel "c1" and game "42" produce a
            // query of ?channel_id=c1&game_id=42.
            sb.append("?channel_id=").append(SdkConfig.getInstance().getChannelId()).append("&game_id=").append(gameId);
            httpUtils.send(HttpRequest.HttpMethod.GET, sb.toString(), new RequestCallBack<GameDetailResponse>() {

                @Override
                public void onSuccess(GameDetailResponse t) {
                    super.onSuccess(t);
                    if (t.isSuccess()) {
                        callback.onSuccess(t.getGameDetail());
                    } else {
                        callback.onFailed(t.getMsg());
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    super.onFailure(error, msg);
                    callback.onFailed(msg);
                }
            });
        }
    }

    /**
     * 根据url打开渠道界面
     * 
     * @param who
     * @param url
     */
    public void openActivityByUrl(Context who, String url) {
        Intent intent = new Intent(who, YZChannelActivity.class);
        // A non-Activity context, such as the Application, cannot start an activity without
        // FLAG_ACTIVITY_NEW_TASK. From an Activity, the channel screen joins that Activity's task
        // instead.
        if (!(who instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The address goes to YZChannelActivity under the extra key "url".
        intent.putExtra("url", url);
        who.startActivity(intent);
    }

    /**
     * 获取轮播列表
     * 
     * @param callback
     */
    public void getAdList(final AdListCallback callback) {
        HttpUtils httpUtils = new HttpUtils();
        if (TextUtils.isEmpty(SdkConfig.getInstance().getChannelId())) {
            callback.onFailed("未初始化");
        } else {
            StringBuilder sb = new StringBuilder("https://market.channel.example/api/default/adList");
            // The type parameter is fixed at 1, so the query is always ?type=1&channel_id=
            // followed by the stored id, for example ?type=1&channel_id=c1.
            sb.append("?type=").append(1).append("&channel_id=").append(SdkConfig.getInstance().getChannelId());
            httpUtils.send(HttpRequest.HttpMethod.GET, sb.toString(), new RequestCallBack<AdListResponse>() {

                @Override
                public void onSuccess(AdListResponse t) {
                    super.onSuccess(t);
                    if (t.isSuccess()) {
                        callback.onSuccess(t.getAds());
                    } else {
                        callback.onFailed(t.getMsg());
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    super.onFailure(error, msg);
                    callback.onFailed(msg);
                }
            });
        }
    }

    /**
     * This hard-coded string is separate from SdkConfig.getSdkVersion, which returns "V1.1".
     */
    public static String getVersion() {
        return "1.1.0";
    }
}
