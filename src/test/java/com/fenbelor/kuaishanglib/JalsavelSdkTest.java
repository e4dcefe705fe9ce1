package com.fenbelor.kuaishanglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.fenbelor.kuaishanglib.atom.entity.StructAccount;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;
import com.fenbelor.kuaishanglib.content.BaseConnectionListener;
import com.fenbelor.kuaishanglib.http.HttpUtil;
import com.fenbelor.kuaishanglib.service.CoreService;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import standin.server.StandInServer;

/**
 * The WiFi jobs of the SDK facade that no screen test drives (the WiFi tab and the occupy form take the list,
 * connect, share, occupy and safety), on Robolectric's Wi-Fi and the stand-in KS server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = JalsavelSdkTest.JoiningWifiManager.class)
public class JalsavelSdkTest {

    /** The system takes the requests to join the network the SDK saved (join() plays the join) and to leave it. */
    @Implements(WifiManager.class)
    public static class JoiningWifiManager extends ShadowWifiManager {
        @Implementation
        protected boolean reassociate() {
            return true;
        }

        @Implementation
        protected boolean disconnect() {
            return true;
        }
    }

    private static final String PHONE = "13800138000";
    private static final String APP_KEY = "app-key-1";

    private final StandInServer server = new StandInServer();
    private final Events events = new Events();
    private Application app;
    private WifiManager wifi;
    private JalsavelSdk sdk;

    @Before
    public void setUp() throws Exception {
        forgetSdkState();
        server.start(18765);
        app = RuntimeEnvironment.getApplication();
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        scan(ap("HomeNet", "00:11:22:33:44:01", "[WPA2-PSK-CCMP][ESS]"));
        online(true);
        sdk = JalsavelSdk.getInstance(app);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        HttpUtil.releaseClient();
        forgetSdkState();
    }

    @Test
    public void offlineScanListsTheNetworksTheServerGaveBefore() throws Exception {
        login();
        shared("CafeNet", "00:11:22:33:44:02", "cafe1234");
        scan(ap("HomeNet", "00:11:22:33:44:01", "[WPA2-PSK-CCMP][ESS]"), ap("CafeNet", "00:11:22:33:44:02", "[WPA2-PSK-CCMP][ESS]"));
        sdk.manualScanWifi(events);
        assertEquals("900", find(awaitList("scan"), "CafeNet").wifiId);
        // the app starts again without a network: only its database knows the server's answer
        forgetSdkState();
        sdk = JalsavelSdk.getInstance(app);
        online(false);
        events.seen.clear();
        sdk.manualScanWifi(events);
        assertEquals("900", find(awaitList("scan"), "CafeNet").wifiId);
    }

    @Test
    public void periodicScanRepeatsUntilStopped() throws Exception {
        sdk.startAutoWifiScan(3, events);
        await(events.count("scan", 2));
        sdk.stopAutoWifiScan(events);
        Thread.sleep(500);
        int scans = events.countOf("scan");
        Thread.sleep(4000);
        assertEquals(scans, events.countOf("scan"));
    }

    @Test
    public void wifiSwitchesOff() throws Exception {
        assertTrue(sdk.closeWifi(events));
        await(events.has("closed"));
        assertFalse(wifi.isWifiEnabled());
    }

    @Test
    public void accountQueryGivesTheTimeLeft() throws Exception {
        login();
        Map<String, Object> user = server.state().<String, Map<String, Object>>map("ks.users").values().iterator().next();
        ((Map<String, Map<String, Object>>) user.get("accounts")).get("1").put("hava", 600L);
        sdk.queryAccountInfo(events);
        @SuppressWarnings("unchecked")
        List<StructAccount> accounts = (List<StructAccount>) await(events.value("accounts"));
        assertEquals("600", accounts.get(0).spare);
    }

    @Test
    public void shakeConnectsToANetworkTheServerKnows() throws Exception {
        shared("CafeNet", "00:11:22:33:44:02", "cafe1234");
        scan(ap("CafeNet", "00:11:22:33:44:02", "[WPA2-PSK-CCMP][ESS]"));
        login();
        sdk.intelligentConnect(events);
        awaitJoin("CafeNet");
        await(events.has("shake switched"));
        assertEquals("\"cafe1234\"", wifi.getConfiguredNetworks().get(0).preSharedKey);
    }

    @Test
    public void aFreeNetworkFoundOfflineIsNotifiedUntilClosed() throws Exception {
        server.stop();
        online(false);
        scan(ap("OpenCafe", "00:11:22:33:44:03", "[ESS]"));
        sdk.openWifiNotification(events);
        Intent start = await(startedService());
        // the service scans every second here (the SDK leaves it at 10 s)
        CoreService service = Robolectric.buildService(CoreService.class, start.putExtra("cmd_time", 1)).create()
                .startCommand(0, 1).get();
        KScanResult found = (KScanResult) await(events.value("found"));
        assertEquals("OpenCafe", found.SSID);
        sdk.closeWifiNotification();
        Intent stop = await(startedService());
        assertEquals(-1, stop.getIntExtra("cmd_code", 0));
        service.onStartCommand(stop, 0, 2);
        app.sendBroadcast(new Intent("fyc.intent.action.WIFI_FIND_NOTIFICATION").putExtra("kScanResult", found));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.countOf("found"));
    }

    // --- the device and the server ---

    private void login() throws Exception {
        sdk.login(true, PHONE, APP_KEY, events);
        awaitList("bind");
    }

    private Callable<Intent> startedService() {
        return new Callable<Intent>() {
            public Intent call() {
                return shadowOf(app).getNextStartedService();
            }
        };
    }

    /** A network another user shared at the server. */
    private void shared(String ssid, String bssid, String password) {
        Map<String, Object> wifiEntry = new java.util.LinkedHashMap<String, Object>();
        wifiEntry.put("wifiId", "900");
        wifiEntry.put("shareId", "S900");
        wifiEntry.put("sharerUserId", "99999");
        wifiEntry.put("ssid", ssid);
        wifiEntry.put("bssid", bssid);
        wifiEntry.put("password", password);
        wifiEntry.put("pattern", "31");
        server.state().<String, Object>map("ks.wifis").put("900", wifiEntry);
    }

    /** The system joins ssid once the SDK asked for it, and says so. */
    private void awaitJoin(final String ssid) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                for (WifiConfiguration config : wifi.getConfiguredNetworks()) {
                    if (("\"" + ssid + "\"").equals(config.SSID)) {
                        return true;
                    }
                }
                return false;
            }
        });
        join(ssid);
    }

    private void join(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(ssid.equals("HomeNet") ? "00:11:22:33:44:01" : null);
        shadowOf(wifi).setConnectionInfo(info);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, network));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ScanResult ap(String ssid, String bssid, String capabilities) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = bssid;
        result.capabilities = capabilities;
        result.level = -50;
        result.frequency = 2412;
        return result;
    }

    private void scan(ScanResult... results) {
        shadowOf(wifi).setScanResults(new ArrayList<ScanResult>(Arrays.asList(results)));
    }

    /** Connected to a Wi-Fi network with Internet (the stand-in answers), or no network at all. */
    private void online(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null;
        shadowOf(cm).setActiveNetworkInfo(network);
    }

    private static KScanResult find(List<KScanResult> list, String ssid) {
        for (KScanResult result : list) {
            if (ssid.equals(result.SSID)) {
                return result;
            }
        }
        throw new AssertionError(ssid + " not in " + list);
    }

    @SuppressWarnings("unchecked")
    private List<KScanResult> awaitList(String event) throws Exception {
        return (List<KScanResult>) await(events.value(event));
    }

    /** Runs the main looper until the condition gives a value (not false); the work runs on threads and the server. */
    private <T> T await(Callable<T> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
        }
        throw new AssertionError("timed out; listener saw " + events);
    }

    /** Each test starts as a fresh process: the SDK's singletons and caches of an earlier test are dropped. */
    public static void forgetSdkState() throws Exception {
        String[] types = {"JalsavelSdk", "atom.manager.WifiAdmin", "atom.manager.WifiAuthManager", "atom.manager.KWifiAdmin",
                "atom.manager.ConnectAdmin", "atom.manager.WifiDataCache", "atom.manager.LocationHelper",
                "atom.entity.SdkHelper", "atom.net.TaskManager", "atom.connect.ConnectAssist", "atom.connect.CarrierConnector",
                "atom.connect.WebViewManager", "atom.connect.OwnCardConnector", "atom.connect.KsWifiConnector",
                "atom.connect.WifiinConnector", "atom.manager.RedundantCardDetector", "atom.manager.NetworkChangeWatcher",
                "atom.security.WifiSafetyChecker", "business.BusinessManager",
                "business.WifiOptionManager", "HeartbeatManager"};
        for (String name : types) {
            Class<?> type = Class.forName("com.fenbelor.kuaishanglib." + name);
            for (Field field : type.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(null);
                if (value instanceof Map) {
                    ((Map<?, ?>) value).clear();
                } else if (value instanceof Collection) {
                    ((Collection<?>) value).clear();
                } else if (!Modifier.isFinal(field.getModifiers())
                        && (field.getType() == type || Context.class.isAssignableFrom(field.getType()))) {
                    field.set(null, null);
                }
            }
        }
    }

    /** The app's listener: what reached it, in order (each callback on the main thread). */
    static class Events extends BaseConnectionListener {
        final List<Object[]> seen = new CopyOnWriteArrayList<Object[]>();

        void add(String event, Object value) {
            seen.add(new Object[] {event, value});
        }

        Object last(String event) {
            Object found = null;
            for (Object[] entry : seen) {
                if (entry[0].equals(event)) {
                    found = entry[1];
                }
            }
            return found;
        }

        int countOf(String event) {
            int count = 0;
            for (Object[] entry : seen) {
                count += entry[0].equals(event) ? 1 : 0;
            }
            return count;
        }

        Callable<Object> value(final String event) {
            return new Callable<Object>() {
                public Object call() {
                    return last(event);
                }
            };
        }

        Callable<Boolean> has(final String event) {
            return count(event, 1);
        }

        Callable<Boolean> count(final String event, final int times) {
            return new Callable<Boolean>() {
                public Boolean call() {
                    return countOf(event) >= times;
                }
            };
        }

        @Override
        public String toString() {
            StringBuilder text = new StringBuilder();
            for (Object[] entry : seen) {
                text.append(entry[0]).append('=').append(entry[1]).append(' ');
            }
            return text.toString();
        }

        public void onBind(List<KScanResult> list) { add("bind", list); }
        public void onBindAccountFailure(int code) { add("bind failed", code); }
        public void onScan(List<KScanResult> list, int code) { add("scan", list); }
        public void onScanFailure(List<KScanResult> list, int code) { add("scan failed", code); }
        public void onQueryCardTrafficSuccess(List<StructAccount> items) { add("accounts", items); }
        public void onQueryCardTrafficFailure(int code) { add("accounts failed", code); }
        public void onCloseWifiSuccess() { add("closed", null); }
        public void onCloseWifiFailure() { add("close failed", null); }
        public void onIntelligentConnectSuccess() { add("shake connected", null); }
        public void onIntelligentSwitchSuccess() { add("shake switched", null); }
        public void onIntelligentConnectFailure(int code) { add("shake failed", code); }
        public void onWifiFind(KScanResult result) { add("found", result); }
    }
}
