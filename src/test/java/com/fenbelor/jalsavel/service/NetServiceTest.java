package com.fenbelor.jalsavel.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.fenbelor.jalsavel.AppTestSupport;
import com.fenbelor.jalsavel.device.NetworkUtil;
import com.fenbelor.jalsavel.ui.KApplication;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

/** The background service: bound, it counts a timed network's time until told to stop, and closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = KApplication.class)
public class NetServiceTest {

	@Test
	public void bindsAndReactsToItsActions() throws Exception {
		ReflectionHelpers.setStaticField(NetworkUtil.class, "instance", null);
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setSSID("KS-A");
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

		ServiceController<NetService> controller = Robolectric.buildService(NetService.class).create();
		final NetService service = controller.get();
		assertSame(service, ((NetBinder) service.onBind(new Intent())).getService());

		app.sendBroadcast(new Intent(NetReceiver.ACTION_CONNECTED).putExtra("data", "KS-A"));
		AppTestSupport.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "00:00:01".equals(service.status);
			}
		});
		Thread worker = service.worker;
		assertTrue(service.connected);

		app.sendBroadcast(new Intent(NetReceiver.ACTION_STOP_COUNT_TIME));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		worker.join(2000);
		assertFalse(worker.isAlive() || service.connected);
		assertNull(service.worker);
		assertEquals("00:00:01", service.status);

		app.sendBroadcast(new Intent(NetReceiver.ACTION_CLOSE));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(shadowOf(service).isStoppedBySelf());
		controller.destroy();
	}
}
