/*
 * Declares six VPN event callbacks; notifyStatus, notifyError and notifyInfo each pair an int code
 * with a KtrafficInfo or message text.
 */
package com.fenbelor.kuaishanglib.ktraffic;

public interface VpnListener {
    public void notifyConfig(KtrafficInfo kInfo);

    public void startVpn();

    public void notifyStatus(int s, KtrafficInfo kInfo);

    public void stopVpn();

    public void notifyError(int error, String errorMessage);

    public void notifyInfo(int info_type, String info_message);
}
