/*
 * Handles messages with what 1, each carrying a KApplication.ScanResultHolder. It shows a Wi-Fi
 * notification and starts the application's timer only while no network is connected. Other
 * message codes are ignored.
 */
package com.fenbelor.jalsavel.ui;

import android.os.Handler;
import android.os.Message;

import com.fenbelor.jalsavel.device.NetworkUtil;

class ApplicationHandler extends Handler {
    @Override
    public void handleMessage(Message paramMessage) {
        super.handleMessage(paramMessage);
        switch (paramMessage.what) {
            case 1:
                KApplication.ScanResultHolder scanResultHolder = (KApplication.ScanResultHolder) paramMessage.obj;
                // Both a holder application and a scan result are needed, and the check is skipped
                // entirely while the device is connected.
                if ((scanResultHolder.application != null) && (!NetworkUtil.getNetworkHelper(KApplication.mApplication).isConnected()) && (scanResultHolder != null) && (scanResultHolder.scanResult != null)) {
                    scanResultHolder.application.showWifiNotification(scanResultHolder.scanResult);
                    scanResultHolder.application.beginTimer();
                }
                break;
            default:
                break;
        }
    }
}
