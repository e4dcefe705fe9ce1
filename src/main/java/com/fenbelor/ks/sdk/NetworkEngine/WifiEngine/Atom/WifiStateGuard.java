package com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.Atom;

/**
 * Whether the current connect attempt already reported an error (so -32 goes out once). The
 * connecting side clears it when an attempt starts and sets it when it reports an error.
 */
public class WifiStateGuard {

    public static final Object lock = new Object();

    public static boolean errorReported = false;

    private WifiStateGuard() {
    }
}
