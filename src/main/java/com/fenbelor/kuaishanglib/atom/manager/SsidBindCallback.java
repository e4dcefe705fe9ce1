package com.fenbelor.kuaishanglib.atom.manager;

import android.content.Intent;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.entity.ConnectInfo;
import com.fenbelor.kuaishanglib.atom.entity.LoginInfo;
import com.fenbelor.kuaishanglib.atom.entity.ResponseCallback;
import com.fenbelor.kuaishanglib.service.CoreService;
import com.fenbelor.kuaishanglib.util.PreferenceHelper;
import com.fenbelor.kuaishanglib.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定回调
 */

class SsidBindCallback implements ResponseCallback {
    private final List ssidList;
    private final ConnectCallback callback;
    private final String userName;
    private final String userPassword;
    private final boolean flag;
    private final ArrayList extras;
    final WifiAuthManager admin;
    boolean loginSuccess;


    /**
     * Handles the bind response. On failure it re-issues the bind with itself as the callback
     * until the retry count runs out.
     */
    SsidBindCallback(WifiAuthManager admin, List ssids, ConnectCallback callback, String name, String password, boolean flag, ArrayList extras) {
        this.admin = admin;
        this.ssidList = ssids;
        this.callback = callback;
        this.userName = name;
        this.userPassword = password;
        this.flag = flag;
        this.extras = extras;
        loginSuccess = false;
    }

    @Override
    public void onResponse(ConnectInfo info) {
        if (info != null) {
            LoginInfo resp = (LoginInfo) info;
            if (resp.verified) {
                loginSuccess = true;

                // The new ids go to memory and to the cache_ks preferences along with today's
                // date.
                WifiAuthManager.sessionValues.put("KS_UserId", resp.userId);
                WifiAuthManager.sessionValues.put("KS_Session", resp.authKey);
                //设置 userId  authKey  date,用于存储
                PreferenceHelper.saveValue(admin.mContext, "cache_ks", "KS_UserId", resp.userId);
                PreferenceHelper.saveValue(admin.mContext, "cache_ks", "KS_Session", resp.authKey);
                PreferenceHelper.saveValue(admin.mContext, "cache_ks", "session_date", TimeUtils.getCurrentDate());

                // The new session is passed to CoreService only when it is already running.
                if (WifiShareUploader.isServiceRunning(admin.mContext, CoreService.class.getName())) {

                    Intent service = new Intent(admin.mContext, CoreService.class);
                    service.putExtra("cmd_userid", resp.userId);
                    service.putExtra("cmd_session", resp.authKey);
                    admin.mContext.startService(service);
                }
                // Entries in the passed cache are dropped once a new session exists.
                WifiAuthManager.cachedPassedMap.clear();
                if (resp.ssidList != null && resp.ssidList.size() > 0) {
                    admin.processPortalResults(ssidList, resp.ssidList);
                }

                admin.reportErrorCode(callback, 0);
                JalsavelSdk.log("ksUserId绑定结果：" + String.valueOf(WifiAuthManager.sessionValues));
            } else {
                JalsavelSdk.log("绑定失败：mErrorCode：" + resp.resultCode);
                // Codes above 50000 pass through. 50038 also blanks the session in memory, writes
                // ERROR to preferences and is reported as -25. Lower codes become -17.
                if (resp.resultCode > 50000) {
                    if (resp.resultCode == 50038) {
                        WifiAuthManager.sessionValues.put("KS_UserId", "");
                        WifiAuthManager.sessionValues.put("KS_Session", "");
                        PreferenceHelper.saveValue(admin.mContext, "cache_ks", "KS_UserId", "ERROR");
                        PreferenceHelper.saveValue(admin.mContext, "cache_ks", "KS_Session", "ERROR");
                        admin.reportErrorCode(callback, -25);
                    } else {
                        admin.reportErrorCode(callback, resp.resultCode);
                    }
                } else {
                    admin.reportErrorCode(callback, -17);
                }
            }
        } else {
            admin.reportErrorCode(callback, -3);
            JalsavelSdk.log("绑定失败：server error !");
        }
        // Starting from 0, getAndIncrement allows three re-binds (returns 0, 1, 2). On success it
        // is never evaluated. Any final outcome resets the counter to 0.
        if (!loginSuccess && admin.bindInProgress.getAndIncrement() < 3) {
            JalsavelSdk.log("第" + String.valueOf(admin.bindInProgress) + "次鉴权");
            admin.portalClient.bind(this, userName, userPassword, flag, extras);
        } else {
            admin.bindInProgress.set(0);
            if (callback != null) {
                if (!loginSuccess) {
                    // Error codes were already reported above. This final call passes the session
                    // state.
                    callback.onBindFailure(callback.getSession().getState());
                } else {
                    callback.onAccountBound(admin.refreshConnectability(admin.mergeWithStoredResults(ssidList)));

                }
            }
        }
    }
}
