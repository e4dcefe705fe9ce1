package com.fenbelor.kuaishanglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.fenbelor.kuaishanglib.ktraffic.KtrafficInfo;
import com.fenbelor.kuaishanglib.ktraffic.VpnListener;

import de.blinkt.openvpn.Ks3Gnet;
import de.blinkt.openvpn.core.OpenVpnService;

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
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowVpnService;

import standin.server.StandInServer;

/** The 3G/4G accelerate VPN as the app drives it: start, heartbeat, stop, against the stand-in KS server. */
@RunWith(RobolectricTestRunner.class)
public class HeartbeatManagerTest {

	private final StandInServer server = new StandInServer();
	private final Events events = new Events();
	private Application app;
	private Activity activity;
	private OpenVpnService service;

	@Before
	public void setUp() throws Exception {
		server.start(18765);
		app = RuntimeEnvironment.getApplication();
		// a bound KS account, a SIM of operator 1 on mobile data, and VPN consent not yet given
		app.getSharedPreferences("cache_ks", Context.MODE_PRIVATE).edit()
				.putString("KS_UserId", "1001").putString("KS_Session", "s-1001").commit();
		server.state().<String, Long>map("ks3g.plans").put("1001", 1024L * 1024L);
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
		shadowOf(tm).setSimOperator("46000");
		ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.PREPARE"));
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() throws Exception {
		if (Ks3Gnet.getInstance().getKsState() != Ks3Gnet.STATUS_IDLE) {
			disconnect();
		}
		server.stop();
	}

	@Test
	public void startsForTheSimOperatorOnceTheUserAllowsTheVpn() throws Exception {
		IntentForResult consent = connect();
		assertEquals(70, consent.requestCode);
		assertEquals(Ks3Gnet.STATUS_CONNECTED, Ks3Gnet.getInstance().getKsState());
		assertEquals("1", account().get("operator"));
	}

	@Test
	public void heartbeatReportsDataUsedAndLeft() throws Exception {
		connect();
		account().put("usedKb", 2048L);
		app.sendBroadcast(new Intent("android.intent.action.HB_RECEIVER"));
		KtrafficInfo info = await(events.config("2048"));
		assertEquals("1046528", info.spareKtraffic);
		assertEquals(1046528L, HeartbeatManager.getInstance(app).getSpareByteCount());
	}

	@Test
	public void stopEndsTheTunnelAndTheHeartbeat() throws Exception {
		connect();
		disconnect();
		assertEquals(Ks3Gnet.STATUS_IDLE, Ks3Gnet.getInstance().getKsState());
		assertFalse(Ks3Gnet.isHeartBeat);
	}

	/** Start as the 3G page does, answer the consent screen (request 70) with OK, run the started service. */
	private IntentForResult connect() throws Exception {
		HeartbeatManager.getInstance(app).startHeartbeat(activity, "", events);
		IntentForResult consent = await(new Callable<IntentForResult>() {
			public IntentForResult call() {
				return shadowOf(activity).getNextStartedActivityForResult();
			}
		});
		HeartbeatManager.getInstance(app).setBackgroundMode(true);
		Intent start = await(new Callable<Intent>() {
			public Intent call() {
				// the application starts its own services too; take the VPN's
				for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
					if (OpenVpnService.class.getName().equals(i.getComponent().getClassName())) {
						return i;
					}
				}
				return null;
			}
		});
		service = Robolectric.buildService(OpenVpnService.class, start).create().startCommand(0, 1).get();
		await(events.has("start"));
		return consent;
	}

	private void disconnect() throws Exception {
		Intent bind = new Intent(app, OpenVpnService.class).setAction(OpenVpnService.START_SERVICE);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OpenVpnService.class), service.onBind(bind));
		HeartbeatManager.getInstance(app).addListener(events);
		await(events.has("stop"));
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> account() {
		return (Map<String, Object>) server.state().map("ks3g.accounts").get("3g1001");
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
		throw new AssertionError("timed out; listener saw " + events.seen);
	}

	static class Events implements VpnListener {
		final List<Object> seen = new CopyOnWriteArrayList<Object>();

		Callable<Boolean> has(final String event) {
			return new Callable<Boolean>() {
				public Boolean call() {
					return seen.contains(event);
				}
			};
		}

		Callable<KtrafficInfo> config(final String used) {
			return new Callable<KtrafficInfo>() {
				public KtrafficInfo call() {
					for (Object event : seen) {
						if (event instanceof KtrafficInfo && used.equals(((KtrafficInfo) event).useKtraffic)) {
							return (KtrafficInfo) event;
						}
					}
					return null;
				}
			};
		}

		public void notifyConfig(KtrafficInfo info) { seen.add(info); }
		public void startVpn() { seen.add("start"); }
		public void notifyStatus(int code, KtrafficInfo info) { seen.add("check " + code); }
		public void stopVpn() { seen.add("stop"); }
		public void notifyError(int state, String message) { seen.add("state " + state); }
		public void notifyInfo(int failure, String message) { seen.add("failure " + failure); }
	}
}
