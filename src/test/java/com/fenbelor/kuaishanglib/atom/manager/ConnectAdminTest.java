package com.fenbelor.kuaishanglib.atom.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.webkit.WebView;

import com.baidu.location.BDLocation;
import com.fenbelor.kuaishanglib.JalsavelSdkTest;
import com.fenbelor.kuaishanglib.Session;
import com.fenbelor.kuaishanglib.atom.connect.WebViewManager;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;
import com.fenbelor.kuaishanglib.atom.model.PortalInfo;
import com.fenbelor.kuaishanglib.atom.model.WifiEncryption;
import com.fenbelor.kuaishanglib.jni.portalSdk;
import com.fenbelor.kuaishanglib.util.StringUtils;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import standin.server.StandInServer;

/** The connect jobs of ConnectAdmin as the SDK calls them, on Robolectric's Wi-Fi and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ConnectAdminTest.JoiningWifiManager.class)
public class ConnectAdminTest {

    /** The system takes the reassociation request (the join itself is played by join()). */
    @Implements(WifiManager.class)
    public static class JoiningWifiManager extends ShadowWifiManager {
        @Implementation
        protected boolean reassociate() {
            return true;
        }
    }

    private final StandInServer server = new StandInServer();
    private final List<String> events = new ArrayList<String>();
    private final Session session = new Session("test");
    private final ConnectCallback callback = new ConnectCallback(session) {
        public void onConnectionSuccess(KScanResult result, boolean notify) {
            events.add("connected " + result.SSID);
        }

        public void onConnectionFailure(BDLocation loc, KScanResult result, List<KScanResult> results) {
            events.add("failed " + session.getState());
        }

        public void onDisconnectSuccess(String ssid, boolean authorized) {
            events.add("logged out " + ssid);
        }

        public void onDisconnectFailure(String ssid, boolean authorized) {
            events.add("logout failed " + ssid);
        }
    };
    private Application app;
    private WifiManager wifi;
    private ConnectAdmin admin;

    @Before
    public void setUp() throws Exception {
        // the SDK singletons an earlier test of the run made (with its own application) go
        JalsavelSdkTest.forgetSdkState();
        server.start(18765);
        app = RuntimeEnvironment.getApplication();
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        Map<String, Object> account = new LinkedHashMap<String, Object>();
        account.put("hava", 600L);
        account.put("deduct", 0L);
        account.put("unitid", "1");
        Map<String, Object> accounts = new LinkedHashMap<String, Object>();
        accounts.put("1", account);
        Map<String, Object> user = new LinkedHashMap<String, Object>();
        user.put("userId", "10001");
        user.put("accounts", accounts);
        server.state().<String, Object>map("ks.users").put("10001", user);
        admin = ConnectAdmin.getInstance(app);
        admin.init(session);
        WifiAuthManager.sessionValues.put("KS_UserId", "10001");
    }

    @After
    public void tearDown() {
        admin.release(session);
        server.stop();
    }

    /** Hex of text encrypted as the server sends credentials. */
    private static String secret(String text) {
        return StringUtils.bytesToHex(new portalSdk().encryptByteArray(StringUtils.toBytes(text),
                StringUtils.toBytes("5C283F96796343A3")));
    }

    private static KScanResult network(String ssid, WifiEncryption encryption, String cardNo, String passwords) {
        KScanResult result = new KScanResult();
        result.SSID = ssid;
        result.BSSID = "aa:bb:cc:00:00:0" + ssid.length();
        result.encryption = encryption;
        result.capabilities = encryption == WifiEncryption.OPEN ? "[ESS]" : "[WPA2-PSK-CCMP][ESS]";
        result.wifiId = "w-" + ssid;
        result.serverMatched = true;
        result.cardNo = cardNo == null ? null : secret(cardNo);
        result.password = passwords;
        return result;
    }

    /** The system joins ssid and says so. */
    private void join(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi).setConnectionInfo(info);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_WIFI, network);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, network));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The system refuses the password (the supplicant's state broadcasts are sticky). */
    private void rejectPassword() {
        app.sendStickyBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, WifiManager.ERROR_AUTHENTICATING));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until events has count entries (at most 10 s). */
    private void awaitEvents(int count) throws InterruptedException {
        for (int i = 0; i < 200 && events.size() < count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void loginChinaNet() throws InterruptedException {
        server.state().<String, String>map("portal.chinanet.accounts").put("13311112222", "cardpw");
        admin.connect(network("ChinaNet", WifiEncryption.OPEN, "13311112222", secret("cardpw")), null, false, callback);
        join("ChinaNet");
        awaitEvents(1);
        awaitOrder();
    }

    /** Waits for the online notice's order, opened at the KS server and kept by the SDK. */
    private void awaitOrder() throws InterruptedException {
        for (int i = 0; i < 100 && !server.state().map("ks.orders").containsKey(WifiAuthManager.getCachedKeyB()); i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void connectsPasswordNetworkTryingItsPasswordList() throws Exception {
        admin.connect(network("HomeNet", WifiEncryption.WPA2, null, secret("wrong") + "_" + secret("letmein")),
                new ArrayList<KScanResult>(), false, callback);
        assertEquals("\"wrong\"", wifi.getConfiguredNetworks().get(0).preSharedKey);
        rejectPassword();
        WifiConfiguration config = wifi.getConfiguredNetworks().get(0);
        assertEquals("\"letmein\"", config.preSharedKey);
        join("HomeNet");
        assertEquals("connected HomeNet", events.get(events.size() - 1));
        assertFalse(events.toString(), events.toString().contains("failed"));
        awaitOrder();
        assertEquals(1, server.state().map("ks.orders").size());
    }

    @Test
    public void connectsOpenNetworkThroughItsPortalScript() throws Exception {
        String script = "document.forms[0].submit();window.local_obj.success('ok');";
        WifiDataCache.getInstance(app).savePortalInfo(new PortalInfo("p1", "20240101",
                secret(URLEncoder.encode(script, "UTF-8"))));
        KScanResult cafe = network("CafeWifi", WifiEncryption.OPEN, "guest", secret("pw"));
        cafe.portalInfo = new PortalInfo("p1", "20240101");
        admin.connect(cafe, null, false, callback);
        join("CafeWifi");
        Field field = WebViewManager.class.getDeclaredField("webView");
        field.setAccessible(true);
        WebView page = null;
        for (int i = 0; i < 100 && (page == null || shadowOf(page).getLastLoadedUrl() == null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            page = (WebView) field.get(WebViewManager.getInstance(app));
        }
        assertEquals("http://www.baidu.com/", shadowOf(page).getLastLoadedUrl());
        // the page loaded: the script goes in; it logs in and reports through local_obj
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://www.baidu.com/");
        String injected = shadowOf(page).getLastLoadedUrl();
        assertTrue(injected, injected.startsWith("javascript:") && injected.contains("'kkg6_username':'guest','kkg6_password':'pw'")
                && injected.endsWith(script));
        ((WebViewManager.InJavaScriptLocalObj) shadowOf(page).getJavascriptInterface("local_obj")).success("ok");
        awaitEvents(1);
        assertEquals("connected CafeWifi", events.get(0));
    }

    @Test
    public void connectsCarrierNetworkAndLogsInAtItsPortal() throws Exception {
        loginChinaNet();
        assertEquals("[connected ChinaNet]", events.toString());
        Map<String, Map<String, Object>> online = server.state().map("portal.chinanet.online");
        assertEquals("13311112222", online.values().iterator().next().get("user"));
    }

    @Test
    public void heartbeatRenewsTheCarrierCard() throws Exception {
        loginChinaNet();
        String online = WifiAuthManager.getCachedKeyB();
        for (int i = 0; i < 160 && online.equals(WifiAuthManager.getCachedKeyB()); i++) {
            Thread.sleep(50);
        }
        Map<String, Map<String, Object>> orders = server.state().map("ks.orders");
        assertEquals(online, orders.get(WifiAuthManager.getCachedKeyB()).get("first"));
    }

    @Test
    public void disconnectLogsOutOfThePortal() throws Exception {
        loginChinaNet();
        admin.disconnect(callback);
        awaitEvents(2);
        assertEquals("[connected ChinaNet, logged out ChinaNet]", events.toString());
        assertTrue(server.state().map("portal.chinanet.online").isEmpty());
        assertTrue(server.state().map("ks.orders").isEmpty());
    }

    @Test
    public void logsInAtCmccAndUnicomPortalsByProvince() throws Exception {
        WifiAuthManager.getInstance(app).setLastLocation(new BDLocation() {
            public String getProvince() {
                return "北京";
            }
        });
        server.state().<String, String>map("portal.cmcc.accounts").put("13811112222", "pw1");
        admin.connect(network("CMCC-WEB", WifiEncryption.OPEN, "13811112222", secret("pw1")), null, false, callback);
        join("CMCC-WEB");
        awaitEvents(1);
        // the card's province comes from the phone-area database: 1300001 is Beijing
        server.state().<String, String>map("portal.unicom.accounts").put("13000011111", "pw2");
        server.state().<String, String>map("portal.unicom.provinces").put("13000011111", "bj");
        admin.connect(network("ChinaUnicom", WifiEncryption.OPEN, "13000011111", secret("pw2")), null, false, callback);
        join("ChinaUnicom");
        awaitEvents(2);
        assertEquals("[connected CMCC-WEB, connected ChinaUnicom]", events.toString());
        assertEquals(1, server.state().map("portal.unicom.online").size());
    }

    @Test
    public void refusedCardIsReportedAsLoginFailure() throws Exception {
        server.state().<String, String>map("portal.chinanet.accounts").put("13311112222", "other");
        admin.connect(network("ChinaNet", WifiEncryption.OPEN, "13311112222", secret("cardpw")), null, false, callback);
        join("ChinaNet");
        awaitEvents(1);
        assertEquals("[failed -8]", events.toString());
        List<Map<String, Object>> failures = server.state().list("ks.failures");
        for (int i = 0; i < 100 && failures.isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals("-8", failures.get(0).get("errorcode"));
    }

    @Test
    public void dkfCardIsOpenedThenLoggedInThroughTheDkfSdk() throws Exception {
        admin.connect(network("ChinaNet", WifiEncryption.OPEN, "dkf0001", secret("x")), null, false, callback);
        // the card is opened at the DKF server before the network is joined
        for (int i = 0; i < 100 && shadowOf(wifi).getLastEnabledNetwork() == null; i++) {
            Thread.sleep(50);
        }
        join("ChinaNet");
        awaitEvents(1);
        assertEquals("[connected ChinaNet]", events.toString());
        assertEquals(1, server.state().map("portal.chinanet.online").size());
    }

    @Test
    public void securedNetworksWithoutAPskMarkerAreNotOpen() {
        assertEquals(WifiEncryption.WPA2, WifiAdmin.getEncryption("[RSN-SAE-CCMP][ESS]"));
        assertEquals(WifiEncryption.EAP, WifiAdmin.getEncryption("[WPA2-EAP-CCMP][ESS]"));
    }
}
