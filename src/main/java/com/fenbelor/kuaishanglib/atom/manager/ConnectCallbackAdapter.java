package com.fenbelor.kuaishanglib.atom.manager;

import android.content.Context;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.entity.ConnectInfo;
import com.fenbelor.kuaishanglib.atom.entity.LoginInfo;
import com.fenbelor.kuaishanglib.atom.entity.ResponseCallback;

/**
 * 全局配置参数返回
 * <p>
 * Keeps the global parameters the server sent (85220): stored in the cache and put in use.
 */
class ConnectCallbackAdapter implements ResponseCallback {
    private final WifiDataCache store;
    private final Context context;

    ConnectCallbackAdapter(WifiDataCache store, Context context) {
        this.store = store;
        this.context = context;
    }

    @Override
    public void onResponse(ConnectInfo info) {
        if (info != null && info.verified && ((LoginInfo) info).contextParameters != null) {
            LoginInfo loginInfo = (LoginInfo) info;
            store.saveContextParameters(loginInfo.contextParameters);
            WifiAuthManager.contextParameters = loginInfo.contextParameters;
        } else {
            JalsavelSdk.log("获取全局配置参数失败");
        }
    }
}
