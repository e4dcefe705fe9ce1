package com.fenbelor.kuaishanglib.atom.manager;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.entity.ConnectInfo;
import com.fenbelor.kuaishanglib.atom.entity.LoginInfo;
import com.fenbelor.kuaishanglib.atom.entity.ResponseCallback;
import com.fenbelor.kuaishanglib.atom.model.PortalInfo;

/**
 * 更新配置文件
 */


class PortalCfgCallback implements ResponseCallback {
    final WifiAuthManager admin;

    PortalCfgCallback(WifiAuthManager admin) {

        this.admin = admin;
    }

    @Override
    public void onResponse(ConnectInfo info) {
        // A null response only logs. The stored portal config is left unchanged in that case.
        if (info != null) {
            LoginInfo resp = (LoginInfo) info;
            PortalInfo portalInfo = resp.portalInfo;
            WifiDataCache.getInstance(admin.mContext).savePortalInfo(portalInfo);
        } else {
            JalsavelSdk.log("updataPortalCfgFile faild !");
        }
    }
}
