/*
 * Runs WifiFragment's UI updates for scan and connection events posted as numbered messages,
 * mostly by ScanResultCallback: 2 while connecting, 4 on failure, 5 after a disconnect, 6 when
 * results arrive and 7 on success. Codes 8, 9, 11 and 12 re-sort, clear or reload the list, or set
 * the weather text. Failure, disconnect, success and clear close the connect progress dialog when
 * it exists, and several codes refresh the fragment's WiFi state.
 */
package com.fenbelor.jalsavel.ui;

import android.os.Handler;
import android.os.Message;

import com.fenbelor.jalsavel.util.ToastUtils;
import com.fenbelor.jalsavel.widget.NetworkHintDialog;

class ScanMessageHandler extends Handler {
    final WifiFragment fragment;

    ScanMessageHandler(WifiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 11:
                fragment.loadScanResults();
                break;
            case 12:
                fragment.weatherView.setText((String) msg.obj);
                break;
            case 2:
                // The progress dialog may not have been created, so each use of it is guarded by a
                // null check.
                if (fragment.connectProgressDialog != null) {
                    String showMsg = (String) msg.obj;

                    fragment.connectProgressDialog.updateMessage(showMsg);
                }
                break;
            case 4:
                // Clears sAutoConnectDone, which ScanResultCallback.onConnecting set to true when
                // the attempt began.
                WifiFragment.sAutoConnectDone = false;
                int errorCode = (Integer) msg.obj;
                // Codes -37, -24 and -2 get a login-related response; every other code goes to
                // ToastUtils.showErrorToast.
                if (errorCode == -37 || errorCode == -24 || errorCode == -2) {
                    // A logged-in user gets a toast, plus a re-login when KApplication.debugFlag
                    // is set; a logged-out user gets a hint dialog naming selectedScanResult's
                    // SSID, which must therefore be non-null.
                    if (fragment.homeActivity.getLoginUser().isLoggedIn()) {
                        if (KApplication.debugFlag) {
                            ToastUtils.showToast(fragment.getActivity(), "身份失效，请稍后操作");
                            fragment.homeActivity.reLogin();
                        } else {
                            ToastUtils.showToast(fragment.getActivity(), "请打开移动数据网络");
                        }
                    } else {
                        NetworkHintDialog.showDialog(fragment.homeActivity,
                                "请您注册或登录后操作",
                                fragment.selectedScanResult.SSID,
                                NetworkHintDialog.HintType.LOGIN,
                                new LoginResultListener(this));
                    }
                } else {
                    ToastUtils.showErrorToast(fragment.getActivity(), errorCode);
                }
                if (fragment.connectProgressDialog != null) {
                    fragment.connectProgressDialog.dismiss();
                }
                break;
            case 5:
                if (fragment.connectProgressDialog != null) {
                    fragment.connectProgressDialog.dismiss();
                }
                fragment.updateWifiState();
                break;
            case 6:
                if (KApplication.debugFlag) {
                    fragment.refreshWeather();
                    fragment.homeActivity.onScanCompleted(fragment.homeActivity);
                }
                // After the toast, the animation is cancelled and the field set to null, so a
                // later message 6 skips both steps.
                if (fragment.promoAnimation != null) {
                    fragment.showScanResultToast();
                    fragment.promoAnimation.cancel();
                    fragment.promoAnimation = null;
                }
                fragment.updateWifiState();
                // Auto connection runs after the state refresh, and only when the fragment has
                // flagged it as pending.
                if (fragment.autoConnectPending) {
                    fragment.autoConnectWifi();
                }
                break;
            case 7:
                WifiFragment.sAutoConnectDone = false;
                fragment.updateWifiState();
                if (fragment.connectProgressDialog != null) {
                    fragment.connectProgressDialog.dismiss();
                }
                ToastUtils.showToast(fragment.getActivity(), "亲,赶紧上吧!");
                break;
            case 8:
                fragment.sortAndRefresh();
                break;
            case 9:
                if (fragment.connectProgressDialog != null) {
                    fragment.connectProgressDialog.dismiss();
                }
                // The results are cleared before sorting, so the list is redrawn empty.
                fragment.scanResults.clear();
                fragment.sortAndRefresh();
                break;
        }
    }
}
