package com.fenbelor.kuaishanglib.atom.security;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.manager.WifiAdmin;
import com.fenbelor.kuaishanglib.atom.manager.WifiShareUploader;
import com.fenbelor.kuaishanglib.atom.model.WifiEncryption;
import com.fenbelor.kuaishanglib.content.BaseConnectionListener;
import com.fenbelor.kuaishanglib.http.HttpUtil;
import com.fenbelor.kuaishanglib.util.StatusCodes;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Checks the safety of the connected Wi-Fi network off the calling thread and reports each stage of
 * ThreatType, in order, to the listener's onConnectionSuccess(threat, passed) on the main thread.
 * Without a connected network every stage is reported as failed.
 */
public class WifiSafetyChecker {

    private static final String ARP_TABLE = "/proc/net/arp";
    private static final String EMPTY_MAC = "00:00:00:00:00:00";

    private static WifiSafetyChecker instance;

    private final Context mContext;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private WifiSafetyChecker(Context context) {
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static synchronized WifiSafetyChecker getInstance(Context context) {
        if (instance == null) {
            instance = new WifiSafetyChecker(context);
        }
        return instance;
    }

    public void startCheck(final BaseConnectionListener listener) {
        if (listener == null) {
            return;
        }
        new Thread("WifiSafetyChecker") {
            @Override
            public void run() {
                runChecks(listener);
            }
        }.start();
    }

    private void runChecks(BaseConnectionListener listener) {
        WifiAdmin wifiAdmin = WifiAdmin.getInstance(mContext);
        WifiInfo info = wifiAdmin.isConnected() ? wifiAdmin.getConnectionInfo() : null;
        boolean connected = info != null;
        report(listener, ThreatType.CHECK_START, connected);
        report(listener, ThreatType.ENCRYPTION, connected && isEncrypted(wifiAdmin, info));
        report(listener, ThreatType.FAKE_HOTSPOT, connected && !hasFakeTwin(wifiAdmin, info));
        DhcpInfo dhcp = connected ? WifiAdmin.getWifiManager(mContext).getDhcpInfo() : null;
        report(listener, ThreatType.ARP_SPOOFING, connected && !isGatewaySpoofed(dhcp));
        report(listener, ThreatType.DNS_SERVER, connected && hasUsableDns(dhcp));
        report(listener, ThreatType.WEB_HIJACK, connected && HttpUtil.executeWithTimeout(3, ""));
    }

    private void report(final BaseConnectionListener listener, final ThreatType threat, final boolean passed) {
        JalsavelSdk.log("WifiSafetyChecker " + threat + " : " + passed);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConnectionSuccess(threat, passed);
            }
        });
    }

    /** The security of the connected network as the scan shows it. */
    private WifiEncryption securityOf(List<ScanResult> results, WifiInfo info) {
        String ssid = WifiShareUploader.stripQuotes(info.getSSID());
        WifiEncryption bySsid = null;
        for (ScanResult result : results) {
            if (info.getBSSID() != null && info.getBSSID().equalsIgnoreCase(result.BSSID)) {
                return WifiAdmin.getEncryption(result.capabilities);
            }
            if (bySsid == null && TextUtils.equals(ssid, result.SSID)) {
                bySsid = WifiAdmin.getEncryption(result.capabilities);
            }
        }
        return bySsid;
    }

    private boolean isEncrypted(WifiAdmin wifiAdmin, WifiInfo info) {
        WifiEncryption encryption = securityOf(wifiAdmin.getCachedScanResults(), info);
        return encryption != null && encryption != WifiEncryption.OPEN;
    }

    /** Another hotspot of the same name with another security than the connected one. */
    private boolean hasFakeTwin(WifiAdmin wifiAdmin, WifiInfo info) {
        List<ScanResult> results = wifiAdmin.getCachedScanResults();
        WifiEncryption own = securityOf(results, info);
        if (own == null) {
            return false;
        }
        String ssid = WifiShareUploader.stripQuotes(info.getSSID());
        for (ScanResult result : results) {
            if (TextUtils.equals(ssid, result.SSID) && WifiAdmin.getEncryption(result.capabilities) != own) {
                return true;
            }
        }
        return false;
    }

    /**
     * The gateway's hardware address is shared by another address of the ARP table. A table that
     * cannot be read, or has no entry of the gateway, shows no spoofing.
     */
    private boolean isGatewaySpoofed(DhcpInfo dhcp) {
        if (dhcp == null || dhcp.gateway == 0) {
            return false;
        }
        String gateway = toAddress(dhcp.gateway);
        Map<String, String> macByIp = new HashMap<String, String>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(ARP_TABLE));
            String line = reader.readLine(); // the header
            while ((line = reader.readLine()) != null) {
                String[] columns = line.trim().split("\\s+");
                if (columns.length < 4 || EMPTY_MAC.equals(columns[3])) {
                    continue;
                }
                macByIp.put(columns[0], columns[3].toLowerCase(Locale.US));
            }
        } catch (IOException e) {
            JalsavelSdk.log(StatusCodes.stackTraceToString(e));
            return false;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                    // nothing more to read
                }
            }
        }
        String gatewayMac = macByIp.get(gateway);
        if (gatewayMac == null) {
            return false;
        }
        for (Map.Entry<String, String> entry : macByIp.entrySet()) {
            if (!entry.getKey().equals(gateway) && gatewayMac.equals(entry.getValue())) {
                return true;
            }
        }
        return false;
    }

    /** A DNS server is given and it is neither a loopback nor a link-local address. */
    private boolean hasUsableDns(DhcpInfo dhcp) {
        if (dhcp == null || dhcp.dns1 == 0) {
            return false;
        }
        int first = dhcp.dns1 & 0xFF;
        int second = (dhcp.dns1 >> 8) & 0xFF;
        return first != 127 && first != 0 && !(first == 169 && second == 254);
    }

    /** A DhcpInfo address (first byte lowest) as dotted text. */
    private static String toAddress(int address) {
        return (address & 0xFF) + "." + ((address >> 8) & 0xFF) + "." + ((address >> 16) & 0xFF) + "."
                + ((address >> 24) & 0xFF);
    }
}
