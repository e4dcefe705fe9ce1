package com.fenbelor.kuaishanglib.atom.connect;

import com.evtatix.sdk.IWifiinMemberBindCallback;

/**
 * The steps of a carrier connection before the login, as CarrierConnector reports them: the card
 * or member account is ready (onSuccess, the connector's SDK joins the network itself), the card
 * was opened (onConnectStarted) or needs no opening (onNoAuthNeeded) so the network is to be
 * joined, the network logs in through a portal script (onAuthSuccess), or it failed (onFail,
 * onWarning). As a Wifiin member-bind callback it gets the bind outcome straight from the SDK.
 */
public abstract class OperatorConnectCallback implements IWifiinMemberBindCallback {

    /** The card could not be opened. */
    public abstract void onWarning(int code);

    /** The card was opened. */
    public abstract void onConnectStarted();

    /** Nothing to open. */
    public abstract void onNoAuthNeeded();

    /** The network logs in with the server's portal script. */
    public abstract void onAuthSuccess();
}
