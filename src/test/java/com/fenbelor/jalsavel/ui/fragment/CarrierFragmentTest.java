package com.fenbelor.jalsavel.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenbelor.jalsavel.AppTestSupport;
import com.fenbelor.jalsavel.FloatLoginActivity;
import com.fenbelor.jalsavel.HomeActivity;
import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.ui.KApplication;

import de.blinkt.openvpn.Ks3Gnet;
import de.blinkt.openvpn.core.OpenVpnService;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;

import standin.server.StandInServer;

/** The 3G/4G tab: operator, balance, one-key connect and disconnect. */
@RunWith(RobolectricTestRunner.class)
@Config(application = KApplication.class)
public class CarrierFragmentTest {

	private static final String PHONE = "13800138001";
	private static StandInServer server;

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
	public void freshSdk() throws Exception {
		WifiFragmentTest.freshSdk();
	}

	@After
	public void clearServer() {
		server.state().clear();
	}

	private static void sim(String operator) {
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
		shadowOf(tm).setSimOperator(operator);
	}

	/** The carrier tab of a new home screen, for a signed-in user with kb of data. */
	private static CarrierFragment openTab(long kb) throws Exception {
		AppTestSupport.login(PHONE);
		Map<String, Map<String, Object>> users = server.state().map("acc.users");
		users.get(PHONE).put("balance80", kb);
		if (kb > 0) {
			// the same data bought at the KS server, whose 3G account the connect uses
			AppTestSupport.idleUntil(() -> !server.state().map("ks.users").isEmpty());
			Map<String, Map<String, Object>> ksUsers = server.state().map("ks.users");
			server.state().<String, Long>map("ks3g.plans").put((String) ksUsers.values().iterator().next().get("userId"), kb);
		}
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
		home.findViewById(R.id.tv_bottom_mobile).performClick();
		final CarrierFragment tab = home.getCarrierFragment();
		AppTestSupport.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return kb(tab) > 0 || kb == 0;
			}
		});
		return tab;
	}

	private static HomeActivity home(CarrierFragment tab) {
		return (HomeActivity) tab.getActivity();
	}

	/** The VPN consent the connect asks the user for (request 70 of the home screen). */
	private static Intent consent(CarrierFragment tab) throws Exception {
		final HomeActivity home = home(tab);
		AppTestSupport.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(home).peekNextStartedActivityForResult() != null;
			}
		});
		ShadowActivity.IntentForResult consent = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(70, consent.requestCode);
		return consent.intent;
	}

	/**
	 * Runs the VPN service that the allowed consent started (the application starts its own
	 * services too), which the disconnect then binds.
	 */
	private static void runVpnService() throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		final Intent[] start = new Intent[1];
		AppTestSupport.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
					start[0] = OpenVpnService.class.getName().equals(i.getComponent().getClassName()) ? i : start[0];
				}
				return start[0] != null;
			}
		});
		OpenVpnService vpn = Robolectric.buildService(OpenVpnService.class, start[0]).create().startCommand(0, 1).get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OpenVpnService.class),
				vpn.onBind(new Intent(app, OpenVpnService.class).setAction(OpenVpnService.START_SERVICE)));
	}

	private static float kb(CarrierFragment tab) {
		return tab.balance * 1024;
	}

	private static String text(CarrierFragment tab, int id) {
		return ((TextView) tab.getView().findViewById(id)).getText().toString();
	}

	@Test
	public void connectShowsBalanceConnectsAndDisconnects() throws Exception {
		sim("46000");
		final CarrierFragment tab = openTab(5 * 1024);
		assertEquals("中国移动", text(tab, R.id.tv_spinner_text));
		assertEquals("5", text(tab, R.id.tv_surplus_text));

		final Button connect = (Button) tab.getView().findViewById(R.id.btn_connect);
		connect.performClick();
		shadowOf(home(tab)).receiveResult(consent(tab), Activity.RESULT_OK, null);
		runVpnService();
		AppTestSupport.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return tab.vpnState == 1;
			}
		});
		assertEquals("断开连接", connect.getText().toString());
		assertTrue(text(tab, R.id.tv_data_state).startsWith("已连接 "));

		connect.performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(0, tab.vpnState);
		assertEquals("一键连接", connect.getText().toString());
		assertEquals("连接已断开", text(tab, R.id.tv_data_state));
		AppTestSupport.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return Ks3Gnet.getInstance().getKsState() == Ks3Gnet.STATUS_IDLE;
			}
		});
	}

	@Test
	public void cancelledVpnConsentEndsTheConnecting() throws Exception {
		sim("46001");
		CarrierFragment tab = openTab(2048);
		tab.getView().findViewById(R.id.btn_connect).performClick();
		assertTrue(text(tab, R.id.tv_data_state).startsWith(tab.getString(R.string.connecting)));
		shadowOf(home(tab)).receiveResult(consent(tab), Activity.RESULT_CANCELED, null);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("连接已断开", text(tab, R.id.tv_data_state));
		assertTrue(tab.getView().findViewById(R.id.btn_connect).isEnabled());
	}

	@Test
	public void promptsInsteadOfConnecting() throws Exception {
		sim("46003");
		CarrierFragment tab = openTab(2048);
		assertEquals(tab.getString(R.string.data_pop_untelecom), text(tab, R.id.tv_spinner_text));
		tab.getView().findViewById(R.id.btn_connect).performClick();
		assertEquals(tab.getString(R.string.sorry_untelecom), shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());

		server.state().clear();
		tab = openTab(0);
		tab.getView().findViewById(R.id.btn_connect).performClick();
		assertEquals(tab.getString(R.string.underfed), shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
	}

	@Test
	public void loggedOutAsksToLogIn() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
		CarrierFragment tab = home.getCarrierFragment();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.tv_nologin_text).getVisibility());
		tab.getView().findViewById(R.id.btn_connect).performClick();
		AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(tab.getString(R.string.no_login_please_login), shadowOf(prompt).getMessage().toString());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(FloatLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}
}
