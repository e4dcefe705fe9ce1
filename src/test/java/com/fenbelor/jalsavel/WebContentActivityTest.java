package com.fenbelor.jalsavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenbelor.jalsavel.ui.KApplication;
import com.fenbelor.ks.sdk.AppContext;

import java.net.URL;
import java.util.Map;
import java.util.Scanner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

/** The in-app web page: a page of the server, its "ksuser" bridge (title, login state) and back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = KApplication.class)
public class WebContentActivityTest {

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

	private static String fetch(String url) throws Exception {
		Scanner in = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A");
		String page = in.next();
		in.close();
		return page;
	}

	private static void back(WebContentActivity screen) {
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void pageCallsTheBridgeAndBackWalksTheTitles() throws Exception {
		String url = AppContext.getUrl("/NH5/WEBH5/integral/IntegralList.html");
		WebContentActivity screen = Robolectric.buildActivity(WebContentActivity.class,
				new Intent().putExtra("title", "积分").putExtra("url", url)).setup().get();
		WebView web = (WebView) screen.findViewById(R.id.webView);
		TextView title = (TextView) screen.findViewById(R.id.tv_title_text);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		assertTrue(fetch(url).contains("ksuser.getBaseUser()"));

		// the page has loaded: the screen's script asks the bridge it registered for the title
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:(function() { window.ksuser.getTitle("));
		JsInterFace ksuser = (JsInterFace) shadowOf(web).getJavascriptInterface("ksuser");
		ksuser.getTitle("我的积分", "");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("我的积分", title.getText().toString());

		// login state: nobody signed in opens the login, a signed-in user gets the page with the user's numbers
		ksuser.getBaseUser();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(FloatLoginActivity.class.getName(),
				shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
		AppTestSupport.login("13800138014");
		server.state().<String, Map<String, Object>>map("acc.users").get("13800138014").put("balance70", 12L);
		ksuser.getBaseUser();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(fetch(shadowOf(web).getLastLoadedUrl()).contains("12 积分"));

		// a second page, then back: the title before it again; back with one title left keeps it
		ksuser.getTitle(screen.getString(R.string.mine_my_income), "");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.img_btn_right).getVisibility());
		shadowOf(web).setCanGoBack(true);
		back(screen);
		assertEquals("我的积分", title.getText().toString());
		assertEquals(View.GONE, screen.findViewById(R.id.img_btn_right).getVisibility());
		back(screen);
		assertEquals("我的积分", title.getText().toString());
		shadowOf(web).setCanGoBack(false);
		back(screen);
		assertTrue(screen.isFinishing());
	}
}
