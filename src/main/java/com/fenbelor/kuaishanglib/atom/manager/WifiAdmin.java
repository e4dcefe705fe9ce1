package com.fenbelor.kuaishanglib.atom.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.manager.wifi.WifiConfigUtils;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;
import com.fenbelor.kuaishanglib.atom.model.WifiEncryption;
import com.fenbelor.kuaishanglib.util.ReflectUtils;
import com.fenbelor.kuaishanglib.util.StatusCodes;
import com.jalsavel.content.WifiScanUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's hold on the system Wi-Fi: scan results, the connection state, connecting a network by
 * its WifiConfiguration (WifiConfigUtils saves and promotes it), disconnecting, and switching Wi-Fi
 * on or off. One connect runs at a time; its outcome reaches its WifiStateListener on the main thread.
 */
public class WifiAdmin {

    /** Bands that getBand reports. */
    public static final int BAND_UNKNOWN = 0;
    public static final int BAND_2_4GHZ = 1;
    public static final int BAND_5GHZ = 2;
    public static final int BAND_6GHZ = 3;

    /** WifiStateCallback results. */
    public static final int WIFI_ENABLED = 1;
    public static final int WIFI_DISABLED = 2;
    public static final int WIFI_UNKNOWN = 0;

    /** Saved carrier networks kept when a carrier network is added. */
    private static final int MAX_CARRIER_NETWORKS = 3;
    /** A connect that has not finished by then fails with -31. */
    private static final long CONNECT_TIMEOUT_MS = 30 * 1000;
    /** A switch of Wi-Fi that has not finished by then reports the state reached. */
    private static final long SWITCH_TIMEOUT_MS = 10 * 1000;

    private static WifiAdmin instance;

    private final Context mContext;
    private final WifiManager wifiManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The last non-empty scan. */
    private final List<ScanResult> lastResults = new ArrayList<ScanResult>();
    /** The connect in progress, or null. */
    private ConnectTask pendingConnect;

    private WifiAdmin(Context context) {
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        wifiManager = getWifiManager(mContext);
    }

    public static synchronized WifiAdmin getInstance(Context context) {
        if (instance == null) {
            instance = new WifiAdmin(context);
        }
        return instance;
    }

    public static WifiManager getWifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /** The security of a network by the capabilities text of its scan. */
    public static WifiEncryption getEncryption(String capabilities) {
        return WifiScanUtils.getEncryptionType(capabilities);
    }

    /** The band of a frequency in MHz. */
    public static int getBand(int frequency) {
        if (frequency >= 2400 && frequency < 2500) {
            return BAND_2_4GHZ;
        } else if (frequency >= 4900 && frequency < 5925) {
            return BAND_5GHZ;
        } else if (frequency >= 5925 && frequency < 7125) {
            return BAND_6GHZ;
        }
        return BAND_UNKNOWN;
    }

    /**
     * The networks of the latest scan, and a new scan started for the next call. An empty answer
     * (no scan yet) gives the last non-empty one.
     */
    public List<ScanResult> getScanResults() {
        if (wifiManager == null) {
            return new ArrayList<ScanResult>();
        }
        try {
            wifiManager.startScan();
        } catch (SecurityException e) {
            JalsavelSdk.log(StatusCodes.stackTraceToString(e));
        }
        return getCachedScanResults();
    }

    /** The networks of the latest scan without starting a new one. */
    public List<ScanResult> getCachedScanResults() {
        List<ScanResult> results = null;
        if (wifiManager != null) {
            try {
                results = wifiManager.getScanResults();
            } catch (SecurityException e) {
                JalsavelSdk.log(StatusCodes.stackTraceToString(e));
            }
        }
        synchronized (lastResults) {
            if (results != null && !results.isEmpty()) {
                lastResults.clear();
                lastResults.addAll(results);
            }
            return new ArrayList<ScanResult>(lastResults);
        }
    }

