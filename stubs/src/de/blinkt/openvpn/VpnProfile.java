// Stand-in for the OpenVPN engine's connection profile (de.blinkt.openvpn.VpnProfile), which no package
// registry serves. ProfileManager builds, saves and finds it; OpenVpnService runs it.
package de.blinkt.openvpn;

import android.content.Context;
import android.text.TextUtils;

import com.fenbelor.jalsavel.R;

import java.io.Serializable;
import java.util.UUID;

/**
 * One VPN account: the server and port to reach, the user name and password, the server's CA
 * certificate, the key, and how often a connection is retried. The UUID names the profile for the
 * service (intent extra {@link #EXTRA_PROFILEUUID}) and for its saved file.
 */
public class VpnProfile implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String EXTRA_PROFILEUUID = "de.blinkt.openvpn.profileUUID";

    private final UUID mUuid;
    public String mName;
    public String mServerName;
    public String mServerPort;
    public String mUsername;
    public String mPassword;
    public String mCaCert;
    public String mKey;
    public String mConnectRetryMax;

    public VpnProfile(String name) {
        mUuid = UUID.randomUUID();
        mName = name;
    }

    public UUID getUUID() {
        return mUuid;
    }

    /**
     * Returns the text of R.string.no_error_found when the profile can be started, else the text of
     * the first fault: no server, a port outside 1..65535, no CA certificate, no key.
     */
    public String checkProfile(Context context) {
        if (TextUtils.isEmpty(mServerName)) {
            return context.getString(R.string.no_server_found);
        }
        int port;
        try {
            port = Integer.parseInt(String.valueOf(mServerPort).trim());
        } catch (NumberFormatException e) {
            port = 0;
        }
        if (port < 1 || port > 65535) {
            return context.getString(R.string.invalid_server_port);
        }
        if (TextUtils.isEmpty(mCaCert)) {
            return context.getString(R.string.no_ca_cert);
        }
        if (TextUtils.isEmpty(mKey)) {
            return context.getString(R.string.no_vpn_key);
        }
        return context.getString(R.string.no_error_found);
    }

    /** The profile as configuration lines; the password and the key are not written out. */
    public String dump() {
        StringBuilder sb = new StringBuilder();
        sb.append("# profile ").append(mName).append(' ').append(mUuid).append('\n');
        sb.append("client\n");
        sb.append("remote ").append(mServerName).append(' ').append(mServerPort).append('\n');
        sb.append("auth-user-pass\n");
        sb.append("# user ").append(mUsername).append('\n');
        if (!TextUtils.isEmpty(mConnectRetryMax)) {
            sb.append("connect-retry-max ").append(mConnectRetryMax).append('\n');
        }
        sb.append("<ca>\n").append(mCaCert == null ? "" : mCaCert).append("\n</ca>\n");
        sb.append("# key ").append(TextUtils.isEmpty(mKey) ? "missing" : "set").append('\n');
        return sb.toString();
    }
}
