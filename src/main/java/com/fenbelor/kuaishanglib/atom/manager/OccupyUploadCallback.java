package com.fenbelor.kuaishanglib.atom.manager;

import android.content.Context;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.entity.ConnectInfo;
import com.fenbelor.kuaishanglib.atom.entity.FallbackMessages;
import com.fenbelor.kuaishanglib.atom.entity.ResponseCallback;
import com.fenbelor.kuaishanglib.atom.entity.SdkHelper;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;
import com.fenbelor.kuaishanglib.atom.model.KsOccMode;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

/**
 * 占领图片上传结果
 * <p>
 * Once the server took the photo (status 0), the occupation itself is sent (85260, with the
 * photo flagged); when that is confirmed the network counts as the user's own. A failed upload
 * or occupation reports the server's error code, 49998 when there is none.
 */
class OccupyUploadCallback extends RequestCallBack<String> {
    private final ConnectCallback callback;
    private final Context context;
    private final String ksUserId;
    private final KScanResult wifi;
    private final KsOccMode occ;

    OccupyUploadCallback(ConnectCallback callback, Context context, String ksUserId, KScanResult wifi, KsOccMode occ) {
        this.callback = callback;
        this.context = context;
        this.ksUserId = ksUserId;
        this.wifi = wifi;
        this.occ = occ;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        int status = -1;
        int errorCode = FallbackMessages.systemFallbackCode;
        try {
            JSONObject answer = new JSONObject(responseInfo.result);
            status = answer.optInt("status", -1);
            errorCode = answer.optInt("errorcode", FallbackMessages.systemFallbackCode);
        } catch (Exception e) {
            JalsavelSdk.log("上传图片返回不合法：" + responseInfo.result);
        }
        if (status != 0) {
            failed(errorCode);
            return;
        }
        occ.occIsImg = "1";
        SdkHelper.getInstance(context).occupyWifi(new ResponseCallback() {
            @Override
            public void onResponse(ConnectInfo info) {
                if (info != null && info.verified) {
                    wifi.occUserId = WifiAuthManager.getOpenId();
                    wifi.occupierPhone = occ.occPhone;
                    wifi.wifiStatus = WifiShareUploader.resolveShareState(wifi);
                    JalsavelSdk.log("wifi占领成功：" + wifi);
                    if (callback != null) {
                        callback.onWifiOccupySuccess(wifi);
                    }
                } else {
                    failed(info == null || info.resultCode == 0 ? FallbackMessages.systemFallbackCode : info.resultCode);
                }
            }
        }, ksUserId, wifi.wifiId, occ);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        JalsavelSdk.log("上传图片失败：" + msg);
        failed(FallbackMessages.systemFallbackCode);
    }

    private void failed(int code) {
        JalsavelSdk.log("wifi占领失败：" + code);
        if (callback != null) {
            callback.onWifiOccupyFailure(code);
        }
    }
}
