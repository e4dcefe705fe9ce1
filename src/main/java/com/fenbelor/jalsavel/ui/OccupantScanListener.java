/*
 * Relays wifi-occupy outcomes to OccupantActivity's handler: a failure posts 6 with the error code
 * in arg1, and a success posts 5. The in-progress callback only defers to the base class. Routing
 * through the handler keeps the UI work on the handler's thread.
 */
package com.fenbelor.jalsavel.ui;

import android.os.Message;

import com.fenbelor.kuaishanglib.atom.model.KScanResult;
import com.fenbelor.kuaishanglib.content.BaseConnectionListener;

class OccupantScanListener extends BaseConnectionListener {
    final OccupantActivity activity;

    OccupantScanListener(OccupantActivity occupantactivity) {
        super();
        activity = occupantactivity;
    }

    @Override
    public void onWifiOccupyFailure(int errorCode) {
        super.onWifiOccupyFailure(errorCode);
        // obtainMessage takes a pooled message already targeted at this handler.
        Message message = activity.mHandler.obtainMessage(6);
        message.arg1 = errorCode;
        activity.mHandler.sendMessage(message);
    }

    @Override
    public void onWifiOccupySuccess(KScanResult kScanResult) {
        super.onWifiOccupySuccess(kScanResult);
        Message message = activity.mHandler.obtainMessage(5);
        activity.mHandler.sendMessage(message);
    }

    @Override
    public void onWifiOccupying() {
        super.onWifiOccupying();
    }
}
