package com.fenbelor.jalsavel.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.device.NetworkUtil;
import com.fenbelor.jalsavel.ui.KApplication;
import com.fenbelor.jalsavel.view.WifiNotificationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

/** A WiFi state change shows the WiFi notification: the network connected, or none. */
@RunWith(RobolectricTestRunner.class)
@Config(application = KApplication.class)
public class WifiStateReceiverTest {

	private static String changeAndRead(Context app, NetworkInfo.State state) {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
				ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state));
		new WifiStateReceiver().onReceive(app, new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
		Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2);
		assertEquals(WifiNotificationHelper.CHANNEL_ID, shown.getChannelId());
		return ((TextView) shown.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.title)).getText().toString();
	}

	@Test
	public void wifiChangeShowsTheNotification() {
		// the helpers are one per process: start them from this test's application
		ReflectionHelpers.setStaticField(WifiNotificationHelper.class, "instance", null);
		ReflectionHelpers.setStaticField(NetworkUtil.class, "instance", null);
		Context app = RuntimeEnvironment.getApplication();
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setSSID("KS-A");
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

		assertEquals("已连接到WiFi KS-A", changeAndRead(app, NetworkInfo.State.CONNECTED));
		assertEquals("WiFi网络未连接", changeAndRead(app, NetworkInfo.State.DISCONNECTED));
	}
}
