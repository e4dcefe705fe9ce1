package com.dallario.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

/** The card/portal jobs of PortalClient, called as the kuaishanglib connect layer calls them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PortalClientTest {

	private static StandInServer server;
	private final PortalClient client = PortalClient.getInstance();
	/** The outcomes the callback was told, with the texts of their codes. */
	private final List<String> events = new ArrayList<String>();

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
	public void setUp() {
		server.state().clear();
		client.init(RuntimeEnvironment.getApplication(), new ConnectCallback() {
			public void onConnectStarted() {
				events.add("card opened");
			}
			public void onConnectProgress(int progress, String msg) {
			}
			public void onConnectFailed(String msg) {
				events.add("heartbeat failed: " + msg);
			}
			public void onStatusUpdate(int status) {
				events.add("login failed: " + client.getErrorMessage(status));
			}
			public void onRetry(int count) {
				events.add("logged in");
			}
			public void onDisconnectStarted() {
			}
			public void onDisconnectError(String msg) {
				events.add("logout failed: " + msg);
			}
			public void onDisconnectSuccess() {
				events.add("logged out");
			}
			public void onWarning(int code) {
				events.add("card refused: " + client.getErrorMessage(code));
			}
		}, "YOUR_DKF_APP_ID", null);
	}

	@Test
	public void opensCardLogsInBeatsAndLogsOut() {
		client.openCard("YOUR_DKF_APP_ID", "user-1");
		assertFalse(client.needsOpenCard());
		client.loginPortal();
		assertEquals(1, server.state().map("portal.chinanet.online").size());
		client.heartBeat();
		Map<String, Object> card = server.state().<String, Map<String, Object>>map("dkf.cards").values().iterator().next();
		assertEquals(1, card.get("heartbeats"));
		client.logout("YOUR_DKF_APP_ID");
		assertTrue(client.needsOpenCard());
		assertTrue(server.state().map("portal.chinanet.online").isEmpty());
		client.heartBeat();
		assertEquals(Arrays.asList("card opened", "logged in", "logged out",
				"heartbeat failed: 该会员无效或套餐已经过期!"), events);
	}

	@Test
	public void refusedLoginGivesItsMessage() {
		client.openCard("YOUR_DKF_APP_ID", "user-2");
		for (Map.Entry<Object, Object> account : server.state().map("portal.chinanet.accounts").entrySet()) {
			account.setValue("changed");
		}
		client.loginPortal();
		assertEquals(Arrays.asList("card opened", "login failed: 登录电信服务器失败"), events);
	}
}
