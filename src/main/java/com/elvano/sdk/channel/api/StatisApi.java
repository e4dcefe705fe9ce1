/*
 * Forwards statistics events, such as channel start, the installed-app list, and game clicks,
 * downloads and installs, to StatPlatform. Every event call passes the application context
 * captured by init, so init must run first.
 */
package com.elvano.sdk.channel.api;

import android.content.Context;

import com.elvano.sdk.channel.module.statis.StatPlatform;

public class StatisApi {

    private static StatisApi sStatisApi;

    private Context mContext;

    public static synchronized StatisApi getInstance() {
        if (sStatisApi == null) {
            sStatisApi = new StatisApi();
        }
        return sStatisApi;
    }

    public void init(Context application,String channelId, String channelName) {
        // Keeps the application context rather than the one passed in, so a caller's Activity is
        // not held by this singleton.
        mContext = application.getApplicationContext();
        // The session id is the current time in milliseconds, so each init call starts a new
        // session.
        String sessionId = String.valueOf(System.currentTimeMillis());
        StatPlatform.init(application,sessionId,channelId, channelName);
        // Init also reports the channel start itself, so callers need not call startChannel after
        // init.
        startChannel(channelName);
    }


    public void startChannel(String channelName) {
        StatPlatform.onStart(mContext, channelName);
    }
    
    public void sendAppList(){
        StatPlatform.sendApplist(mContext);
    }

    public void startDownload(String gameId) {
        StatPlatform.clickDownload(mContext, gameId);
    }

    public void clickGameList() {
        StatPlatform.clickGameList(mContext);
    }

    public void clickGameDetail(String gameId) {
        StatPlatform.clickGameDetail(mContext, gameId);
    }

    public void downloadCompleted(String gameId) {
        StatPlatform.downloadComplete(mContext, gameId);
    }

    /**
     * 应用安装完成
     * @param gameId
     */
    public void appInstalled(String gameId) {
        StatPlatform.installationComplete(mContext, gameId);
    }

}
