package com.fenbelor.kuaishanglib.atom.connect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.fenbelor.jalsavel.ui.fragment.WifiFragmentTest;
import com.fenbelor.kuaishanglib.JalsavelSdkTest;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/** The time-out a Wifiin logout arms, when the SDK gives no answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = WifiFragmentTest.JoiningWifiManager.class)
public class WifiinDisconnectTimeoutTaskTest {

    @Test
    public void timeoutLeavesAnotherNetworkConnected() throws Exception {
        JalsavelSdkTest.forgetSdkState();
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(wifi).setConnectionInfo(info);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // the logout of ChinaNet, as disconnect() keeps it before arming the 10 s time-out (the SDK is not started here)
        WifiinConnector connector = WifiinConnector.getInstance(app);
        connector.logoutResult = new KScanResult();
        connector.logoutResult.SSID = "ChinaNet";
        new WifiinDisconnectTimeoutTask(connector).run();
        assertEquals("\"HomeNet\"", wifi.getConnectionInfo().getSSID());
    }
}
