package com.fenbelor.jalsavel.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;

import com.fenbelor.jalsavel.device.NetworkUtil;
import com.fenbelor.jalsavel.util.BroadcastUtil;
import com.fenbelor.kuaishanglib.atom.manager.WifiShareUploader;

import java.util.HashMap;
import java.util.Map;

/**
 * NetService's receiver. Every broadcast first notes the WiFi network the device is on now
 * (currentSsid). Then:
 * - connected.network (a timed network was connected, its name in the extra "data"): its time is
 *   counted by the worker (LoopTask);
 * - connected.network.free, use.flow, other (a free WiFi, mobile data, another network) and
 *   stop.count.time (logout): the counting stops (StopTask);
 * - close: the counting stops and the service stops itself;
 * - the system's WiFi and connectivity changes: nothing more.
 */
class NetReceiver extends BroadcastReceiver {

    static final String ACTION_CONNECTED = "com.fenbelor.jalsavel.action.connected.network";
    static final String ACTION_CONNECTED_FREE = "com.fenbelor.jalsavel.action.connected.network.free";
    static final String ACTION_USE_FLOW = "com.fenbelor.jalsavel.action.use.flow";
    static final String ACTION_OTHER = "com.fenbelor.jalsavel.other";
    static final String ACTION_STOP_COUNT_TIME = "com.fenbelor.jalsavel.action.stop.count.time";
    static final String ACTION_CLOSE = "com.fenbelor.jalsavel.action.close";

    /** Key of the timed network's name in NetService.params. */
    static final String KEY_SSID = "ssid";

    private final NetService service;

    NetReceiver(NetService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkUtil network = NetworkUtil.getInstance(context);
        WifiInfo info = network.isWifiConnected() ? network.getConnectionInfo() : null;
        service.currentSsid = info == null ? null : WifiShareUploader.stripQuotes(info.getSSID());

        String action = intent.getAction();
        if (ACTION_CONNECTED.equals(action)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put(KEY_SSID, intent.getStringExtra(BroadcastUtil.EXTRA_DATA));
            service.params = params;
            service.connected = true;
            NetService.resetRetryCount(service);
            NetService.startWorker(service);
        } else if (ACTION_CONNECTED_FREE.equals(action) || ACTION_USE_FLOW.equals(action)
                || ACTION_OTHER.equals(action) || ACTION_STOP_COUNT_TIME.equals(action)) {
            service.stopTask.run();
        } else if (ACTION_CLOSE.equals(action)) {
            service.stopTask.run();
            service.stopSelf();
        }
    }
}
