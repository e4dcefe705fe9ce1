package com.fenbelor.jalsavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenbelor.jalsavel.ui.KApplication;
import com.fenbelor.jalsavel.ui.fragment.FindFragment;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** The home screen: its four tabs, the intent extras, the welcome dialog and the exit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = KApplication.class)
public class HomeActivityTest {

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

	private static HomeActivity open(Intent intent) {
		return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
	}

	private static String pageTitle(HomeActivity home, int tab) {
		return ((TextView) home.fragments.get(tab).getView().findViewById(R.id.tv_title_text)).getText().toString();
	}

	@Test
	public void eachTabOpensAndShowsItsPage() {
		HomeActivity home = open(new Intent());
		ViewPager pager = (ViewPager) home.findViewById(R.id.ks_viewpage);
		int[] tabs = {R.id.tv_bottom_wifi, R.id.tv_bottom_mobile, R.id.tv_bottom_find, R.id.tv_bottom_mine};
		for (int i = 0; i < tabs.length; i++) {
			TextView tab = (TextView) home.findViewById(tabs[i]);
			tab.performClick();
			assertEquals(i, pager.getCurrentItem());
			assertTrue(tab.isSelected());
			assertEquals(home.getResources().getColor(R.color.tab_title_select_color), tab.getCurrentTextColor());
			assertNotNull(home.fragments.get(i).getView());
		}
		assertEquals("3G/4G", ((TextView) home.findViewById(R.id.tv_bottom_mobile)).getText().toString());
		assertEquals("3G/4G", pageTitle(home, 1));
		WebView find = (WebView) home.fragments.get(2).getView().findViewById(R.id.webView);
		assertTrue(shadowOf(find).getLastLoadedUrl().endsWith("/NH5/WEBH5/find.html"));
		assertEquals("我的", pageTitle(home, 3));
	}

	@Test
	public void extrasChooseTheTabAndOpenPages() {
		HomeActivity home = open(new Intent().putExtra("find", "2"));
		ViewPager pager = (ViewPager) home.findViewById(R.id.ks_viewpage);
		assertEquals(2, pager.getCurrentItem());

		home = open(new Intent().putExtra("wifi", "0").putExtra("action", "intent_tag_content_3g4g")
				.putExtra("url", "http://h5.example/p.html"));
		pager = (ViewPager) home.findViewById(R.id.ks_viewpage);
		assertEquals(1, pager.getCurrentItem());
		Intent page = shadowOf(home).getNextStartedActivity();
		assertEquals(WebContentActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://h5.example/p.html", page.getStringExtra("url"));

		home.onNewIntent(new Intent().putExtra("mine", "3"));
		assertEquals(3, pager.getCurrentItem());
		home.onNewIntent(new Intent().putExtra("action", "intent_tag_content_more"));
		assertEquals(2, pager.getCurrentItem());
		assertTrue(home.fragments.get(2) instanceof FindFragment);
	}

	@Test
	public void welcomeDialogOncePerVersion() {
		HomeActivity home = open(new Intent());
		Dialog welcome = ShadowDialog.getLatestDialog();
		assertTrue(welcome.isShowing());
		welcome.findViewById(R.id.btn_to_login).performClick();
		assertFalse(welcome.isShowing());
		assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(null, shadowOf(home).getNextStartedActivity());

		ShadowDialog.reset();
		open(new Intent());
		assertEquals(null, ShadowDialog.getLatestDialog());
	}

	@Test
	public void backTwiceExits() {
		HomeActivity home = open(new Intent());
		home.onBackPressed();
		assertFalse(home.isFinishing());
		assertEquals(home.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}
}
