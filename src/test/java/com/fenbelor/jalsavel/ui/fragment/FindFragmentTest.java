package com.fenbelor.jalsavel.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fenbelor.jalsavel.AppTestSupport;
import com.fenbelor.jalsavel.FloatLoginActivity;
import com.fenbelor.jalsavel.HomeActivity;
import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.WebContentActivity;
import com.fenbelor.jalsavel.ui.KApplication;
import com.fenbelor.ks.sdk.AppContext;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.server.StandInServer;

/** The find tab: the H5 find page from the server, its "ksuser" bridge, back, refresh and the activity page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = KApplication.class)
public class FindFragmentTest {

	private static StandInServer server;
	private HomeActivity home;
	private FindFragment tab;
	private WebView web;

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
	public void openTab() {
		server.state().clear();
		home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("find", "2")).setup().get();
		for (android.support.v4.app.Fragment fragment : home.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof FindFragment) {
				tab = (FindFragment) fragment;
			}
		}
		web = (WebView) tab.getView().findViewById(R.id.webView);
	}

	private static String fetch(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}

	@Test
	public void findPageLoadsFromTheServer() throws Exception {
		String url = shadowOf(web).getLastLoadedUrl();
		assertEquals(AppContext.getUrl("/NH5/WEBH5/find.html"), url);
		String page = fetch(url);
		assertTrue(page, page.contains("<title>发现</title>"));
		assertTrue(page.contains("ksuser.login()"));
	}

	@Test
	public void bridgeLogsInAndShowsTheUsersPage() throws Exception {
		JsUserInterface ksuser = (JsUserInterface) shadowOf(web).getJavascriptInterface("ksuser");
		ksuser.login();
		AppTestSupport.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(home).peekNextStartedActivityForResult() != null;
			}
		});
		ShadowActivity.IntentForResult login = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(FloatLoginActivity.class.getName(), login.intent.getComponent().getClassName());
		AppTestSupport.login("13800138002");
		Map<String, Map<String, Object>> users = server.state().map("acc.users");
		users.get("13800138002").put("balance70", 30L);
		shadowOf(home).receiveResult(login.intent, Activity.RESULT_OK, null);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(fetch(shadowOf(web).getLastLoadedUrl()).contains("用户 " + AppContext.getUserId()));

		ksuser.getBaseUser();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		String page = fetch(shadowOf(web).getLastLoadedUrl());
		assertTrue(page, page.contains("积分: 30"));

		ksuser.openUrl("活动", AppContext.getUrl("/NH5/WEBH5/active/index.html"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent opened = shadowOf(home).getNextStartedActivity();
		assertEquals(WebContentActivity.class.getName(), opened.getComponent().getClassName());
		assertTrue(fetch(opened.getStringExtra("url")).contains("签到送积分"));
	}

	@Test
	public void backRefreshAndActivityPage() {
		shadowOf(web).setCanGoBack(true);
		tab.getView().findViewById(R.id.img_title_back).performClick();
		assertEquals(1, shadowOf(web).getGoBackInvocations());

		View refresh = tab.getView().findViewById(R.id.pull_to_refresh);
		long t = SystemClock.uptimeMillis();
		refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 60, 0));
		refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 600, 0));
		refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 600, 0));
		assertEquals(1, shadowOf(web).getReloadInvocations());

		tab.getView().findViewById(R.id.img_btn_right).performClick();
		Intent page = shadowOf(home).getNextStartedActivity();
		assertEquals(WebContentActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(AppContext.getUrl("/NH5/WEBH5/active/index.html"), page.getStringExtra("url"));
	}

	@Test
	public void onWifiThePageComesFromTheNetwork() {
		shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		openTab();
		assertEquals(WebSettings.LOAD_DEFAULT, web.getSettings().getCacheMode());
	}
}
