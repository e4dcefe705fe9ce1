/*
 * Holds settings shared across the SDK in one lazily created instance. ChannelApi.init writes the
 * channel id, and the request methods read it to tell whether init has run.
 */
package com.elvano.sdk.channel.api;

public final class SdkConfig {

    private final String sdkVersion = "V1.1";
    /**
     * Defaults to false until setDebug is called.
     */
    private boolean isDebug;

    private static SdkConfig sSdkonfig;

    private SdkConfig() {
    };

    public static synchronized SdkConfig getInstance() {
        if (sSdkonfig == null) {
            sSdkonfig = new SdkConfig();
        }
        return sSdkonfig;
    }

    public void setDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * Null until setChannelId runs; ChannelApi treats null and empty alike as uninitialized.
     */
    private String channelId;
    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
    
}
