/*
 * Turns on mobile data and waits for it to connect. startWatching stores one listener, registers a
 * connectivity receiver if none exists and returns the result of enabling mobile data. The
 * receiver calls onConnected once the mobile network is connected, then unregisters itself.
 */
package com.fenbelor.kuaishanglib.atom.manager;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenbelor.kuaishanglib.content.BaseBroadcastReceiver;
import com.fenbelor.kuaishanglib.util.NetworkUtils;
import com.fenbelor.kuaishanglib.util.ReceiverUtils;

public class NetworkChangeWatcher
{
    public static abstract class ConnectivityListener
    {

        public void onConnected()
        {
        }

        public void onDisconnected()
        {
        }

        public ConnectivityListener()
        {
            super();
        }
    }

    private class ConnectivityReceiver extends BaseBroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            super.onReceive(context, intent);
            // Nothing happens until the inherited receiveCount reaches 2, and only
            // connectivity-change broadcasts are handled.
            if ((receiveCount >= 2) && ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())))
            {
                NetworkInfo networkinfo = ((ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (networkinfo != null && networkinfo.isConnected())
                {
                    if (listener != null)
                        listener.onConnected();
                    // The receiver is set to null after unregistering, so the next startWatching
                    // registers a new receiver.
                    ReceiverUtils.unregisterReceiver(mContext, receiver);
                    receiver = null;
                }
            }
        }

        private ConnectivityReceiver()
        {
            super();
        }

    }


    private static NetworkChangeWatcher instance;
    private Context mContext;
    private ConnectivityReceiver receiver;
    private ConnectivityListener listener;
    private NetworkChangeWatcher(Context context)
    {
        super();
        mContext = context;
    }

    public static NetworkChangeWatcher getInstance(Context context)
    {
        if (instance == null)
            instance = new NetworkChangeWatcher(context);
        return instance;
    }


    @Deprecated
    public boolean startWatching(ConnectivityListener b)
    {
        // Each call replaces the listener, even when a receiver is already registered, so only the
        // latest listener is notified.
        listener = b;
        if (receiver == null)
        {
            com.fenbelor.kuaishanglib.atom.manager.NetworkChangeWatcher.ConnectivityReceiver connectivityreceiver = new ConnectivityReceiver();
            receiver = (ConnectivityReceiver)ReceiverUtils.registerConnectivityChange(mContext, connectivityreceiver);
        }
        return NetworkUtils.setMobileDataEnabled(mContext, true);
    }
}