    /** The scanned networks that are saved in the system's configuration. */
    public List<ScanResult> getConfiguredScanResults() {
        List<ScanResult> configured = new ArrayList<ScanResult>();
        List<WifiConfiguration> configs = getConfiguredNetworks();
        if (configs.isEmpty()) {
            return configured;
        }
        for (ScanResult result : getCachedScanResults()) {
            for (WifiConfiguration config : configs) {
                if (result.SSID != null && result.SSID.equals(WifiShareUploader.stripQuotes(config.SSID))) {
                    configured.add(result);
                    break;
                }
            }
        }
        return configured;
    }

    public boolean isWifiEnabled() {
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    public int getWifiState() {
        return wifiManager == null ? WifiManager.WIFI_STATE_UNKNOWN : wifiManager.getWifiState();
    }

    public WifiInfo getConnectionInfo() {
        return wifiManager == null ? null : wifiManager.getConnectionInfo();
    }

    /** Connected to a Wi-Fi network. */
    public boolean isConnected() {
        NetworkInfo info = getWifiNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isWifiConnected() {
        return isConnected();
    }

    /** A connect of this class is running, or the system is joining a network. */
    public boolean isConnecting() {
        synchronized (this) {
            if (pendingConnect != null) {
                return true;
            }
        }
        NetworkInfo info = getWifiNetworkInfo();
        return info != null && info.isConnectedOrConnecting() && !info.isConnected();
    }

    /**
     * Saves the network's configuration with the password, makes it the preferred one and joins
     * it. The listener gets onConnectProgress (1 connecting, 2 authenticating, 3 getting the
     * address), then onConnected, or onConnectFailure with -32 (wrong password), -31 (no
     * connection in time) or -26 (the network could not be saved or joined). A connect still
     * running is cancelled first.
     */
    public void connect(KScanResult result, String password, WifiStateListener listener) {
        cancelConnect();
        ConnectTask task = new ConnectTask(result, listener);
        synchronized (this) {
            pendingConnect = task;
        }
        task.start(password);
    }

    /** Stops the connect in progress without telling its listener. */
    public void cancelConnect() {
        ConnectTask task;
        synchronized (this) {
            task = pendingConnect;
            pendingConnect = null;
        }
        if (task != null) {
            task.stop();
        }
    }

    /** Leaves the current network. */
    public boolean disconnect() {
        cancelConnect();
        return wifiManager != null && wifiManager.disconnect();
    }

    /** Joins the saved network of that (quoted) SSID again. */
    public void reconnect(String quotedSsid) {
        WifiConfiguration config = findConfiguration(quotedSsid);
        if (config != null && wifiManager.enableNetwork(config.networkId, true)) {
            wifiManager.reconnect();
        }
    }

    /** Forgets the saved networks of that (quoted) SSID. */
    public void removeSavedNetwork(String quotedSsid) {
        String ssid = WifiShareUploader.stripQuotes(quotedSsid);
        boolean removed = false;
        for (WifiConfiguration config : getConfiguredNetworks()) {
            if (TextUtils.equals(ssid, WifiShareUploader.stripQuotes(config.SSID))) {
                removed |= wifiManager.removeNetwork(config.networkId);
            }
        }
        if (removed) {
            wifiManager.saveConfiguration();
        }
    }

    /**
     * Switches Wi-Fi on or off. False when the system refused. Otherwise the callback (if any) gets
     * 1 once Wi-Fi is on or 2 once it is off, on the main thread; when the switch has not finished
     * after 10 s it gets the state reached (0 while still switching).
     */
    public boolean switchWifi(boolean enable, final WifiStateCallback callback) {
        if (wifiManager == null) {
            return false;
        }
        final int target = enable ? WifiManager.WIFI_STATE_ENABLED : WifiManager.WIFI_STATE_DISABLED;
        if (wifiManager.getWifiState() == target) {
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(toResult(target));
                    }
                });
            }
            return true;
        }
        final BroadcastReceiver receiver = new BroadcastReceiver() {
            private boolean done;

            @Override
            public void onReceive(Context context, Intent intent) {
                int state = intent == null ? getWifiState()
                        : intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, getWifiState());
                if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent == null ? null : intent.getAction())
                        && state != target) {
                    return;
                }
                // a null intent is the time-out
                if (done) {
                    return;
                }
                done = true;
                try {
                    mContext.unregisterReceiver(this);
                } catch (IllegalArgumentException ignored) {
                    // already unregistered
                }
                if (callback != null) {
                    callback.onResult(toResult(state));
                }
            }
        };
        if (callback != null) {
            mContext.registerReceiver(receiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
        }
        boolean accepted = wifiManager.setWifiEnabled(enable);
        if (callback != null) {
            if (!accepted) {
                try {
                    mContext.unregisterReceiver(receiver);
                } catch (IllegalArgumentException ignored) {
                    // already unregistered
                }
            } else if (wifiManager.getWifiState() == target) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        receiver.onReceive(mContext, new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                                .putExtra(WifiManager.EXTRA_WIFI_STATE, target));
                    }
                });
            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        receiver.onReceive(mContext, null);
                    }
                }, SWITCH_TIMEOUT_MS);
            }
        }
        return accepted;
    }

    /**
     * Switches mobile data through the telephony manager (a system permission on newer devices).
     * False when the device refused; the callback (if any) then gets nothing, else 1 (on) or 2 (off).
     */
    public boolean setDataEnabled(boolean enabled, WifiStateCallback callback) {
        TelephonyManager telephony = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony == null) {
            return false;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                telephony.setDataEnabled(enabled);
            } else {
                ReflectUtils.invokeMethod(telephony, "setDataEnabled", enabled);
            }
        } catch (Exception e) {
            JalsavelSdk.log(StatusCodes.stackTraceToString(e));
            return false;
        }
        if (callback != null) {
            callback.onResult(enabled ? WIFI_ENABLED : WIFI_DISABLED);
        }
        return true;
    }

    /** Stops a running connect and drops the instance. */
    public void destroy() {
        cancelConnect();
        synchronized (WifiAdmin.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    private static int toResult(int wifiState) {
        if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
            return WIFI_ENABLED;
        } else if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
            return WIFI_DISABLED;
        }
        return WIFI_UNKNOWN;
    }

    @SuppressWarnings("deprecation")
    private NetworkInfo getWifiNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    }

    private List<WifiConfiguration> getConfiguredNetworks() {
        List<WifiConfiguration> configs = null;
        if (wifiManager != null) {
            try {
                configs = wifiManager.getConfiguredNetworks();
            } catch (SecurityException e) {
                JalsavelSdk.log(StatusCodes.stackTraceToString(e));
            }
        }
        return configs == null ? new ArrayList<WifiConfiguration>() : configs;
    }

    private WifiConfiguration findConfiguration(String quotedSsid) {
        String ssid = WifiShareUploader.stripQuotes(quotedSsid);
        for (WifiConfiguration config : getConfiguredNetworks()) {
            if (TextUtils.equals(ssid, WifiShareUploader.stripQuotes(config.SSID))) {
                return config;
            }
        }
        return null;
    }

    /**
     * The outcome of WifiAdmin.connect. Subclasses are inner classes of the WifiAdmin that runs the
     * connect (constructed through wifiAdmin.super()) and call super in each hook.
     */
    public abstract class WifiStateListener {

        /** Joined the network; info is the connection. */
        public void onConnected(WifiInfo info) {
            JalsavelSdk.log("WifiAdmin connected: " + (info == null ? null : info.getSSID()));
        }

        /** A StatusCodes connect state (1 connecting, 2 authenticating, 3 getting the address). */
        public void onConnectProgress(int state) {
            JalsavelSdk.log("WifiAdmin connect state: " + state);
        }

        /** The connect failed with that code. */
        public void onConnectFailure(int reason) {
            JalsavelSdk.log("WifiAdmin connect failed: " + reason);
        }
    }

    /** The outcome of switchWifi: 1 Wi-Fi on, 2 Wi-Fi off, 0 still switching. */
    public interface WifiStateCallback {
        void onResult(int msg);
    }

    /** One connect: the configuration steps, then the system's broadcasts until an outcome. */
    private final class ConnectTask extends BroadcastReceiver implements Runnable {
        private final KScanResult result;
        private final WifiStateListener listener;
        private boolean registered;
        private boolean finished;
        private int lastState;

        ConnectTask(KScanResult result, WifiStateListener listener) {
            this.result = result;
            this.listener = listener;
        }

        void start(String password) {
            progress(StatusCodes.STATE_CONNECTING);
            if (wifiManager == null || result == null || TextUtils.isEmpty(result.SSID)) {
                fail(StatusCodes.ERROR_CODE_26);
                return;
            }
            WifiConfiguration config = WifiConfigUtils.addOrReplaceNetwork(wifiManager, result,
                    password == null ? "" : password, MAX_CARRIER_NETWORKS);
            if (config == null) {
                fail(StatusCodes.ERROR_CODE_26);
                return;
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            mContext.registerReceiver(this, filter);
            synchronized (WifiAdmin.this) {
                registered = true;
            }
            handler.postDelayed(this, CONNECT_TIMEOUT_MS);
            if (!WifiConfigUtils.promoteNetwork(mContext, wifiManager, config, true)) {
                fail(StatusCodes.ERROR_CODE_26);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
                // The sticky broadcast replayed at registration may carry an earlier attempt's error.
                if (!isInitialStickyBroadcast()
                        && intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0) == WifiManager.ERROR_AUTHENTICATING) {
                    fail(StatusCodes.ERROR_CODE_32);
                    return;
                }
                SupplicantState state = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
                if (state == SupplicantState.AUTHENTICATING || state == SupplicantState.ASSOCIATING
                        || state == SupplicantState.ASSOCIATED || state == SupplicantState.FOUR_WAY_HANDSHAKE
                        || state == SupplicantState.GROUP_HANDSHAKE) {
                    progress(StatusCodes.STATE_AUTHENTICATING);
                }
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (info == null) {
                    return;
                }
                NetworkInfo.DetailedState detailed = info.getDetailedState();
                if (detailed == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
                    progress(StatusCodes.STATE_FETCHING_IP);
                } else if (detailed == NetworkInfo.DetailedState.CONNECTED) {
                    WifiInfo wifiInfo = getConnectionInfo();
                    if (wifiInfo != null && TextUtils.equals(WifiShareUploader.stripQuotes(wifiInfo.getSSID()),
                            WifiShareUploader.stripQuotes(result.SSID))) {
                        succeed(wifiInfo);
                    }
                }
            }
        }

        /** The time-out. */
        @Override
        public void run() {
            fail(StatusCodes.ERROR_CODE_31);
        }

        private void progress(int state) {
            if (state != lastState && !finished) {
                lastState = state;
                listener.onConnectProgress(state);
            }
        }

        private void succeed(WifiInfo info) {
            if (finish()) {
                listener.onConnected(info);
            }
        }

        private void fail(int reason) {
            if (finish()) {
                listener.onConnectFailure(reason);
            }
        }

        /** Ends the task; false when it had ended already. */
        private boolean finish() {
            synchronized (WifiAdmin.this) {
                if (finished) {
                    return false;
                }
                finished = true;
                if (pendingConnect == this) {
                    pendingConnect = null;
                }
            }
            stop();
            return true;
        }

        void stop() {
            synchronized (WifiAdmin.this) {
                finished = true;
                if (!registered) {
                    return;
                }
                registered = false;
            }
            handler.removeCallbacks(this);
            try {
                mContext.unregisterReceiver(this);
            } catch (IllegalArgumentException ignored) {
                // already unregistered
            }
        }
    }
}
