/*
 * Offers a singleton with one shared static HttpUtils used by every async call. async wraps the
 * caller's RequestCallback in the framework's RequestCallBack, forwarding start, progress and
 * success notifications. showGameChannel opens the channel screen.
 */
package com.elvano.sdk.channel.api;

import android.content.Context;
import android.content.Intent;

import com.elvano.android.framework.HttpUtils;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.channel.api.request.BaseRequest;
import com.elvano.sdk.channel.api.request.RequestCallback;
import com.elvano.sdk.channel.ui.YZChannelActivity;

public final class GameApi {

    private static GameApi sGameApi;

    private GameApi() {

    }

    public static final synchronized GameApi getInstance() {
        if(sGameApi==null){
            sGameApi = new GameApi();
        }
        return sGameApi;
    }
    
    /**
     * 异步请求，请参考 HttpUtils
     * @param request 请求参数
     * @param callback 返回回调
     */
    public <T>void async(BaseRequest request,final RequestCallback<T> callback){
        // Every call reuses the single static httpUtils, so all requests made through this class
        // share one client.
        httpUtils.send(HttpRequest.HttpMethod.GET, "", new RequestCallBack<T>(){
            @Override
            public void onStart() {
                super.onStart();
                callback.onStart();
            }
            
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                // The framework's isUploading flag is dropped; the caller receives only the total
                // and current byte counts.
                callback.onLoading(total, current);
            }
            
            @Override
            public void onSuccess(T t) {
                super.onSuccess(t);
                callback.onSuccess(t);
            }
        });
    }

    public void showGameChannel(Context who){
        Intent intent = new Intent(who,YZChannelActivity.class);
        // No FLAG_ACTIVITY_NEW_TASK is added here, unlike ChannelApi.openActivityByUrl, so the
        // caller should pass an Activity.
        who.startActivity(intent);
    }
    
    //内部默认拥有一个httpUtils
    private static HttpUtils httpUtils = new HttpUtils();

}
