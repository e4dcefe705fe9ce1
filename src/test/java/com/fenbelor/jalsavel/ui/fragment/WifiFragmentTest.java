package com.fenbelor.jalsavel.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenbelor.jalsavel.FloatLoginActivity;
import com.fenbelor.jalsavel.HomeActivity;
import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.component.WifiComponent;
import com.fenbelor.jalsavel.ui.BaseActivity;
import com.fenbelor.jalsavel.ui.KApplication;
import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.manager.WifiAuthManager;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;
import com.fenbelor.kuaishanglib.atom.net.ServerRequestThread;
import com.fenbelor.kuaishanglib.content.BaseConnectionListener;
import com.fenbelor.ks.sdk.AppContext;
import com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.Model.NetStateEnum;
import com.fenbelor.ks.sdk.util.SdkCallback;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import standin.server.StandInServer;

/** The WiFi tab (page 0 of the home screen) in its host, on Robolectric's WifiManager and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = KApplication.class, shadows = WifiFragmentTest.JoiningWifiManager.class)
public class WifiFragmentTest {
    /** The system takes the request to join a network (join() plays the joining), and leaves one when asked. */
    @Implements(WifiManager.class)
    public static class JoiningWifiManager extends ShadowWifiManager {
        @Implementation
        protected boolean reassociate() {
            return true;
        }

        @Implementation
        protected boolean disconnect() {
            setConnectionInfo(ShadowWifiInfo.newInstance());
            return true;
        }
    }

    /** Every place is in a province (the location SDK asks a Geocoder of its own). */
    @Implements(Geocoder.class)
    public static class ProvinceGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("北京市");
            return Collections.singletonList(address);
        }
    }

    /** The WiFi SDK's classes that keep, in static fields, objects made with an Application. */
    private static final String[] SDK_STATICS = {"JalsavelSdk", "HeartbeatManager", "atom.manager.WifiAdmin",
            "atom.manager.KWifiAdmin", "atom.manager.WifiAuthManager", "atom.manager.WifiDataCache",
            "atom.manager.ConnectAdmin", "atom.manager.NetworkChangeWatcher", "atom.manager.RedundantCardDetector",
            "atom.manager.LocationHelper", "atom.entity.SdkHelper", "atom.security.WifiSafetyChecker",
            "atom.connect.KsWifiConnector", "atom.connect.CarrierConnector", "atom.connect.WebViewManager",
            "atom.connect.OwnCardConnector", "atom.connect.WifiinConnector", "atom.connect.ConnectAssist",
            "business.WifiOptionManager", "business.BusinessManager", "business.OptionCodes", "ktraffic.KtrafficManager"};

    private static StandInServer server;
    private WifiManager wifiManager;
    private ActivityController<? extends BaseActivity> host;
    private BaseActivity activity;
    private WifiFragment fragment;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer();
        server.start(18765);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        server.state().clear();
        freshSdk();
        wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
    }

    /**
     * Each test runs a new Application while the SDK's singletons and caches (static) still hold
     * the last test's: they are emptied, as is what the tab and the facade keep of the last network.
     * The last test's requests to the server end first, since a late answer builds the singletons
     * anew with that test's Application. (The other screen tests that reach the SDK call it too.)
     */
    @SuppressWarnings("rawtypes")
    public static void freshSdk() throws Exception {
        for (boolean ended = true; ended; ) {
            ended = false;
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread instanceof ServerRequestThread && thread.isAlive()) {
                    thread.join(20000);
                    ended |= !thread.isAlive();
                }
            }
        }
        for (String name : SDK_STATICS) {
            for (Field field : Class.forName("com.fenbelor.kuaishanglib." + name).getDeclaredFields()) {
                Class<?> type = field.getType();
                field.setAccessible(true);
                if (!Modifier.isStatic(field.getModifiers())) {
                    continue;
                } else if (Collection.class.isAssignableFrom(type)) {
                    ((Collection) field.get(null)).clear();
                } else if (Map.class.isAssignableFrom(type)) {
                    ((Map) field.get(null)).clear();
                } else if (!Modifier.isFinal(field.getModifiers()) && (Context.class.isAssignableFrom(type)
                        || type == field.getDeclaringClass() || type == KScanResult.class)) {
                    field.set(null, null);
                }
            }
        }
        WifiComponent.currentWifi = null;
        Field connected = AppContext.class.getDeclaredField("connectedWifi");
        connected.setAccessible(true);
        connected.set(null, null);
        Field state = AppContext.class.getDeclaredField("netState");
        state.setAccessible(true);
        state.set(null, NetStateEnum.NONE);
    }

    /** The tab's view goes, so its polling and receivers stop. */
    @After
    public void tearDown() {
        if (host != null) {
            host.pause().stop().destroy();
        }
    }

    private void start() {
        host = Robolectric.buildActivity(BaseActivity.class).setup();
        activity = host.get();
        fragment = new WifiFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
    }

    /** Opens the home screen, whose first tab is the WiFi tab. */
    private void startHome() {
        host = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = host.get();
        for (android.support.v4.app.Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            fragment = tab instanceof WifiFragment ? (WifiFragment) tab : fragment;
        }
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread with the real clock until done answers true (at most ~10 s). */
    private static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("timed out", done.call());
    }

    private static ScanResult scan(String ssid, String capabilities) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = String.format("02:00:00:00:00:%02x", ssid.length());
        result.capabilities = capabilities;
        result.level = -50;
        result.frequency = 2437;
        return result;
    }

    private void inRange(ScanResult... results) {
        shadowOf(wifiManager).setScanResults(Arrays.asList(results));
    }

    /** The system joins the network and says so. */
    private void join(ScanResult network) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(network.SSID);
        shadowOf(info).setBSSID(network.BSSID);
        shadowOf(info).setNetworkId(1);
        shadowOf(wifiManager).setConnectionInfo(info);
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_WIFI, connected);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, connected));
        idle();
    }

    /** The configuration the app gave the system to join ssid, once it did. */
    private WifiConfiguration askedToJoin(String ssid) throws Exception {
        WifiConfiguration[] asked = new WifiConfiguration[1];
        idleUntil(() -> {
            for (WifiConfiguration config : wifiManager.getConfiguredNetworks()) {
                asked[0] = ("\"" + ssid + "\"").equals(config.SSID) ? config : asked[0];
            }
            return asked[0] != null;
        });
        return asked[0];
    }

    private void joinWhenAsked(ScanResult network) throws Exception {
        askedToJoin(network.SSID);
        join(network);
    }

    private View view(int id) {
        return fragment.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private View inDialog(int id) {
        return fragment.connectDialog.findViewById(id);
    }

    /** Fills the connect/share dialog's password and presses its button. */
    private void submit(String password) {
        ((EditText) inDialog(R.id.et_wifi_password)).setText(password);
        inDialog(R.id.btn_connect).performClick();
        idle();
    }

    /** The networks of a list group: 0 connect at once, 1 ask a password. */
    private List<Object> group(int group) {
        List<Object> ssids = new ArrayList<Object>();
        for (int c = 0; c < fragment.wifiAdapter.getChildrenCount(group); c++) {
            ssids.add(fragment.wifiAdapter.getChild(group, c).get("Ssid"));
        }
        return ssids;
    }

    /** Taps the network named ssid in the list. */
    private void tap(String ssid) {
        ExpandableListView list = (ExpandableListView) view(R.id.lv_wifi_scan_result);
        for (int g = 0; g < 2; g++) {
            int c = group(g).indexOf(ssid);
            if (c >= 0) {
                list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
                idle();
                return;
            }
        }
        throw new AssertionError(ssid + " is not in the list");
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Presses a button of the prompt shown last. */
    private static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    /** Signs the WiFi SDK's user in with the stand-in server, as the app's 3G/4G connect does. */
    private static void bindSdk(String phone) throws Exception {
        List<Object> bound = new ArrayList<Object>();
        JalsavelSdk.getInstance(AppContext.getContext()).login(true, phone, AppContext.getAppKey(), new BaseConnectionListener() {
            @Override
            public void onBind(List<KScanResult> results) {
                bound.add(results);
            }
        });
        idleUntil(() -> !bound.isEmpty());
    }

    /** A callback for answers the test reads elsewhere. */
    private static <T> SdkCallback<T> ignored() {
        return new SdkCallback<T>() {
            public void onSuccess(T answer) {
            }

            public void onFailure(String msg) {
            }
        };
    }

    /** Signs phone in to the app with a code from the stand-in server, as the login screens do. */
    private static void logIn(String phone) throws Exception {
        AppContext.sendCaptcha(phone, new SdkCallback<String>() {
            public void onSuccess(String code) {
                AppContext.loginByCode(phone, ignored());
            }

            public void onFailure(String msg) {
            }
        });
        idleUntil(AppContext::isLogin);
    }

    @Test
    public void theListShowsTheSystemNetworksThenTheServerCheckedOnesAndRefreshesOnPull() throws Exception {
        ScanResult cafe = scan("Cafe", "[WPA2-PSK-CCMP][ESS]");
        Map<String, Object> shared = new LinkedHashMap<String, Object>();
        shared.put("wifiId", "1");
        shared.put("ssid", "Cafe");
        shared.put("bssid", cafe.BSSID);
        shared.put("password", "cafe-pass");
        shared.put("pattern", "31");
        server.state().<String, Map<String, Object>>map("ks.wifis").put("1", shared);
        bindSdk("13800000001");
        inRange(cafe, scan("Open", "[ESS]"));
        start();
        assertEquals(Arrays.asList("Open"), group(0));
        assertEquals(Arrays.asList("Cafe"), group(1));
        idleUntil(() -> group(0).contains("Cafe"));

        inRange(cafe, scan("Open", "[ESS]"), scan("Library", "[ESS]"));
        fragment.onRefresh();
        idleUntil(() -> group(0).contains("Library"));
    }

    @Test
    public void openingWifiWhenItIsOff() {
        start();
        wifiManager.setWifiEnabled(false);
        activity.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        idle();
        assertEquals(View.VISIBLE, view(R.id.openwifi_textview).getVisibility());
        assertEquals(View.GONE, view(R.id.lv_wifi_scan_result).getVisibility());

        view(R.id.frameLayout_OpenWifi).performClick();
        idle();
        assertTrue(wifiManager.isWifiEnabled());
        assertEquals(View.VISIBLE, view(R.id.openwifi_imageview).getVisibility());
    }

    @Test
    public void connectingALockedNetworkAsksItsPassword() throws Exception {
        inRange(scan("Cafe", "[WPA2-PSK-CCMP][ESS]"));
        start();
        tap("Cafe");
        ((EditText) inDialog(R.id.et_wifi_password)).setText("short");
        assertFalse(inDialog(R.id.btn_connect).isEnabled());
        ((EditText) inDialog(R.id.et_wifi_password)).setText("cafe-pass");
        CheckBox agree = (CheckBox) inDialog(R.id.cb_agree_checkbox);
        agree.setChecked(false);
        assertFalse(inDialog(R.id.btn_connect).isEnabled());
        agree.setChecked(true);
        submit("cafe-pass");

        assertFalse(fragment.connectDialog.isShowing());
        assertEquals("Cafe", text(R.id.tv_top_current_name));
        assertEquals("\"cafe-pass\"", askedToJoin("Cafe").preSharedKey);
    }

    @Test
    public void anOpenNetworkConnectsWithoutAsking() throws Exception {
        inRange(scan("Open", "[ESS]"));
        start();
        tap("Open");
        assertEquals(null, fragment.connectDialog);
        assertEquals("Open", text(R.id.tv_top_current_name));
        askedToJoin("Open");
    }

    @Test
    public void aCarrierNetworkAsksToLogInFirst() {
        inRange(scan("CMCC-WEB", "[ESS]"));
        start();
        tap("CMCC-WEB");
        assertEquals(FloatLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void sharingTheCurrentNetwork() throws Exception {
        logIn("13800000002");
        idleUntil(JalsavelSdk.getInstance(AppContext.getContext())::isUserReady);
        ScanResult home = scan("Home", "[WPA2-PSK-CCMP][ESS]");
        inRange(home);
        join(home);
        start();
        assertEquals(activity.getString(R.string.iscanshare), text(R.id.tv_top_current_txt));

        view(R.id.tv_top_current_txt).performClick();
        ((RadioGroup) inDialog(R.id.radioGroup_wifitype)).check(R.id.radiobutton_businesswifi);
        ((EditText) inDialog(R.id.et_shop_name)).setText("Tea House");
        submit("home-pass");
        joinWhenAsked(home);
        Map<String, Map<String, Object>> wifis = server.state().map("ks.wifis");
        idleUntil(() -> !wifis.isEmpty() && "home-pass".equals(wifis.values().iterator().next().get("password"))
                && WifiAuthManager.findCachedResult("Home", home.BSSID) != null);
        assertEquals(String.valueOf(ConnectClickListener.BUSINESS_HOTSPOT), wifis.values().iterator().next().get("busType"));
    }

    @Test
    public void sharingAsksToLogInFirst() {
        ScanResult home = scan("Home", "[WPA2-PSK-CCMP][ESS]");
        inRange(home);
        join(home);
        start();
        view(R.id.tv_top_current_txt).performClick();
        submit("home-pass");
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(FloatLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordOffersToShareAgain() throws Exception {
        ScanResult cafe = scan("Cafe", "[WPA2-PSK-CCMP][ESS]");
        inRange(cafe);
        start();
        tap("Cafe");
        submit("wrong-pass");
        // the supplicant's state broadcasts are sticky
        activity.sendStickyBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NEW_STATE, (Parcelable) SupplicantState.DISCONNECTED)
                .putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, WifiManager.ERROR_AUTHENTICATING));
        idle();

        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(fragment.connectDialog.isShowing());
        assertEquals("Cafe", ((TextView) inDialog(R.id.tv_dialog_title_names)).getText().toString());
        fragment.connectDialog.dismiss();
        tap("Cafe");
        submit("cafe-pass");
        idleUntil(() -> "\"cafe-pass\"".equals(askedToJoin("Cafe").preSharedKey));
        join(cafe);
        assertEquals(activity.getString(R.string.canocc), text(R.id.tv_top_current_txt));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void occupyingTheCurrentNetwork() throws Exception {
        ScanResult cafe = scan("Cafe", "[WPA2-PSK-CCMP][ESS]");
        inRange(cafe);
        start();
        tap("Cafe");
        submit("cafe-pass");
        joinWhenAsked(cafe);
        assertEquals(activity.getString(R.string.canocc), text(R.id.tv_top_current_txt));

        view(R.id.tv_top_current_txt).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(nextStarted().getStringExtra("url").contains("/myhot/tradeMessage.html?wifiid="));
        view(R.id.tv_top_current_txt).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(nextStarted().getStringExtra("url").contains("/myhot/personalMessage.html?wifiid="));
    }

    @Test
    public void theSafetyCheckScoresTheCurrentNetwork() throws Exception {
        ScanResult open = scan("Open", "[ESS]");
        ScanResult twin = scan("Open", "[WPA2-PSK-CCMP][ESS]");
        twin.BSSID = "02:00:00:00:00:99";
        inRange(open, twin);
        join(open);
        start();
        view(R.id.layout_safe).performClick();
        assertEquals(activity.getString(R.string.detection), text(R.id.tv_secure_2));
        idleUntil(() -> activity.getString(R.string.deguer_web).equals(text(R.id.tv_secure_2)));
    }

    @Test
    public void theSpeedCheckMeasuresTheCurrentNetwork() throws Exception {
        ScanResult home = scan("Home", "[WPA2-PSK-CCMP][ESS]");
        inRange(home);
        join(home);
        start();
        long before = server.state().count("probe:www.baidu.com");
        view(R.id.layout_speed).performClick();
        String none = activity.getString(R.string.speed0);
        assertEquals(none, text(R.id.tv_speed_3));
        idleUntil(() -> server.state().count("probe:www.baidu.com") > before && !none.equals(text(R.id.tv_speed_3)));
    }

    @Test
    public void theBannerOpensItsAdverts() {
        start();
        tapBanner();
        assertTrue(nextStarted().getStringExtra("url").contains("/NH5/WEBH5/advert/defalut.html?advertid="));

        fragment.adImageUrls2.add("http://ads.example/1.png");
        fragment.adOpenUrls.add("http://ads.example/1.html");
        new AdLoadTimerTask(fragment).run();
        idle();
        tapBanner();
        assertEquals("http://ads.example/1.html", nextStarted().getStringExtra("url"));
    }

    private void tapBanner() {
        View banner = view(R.id.viewpager_ad);
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void aTimedNetworkCountsItsTimeDown() throws Exception {
        logIn("13800000003");
        for (Map<String, Object> user : server.state().<String, Map<String, Object>>map("acc.users").values()) {
            user.put("balance97", 3 * 3600L + 25 * 60L);
        }
        AppContext.queryBalance("YOUR_PRODUCT_KEY", ignored());
        idleUntil(() -> AppContext.getRemainingTime() > 0);
        ScanResult cmcc = scan("CMCC-WEB", "[ESS]");
        inRange(cmcc);
        join(cmcc);
        start();
        String left = "3" + activity.getString(R.string.hour) + "25" + activity.getString(R.string.min);
        idleUntil(() -> left.equals(text(R.id.tv_top_current_txt)));
    }

    @Test
    public void aSignedInUserJoinsAnOpenNetworkWithoutSharingIt() throws Exception {
        logIn("13800000004");
        idleUntil(JalsavelSdk.getInstance(AppContext.getContext())::isUserReady);
        ScanResult open = scan("Open", "[ESS]");
        inRange(open);
        startHome();
        tap("Open");
        joinWhenAsked(open);
        idleUntil(() -> NetStateEnum.CONNECTED.name().equals(AppContext.getNetState()));
        assertEquals(View.VISIBLE, view(R.id.frameLayout_top_info).getVisibility());
        assertTrue(server.state().map("ks.wifis").isEmpty());
    }

    /**
     * Signed in with the server's pool holding card for carrier, taps the carrier hotspot ssid and
     * joins it when asked (the device is then behind that carrier's portal); the tab ends connected.
     */
    private void connectCarrier(String phone, String ssid, String carrier, String card) throws Exception {
        Map<String, Object> pooled = new HashMap<String, Object>();
        pooled.put("carrier", carrier);
        pooled.put("batchNo", "B-" + carrier);
        pooled.put("password", "pw-" + card);
        server.state().<String, Map<String, Object>>map("ks.cards").put(card, pooled);
        logIn(phone);
        idleUntil(JalsavelSdk.getInstance(AppContext.getContext())::isUserReady);
        ScanResult hotspot = scan(ssid, "[ESS]");
        inRange(hotspot);
        startHome();
        idleUntil(() -> listedWithCard(ssid));
        tap(ssid);
        server.state().put("portal.hotspot", carrier);
        joinWhenAsked(hotspot);
        idleUntil(() -> NetStateEnum.CONNECTED.name().equals(AppContext.getNetState()));
    }

    /** The tab lists ssid with the card the server issued for it. */
    private boolean listedWithCard(String ssid) {
        for (int g = 0; g < 2; g++) {
            for (int c = 0; c < fragment.wifiAdapter.getChildrenCount(g); c++) {
                Map<String, Object> child = fragment.wifiAdapter.getChild(g, c);
                if (ssid.equals(child.get("Ssid")) && child.get("cardNumber") != null && !"".equals(child.get("cardNumber"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The user names with a session at carrier's portal. */
    private static List<Object> onlineAt(String carrier) {
        List<Object> users = new ArrayList<Object>();
        for (Map<String, Object> session : server.state().<String, Map<String, Object>>map("portal." + carrier + ".online").values()) {
            users.add(session.get("user"));
        }
        return users;
    }

    @Test
    public void anOwnCardLogsInAtTheCarrierPortal() throws Exception {
        connectCarrier("13800000005", "ChinaNet", "chinanet", "15300000001");
        assertEquals(Arrays.asList("15300000001"), onlineAt("chinanet"));
    }

    @Test
    @Config(shadows = ProvinceGeocoder.class)
    public void anOwnCmccCardLogsInAtTheWebPortalOnceLocated() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        connectCarrier("13800000009", "CMCC-WEB", "cmcc", "13911118888");
        assertEquals(Arrays.asList("13911118888"), onlineAt("cmcc"));
    }

    @Test
    public void aChinaNetSdkCardLogsInWithTheCardItOpens() throws Exception {
        connectCarrier("13800000006", "ChinaNet", "chinanet", "dkf0001");
        Map<String, Map<String, Object>> opened = server.state().map("dkf.cards");
        assertEquals(1, opened.size());
        assertEquals(Arrays.asList(opened.values().iterator().next().get("account")), onlineAt("chinanet"));
    }

    @Test
    public void aWifiinCardLogsInWithAnAccountOfTheWifiinServer() throws Exception {
        server.state().map("portal.cmcc.accounts").put("13900000001", "cmcc-pass");
        connectCarrier("13800000007", "CMCC-WEB", "cmcc", "wfi0001");
        assertEquals(Arrays.asList("13900000001"), onlineAt("cmcc"));
    }

    @Test
    public void disconnectingACarrierHotspotLogsOutAtItsPortal() throws Exception {
        server.state().map("portal.unicom.accounts").put("18600000001", "unicom-pass");
        connectCarrier("13800000008", "ChinaUnicom", "unicom", "wfi0002");
        assertEquals(Arrays.asList("18600000001"), onlineAt("unicom"));
        view(R.id.layout_unconnected).performClick();
        idleUntil(() -> onlineAt("unicom").isEmpty() && wifiManager.getConnectionInfo().getNetworkId() == -1);
    }

    @Test
    public void disconnectingTheCurrentNetwork() throws Exception {
        ScanResult home = scan("Home", "[WPA2-PSK-CCMP][ESS]");
        inRange(home);
        join(home);
        start();
        assertTrue(fragment.shareDropComponent.isOpen());
        view(R.id.layout_unconnected).performClick();
        idle();
        assertEquals(View.GONE, view(R.id.frameLayout_top_info).getVisibility());
        assertFalse(fragment.shareDropComponent.isOpen());
        idleUntil(() -> wifiManager.getConnectionInfo().getNetworkId() == -1);
    }
}
