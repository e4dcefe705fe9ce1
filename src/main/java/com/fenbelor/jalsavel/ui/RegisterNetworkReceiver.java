/*
 * Translates a connectivity broadcast into a message for the registration screen's handler: what 1
 * when Wi-Fi or mobile data is connected, what 2 when neither is. Network state is queried through
 * the context supplied at construction, not the one passed to onReceive.
 */
package com.fenbelor.jalsavel.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;

class RegisterNetworkReceiver extends BroadcastReceiver {
    final RegisterActivity1 activity;
    private final Context context;

    RegisterNetworkReceiver(RegisterActivity1 activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public void onReceive(Context arg0, Intent arg1) {
        boolean isConnected = false;
        ConnectivityManager manager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        if (NetworkInfo.State.CONNECTED == wifi) {
            isConnected = true;
            Message msg = new Message();
            msg.what = 1;
            this.activity.mHandler.sendMessage(msg);
        }
        NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // A device without mobile data yields no info here, and the resulting null state simply
        // fails the CONNECTED check below.
        NetworkInfo.State mobile = mobileInfo != null ? mobileInfo.getState() : null;
        // Both checks run independently, so with Wi-Fi and mobile both connected the handler
        // receives two what-1 messages.
        if (NetworkInfo.State.CONNECTED == mobile) {
            isConnected = true;
            Message msg = new Message();
            msg.what = 1;
            this.activity.mHandler.sendMessage(msg);
        }
        if (!isConnected) {
            Message msg = new Message();
            msg.what = 2;
            this.activity.mHandler.sendMessage(msg);
        }
    }
}
