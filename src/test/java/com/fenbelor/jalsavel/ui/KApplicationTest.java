package com.fenbelor.jalsavel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.fenbelor.jalsavel.HomeActivity;
import com.fenbelor.jalsavel.model.WifiInfo2;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;
import com.fenbelor.ks.sdk.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

/** The application: the app-wide context, and the notification of a found WiFi. */
@RunWith(RobolectricTestRunner.class)
@Config(application = KApplication.class)
public class KApplicationTest {

	private static KScanResult found(String ssid) {
		KScanResult result = new KScanResult();
		result.SSID = ssid;
		result.BSSID = "00:11:22:33:44:55";
		result.capabilities = "[ESS]";
		return result;
	}

	@Test
	public void foundWifiIsNotifiedWhileOffline() {
		KApplication app = (KApplication) RuntimeEnvironment.getApplication();
		assertEquals(app, AppContext.getContext());
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		ShadowNotificationManager notifications = shadowOf(manager);
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

		app.new ScanResultListener().onWifiFind(found("KS-online"));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(notifications.getNotification(KApplication.NOTIFICATION_ID));

		shadowOf(connectivity).setActiveNetworkInfo(null);
		app.new ScanResultListener().onWifiFind(found("KS-Free"));
		shadowOf(Looper.getMainLooper()).idle();
		Notification shown = notifications.getNotification(KApplication.NOTIFICATION_ID);
		assertNotNull(shown);
		assertEquals(KApplication.WIFI_CHANNEL_ID, shown.getChannelId());
		assertNotNull(manager.getNotificationChannel(KApplication.WIFI_CHANNEL_ID));
		assertTrue(shadowOf(shown).getContentText().toString().contains("KS-Free"));
		assertTrue(shadowOf(shown.contentIntent).isImmutable());
		assertTrue(shadowOf(shown.deleteIntent).isImmutable());
		Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
		assertEquals(KApplication.NOTIFICATION_ACTION, tap.getAction());
		assertTrue(((WifiInfo2) tap.getSerializableExtra("ksScanResult")).SSID.contains("KS-Free"));
	}
}
