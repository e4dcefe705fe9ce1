package com.fenbelor.jalsavel.component;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewCompat;

import com.fenbelor.ks.sdk.util.ToastUtil;

import java.util.ArrayList;

/**
 * Shows a WiFi list that arrived (without the connected network, unless a carrier one) or the
 * reason it failed, and ends the pull-to-refresh.
 */
class RefreshHandler extends Handler {
    static final int LIST = 0;
    static final int FAILED = 1;

    final WifiComponent component;

    RefreshHandler(WifiComponent component) {
        super(Looper.getMainLooper());
        this.component = component;
    }

    @Override
    public void handleMessage(Message msg) {
        if (component.getActivity() == null) {
            return;
        }
        if (msg.what == LIST) {
            component.wifiAdapter.setData(WifiComponent.removeCurrentWifi((ArrayList) msg.obj));
        } else {
            ToastUtil.show(component.getActivity(), (String) msg.obj);
        }
        // the refresh header is set up at the view's first layout
        if (ViewCompat.isLaidOut(component.refreshView)) {
            component.refreshView.finishRefresh();
        }
    }
}
