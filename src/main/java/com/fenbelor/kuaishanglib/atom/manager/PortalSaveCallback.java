package com.fenbelor.kuaishanglib.atom.manager;

import android.content.Context;

import com.fenbelor.kuaishanglib.atom.entity.ConnectInfo;
import com.fenbelor.kuaishanglib.atom.entity.LoginInfo;
import com.fenbelor.kuaishanglib.atom.entity.ResponseCallback;

/**
 * 获取列表回调
 */


class PortalSaveCallback implements ResponseCallback {

    private final ConnectCallback callback;
    private final Context context;
    final WifiAuthManager admin;

    PortalSaveCallback(WifiAuthManager admin, Context context, ConnectCallback callback) {

        this.admin = admin;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResponse(ConnectInfo info) {
        if (info != null) {
            LoginInfo resp = (LoginInfo) info;
            // Verified responses save and deliver the account list, then return early. Every other
            // path reports its code and ends in onQueryCardTrafficFailure(-3).
            if (resp.verified) {
                WifiDataCache.getInstance(context).saveUserRecords(resp.accountList);
                if (callback != null) {
                    callback.onQueryCardTrafficSuccess(resp.accountList);
                }
                return;
            } else {
                // Codes above 50000 pass through. Other unverified responses report -10.
                if (resp.resultCode > 50000) {
                    admin.reportErrorCode(callback, resp.resultCode);
                } else {
                    admin.reportErrorCode(callback, -10);
                }
            }
        } else {
            admin.reportErrorCode(callback, -3);
        }

        if (callback != null) {
            callback.onQueryCardTrafficFailure(-3);
        }
    }
}
