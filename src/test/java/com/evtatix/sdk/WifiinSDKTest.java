package com.evtatix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.evtatix.common.util.LocalStore;
import com.evtatix.core.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WifiinSDKTest {

	private StandInServer server;
	private final List<String> events = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		server = new StandInServer();
		server.start(18765);
	}

	@After
	public void tearDown() {
		WifiinSDK.getInstance().release();
		server.stop();
	}

	@Test
	public void logsInAtTheChinaNetPortalAndOut() throws Exception {
		connectAndDisconnect("chinanet", "ChinaNet", 3);
	}

	@Test
	public void logsInAtTheCmccPortalAndOut() throws Exception {
		connectAndDisconnect("cmcc", "CMCC", 1);
	}

	@Test
	public void logsInAtTheUnicomPortalAndOut() throws Exception {
		connectAndDisconnect("unicom", "ChinaUnicom", 2, "pw1");
	}

	@Test
	public void logsInAtTheUnicomPortalWithAPasswordOfFormCharacters() throws Exception {
		connectAndDisconnect("unicom", "ChinaUnicom", 2, "pw&1+x");
	}

	private void connectAndDisconnect(String carrier, String ssid, final int apid) throws Exception {
		connectAndDisconnect(carrier, ssid, apid, "pw1");
	}

	private void connectAndDisconnect(String carrier, String ssid, final int apid, String password) throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		server.state().map("portal." + carrier + ".accounts").put("card1", password);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		shadowOf(info).setBSSID("00:11:22:33:44:55");
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);

		// the local accounts come from the server while the device is still online
		WifiinSDK sdk = WifiinSDK.getInstance();
		sdk.init(app, new Recorder());
		await(new Callable<Boolean>() {
			public Boolean call() {
				return !"".equals(new LocalStore(app, AppConfig.DB_NAME).getString("localAccount_" + apid));
			}
		});

		// on the hotspot the Internet is behind the carrier's portal until a card logs in there
		server.state().put("portal.hotspot", carrier);
		sdk.connect(ssid, "广东", "天河区", "广州", "", "", 23.13, 113.26, 0);
		awaitEvents(2);
		assertEquals("connected", events.get(1));
		Map<String, Map<String, Object>> online = server.state().map("portal." + carrier + ".online");
		assertEquals(1, online.size());
		assertEquals("card1", online.values().iterator().next().get("user"));

		sdk.disConnect();
		awaitEvents(3);
		assertEquals("disconnected", events.get(2));
		assertTrue(online.isEmpty());
	}

	private void awaitEvents(final int count) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				return events.size() >= count;
			}
		});
	}

	private static void await(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 60000;
		while (!done.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	private class Recorder implements IWifiinWifiCallback {
		public void onConnectProgress(int status, String msg) {
			events.add("progress");
		}

		public void onConnectError(int errorCode, String errorMessage) {
			events.add("error " + errorCode + " " + errorMessage);
		}

		public void onConnectSuccess() {
			events.add("connected");
		}

		public void onDisconnectError(String errorMessage) {
			events.add("disconnect error " + errorMessage);
		}

		public void onDisconnectSuccess() {
			events.add("disconnected");
		}

		public void onUpdateTime(long duration) {
		}

		public void wifiFound() {
		}

		public void wifiLose() {
		}
	}
}
