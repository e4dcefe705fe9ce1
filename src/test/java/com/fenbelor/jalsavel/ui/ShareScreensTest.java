package com.fenbelor.jalsavel.ui;

import static com.fenbelor.jalsavel.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.widget.EditText;

import com.fenbelor.jalsavel.AppTestSupport;
import com.fenbelor.jalsavel.R;
import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;
import com.fenbelor.kuaishanglib.content.BaseConnectionListener;
import com.fenbelor.ks.sdk.AppContext;
import com.jalsavel.content.WifiScanUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** The occupy form (the WiFi tab's tests take share, safety and speed), on Robolectric's Wi-Fi and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ShareScreensTest {
    private static final String PHONE = "13800000016";
    private final StandInServer server = new StandInServer();
    private WifiManager wifi;

    @Before
    public void setUp() throws Exception {
        freshSdk();
        server.start(18765);
        wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The WiFi SDK keeps singletons and caches in static fields: a test starts without the last one's. */
    @SuppressWarnings("rawtypes")
    private static void freshSdk() throws Exception {
        for (String name : new String[] {"JalsavelSdk", "HeartbeatManager", "atom.manager.WifiAdmin",
                "atom.manager.KWifiAdmin", "atom.manager.WifiAuthManager", "atom.manager.WifiDataCache",
                "atom.manager.ConnectAdmin", "atom.manager.NetworkChangeWatcher", "atom.manager.RedundantCardDetector",
                "atom.manager.LocationHelper", "atom.entity.SdkHelper", "atom.security.WifiSafetyChecker",
                "atom.net.TaskManager", "atom.connect.KsWifiConnector", "atom.connect.CarrierConnector",
                "atom.connect.WebViewManager", "atom.connect.OwnCardConnector", "atom.connect.WifiinConnector",
                "atom.connect.ConnectAssist", "business.WifiOptionManager", "business.BusinessManager", "business.OptionCodes"}) {
            for (Field field : Class.forName("com.fenbelor.kuaishanglib." + name).getDeclaredFields()) {
                field.setAccessible(true);
                if (!Modifier.isStatic(field.getModifiers())) {
                    continue;
                } else if (Collection.class.isAssignableFrom(field.getType())) {
                    ((Collection) field.get(null)).clear();
                } else if (Map.class.isAssignableFrom(field.getType())) {
                    ((Map) field.get(null)).clear();
                } else if (!Modifier.isFinal(field.getModifiers()) && (Context.class.isAssignableFrom(field.getType())
                        || field.getType() == field.getDeclaringClass())) {
                    field.set(null, null);
                }
            }
        }
    }

    private static ScanResult ap(String ssid) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = "02:00:00:00:00:" + (10 + ssid.length());
        result.capabilities = "[WPA2-PSK-CCMP][ESS]";
        result.level = -50;
        result.frequency = 2437;
        return result;
    }

    /** Signs phone in to the app and the WiFi SDK; the networks around as the SDK lists them after. */
    private List<KScanResult> logIn(ScanResult... around) throws Exception {
        shadowOf(wifi).setScanResults(Arrays.asList(around));
        AppTestSupport.login(PHONE);
        idleUntil(() -> JalsavelSdk.getInstance(AppContext.getContext()).isUserReady());
        final List<List<KScanResult>> bound = new ArrayList<List<KScanResult>>();
        JalsavelSdk.getInstance(AppContext.getContext()).login(true, PHONE, AppContext.getAppKey(), new BaseConnectionListener() {
            @Override
            public void onBind(List<KScanResult> results) {
                bound.add(results);
            }
        });
        idleUntil(() -> !bound.isEmpty());
        return bound.get(0);
    }

    private static KScanResult find(List<KScanResult> list, String ssid) {
        for (KScanResult result : list) {
            if (ssid.equals(result.SSID)) {
                return result;
            }
        }
        throw new AssertionError(ssid + " not in " + list);
    }

    @Test
    public void occupyASharedNetworkWithALicencePhoto() throws Exception {
        ScanResult cafe = ap("Cafe");
        Map<String, Object> entry = new LinkedHashMap<String, Object>();
        entry.put("wifiId", "900");
        entry.put("shareId", "S900");
        entry.put("sharerUserId", "99999");
        entry.put("ssid", "Cafe");
        entry.put("bssid", cafe.BSSID);
        entry.put("password", "cafe-pass");
        entry.put("pattern", "31");
        server.state().<String, Map<String, Object>>map("ks.wifis").put("900", entry);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), OccupantActivity.class)
                .putExtra("mKsScanResult", WifiScanUtils.toWifiInfo(find(logIn(cafe), "Cafe")));
        OccupantActivity form = Robolectric.buildActivity(OccupantActivity.class, start).setup().get();
        ((EditText) form.findViewById(R.id.edt_occupant_phone)).setText("13900000016");
        ((EditText) form.findViewById(R.id.edt_occupant_password)).setText("cafe-pass");
        ((EditText) form.findViewById(R.id.edt_merchant_name)).setText("Cafe Shop");

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        form.findViewById(R.id.takephoto).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        Intent camera = shadowOf(form).getNextStartedActivity();
        File photo = new File(Environment.getExternalStorageDirectory(), "occupantImage");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);

        form.findViewById(R.id.btn_occupant_application).performClick();
        idleUntil(() -> form.isFinishing() || ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertEquals("13900000016", shadowOf(form).getResultIntent().getStringExtra("occupantrphone"));
        assertEquals("13900000016", entry.get("occPhone"));
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), ((String) entry.get("occDate")).substring(0, 8));
        assertNotNull(entry.get("occPhoto"));
    }
}
