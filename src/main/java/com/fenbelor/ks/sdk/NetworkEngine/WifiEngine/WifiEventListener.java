package com.fenbelor.ks.sdk.NetworkEngine.WifiEngine;

/**
 * Progress and outcome of connecting (or sharing) one Wi-Fi network.
 */
public interface WifiEventListener {

    /** A step of the connection, with its code and text. */
    void onWifiState(int code, String msg);

    /** The network is connected and usable. */
    void onWifiConnected();

    /** The connection failed, with the error code and its text. */
    void onWifiError(int code, String msg);
}
