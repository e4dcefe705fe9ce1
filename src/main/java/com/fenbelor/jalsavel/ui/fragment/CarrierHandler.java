package com.fenbelor.jalsavel.ui.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.component.CarrierComponent;

/**
 * Carrier page UI updates on the main thread: the login state, the connect/disconnect states of
 * the VPN and the one-second ticks of the page's timers.
 */
class CarrierHandler extends Handler {

    private final CarrierFragment fragment;

    CarrierHandler(CarrierFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.getView() == null) {
            return;
        }
        switch (msg.what) {
        case 2:
            // msgUpdateStatus: not logged in, back to the "please log in" circle
            fragment.resetState();
            break;
        case 3:
            // msgShowLoading: one more second of connecting
            fragment.connectedSeconds++;
            fragment.setDataState(fragment.getString(R.string.connecting) + " "
                    + CarrierComponent.formatDuration(fragment.connectedSeconds));
            break;
        case 10022:
            // msgVpnStarted
            fragment.vpnState = 1;
            fragment.onConnected();
            break;
        case 10021:
            // msgVpnStopped
            fragment.vpnState = 0;
            fragment.onDisconnected();
            break;
        case 10023:
            // msgConnectFailed: with the reason when the VPN reported one
            fragment.vpnState = 0;
            if (msg.obj instanceof String) {
                fragment.onConnectError((String) msg.obj);
            } else {
                fragment.onDisconnected();
            }
            break;
        case 10025:
            // msgDataChanged: one more second connected
            fragment.connectedSeconds++;
            fragment.setDataState("已连接 " + CarrierComponent.formatDuration(fragment.connectedSeconds));
            break;
        default:
            break;
        }
    }
}
