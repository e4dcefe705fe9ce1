package com.fenbelor.jalsavel.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenbelor.jalsavel.AppTestSupport;
import com.fenbelor.jalsavel.FloatLoginActivity;
import com.fenbelor.jalsavel.HomeActivity;
import com.fenbelor.jalsavel.MessageActivity;
import com.fenbelor.jalsavel.OptionActivity;
import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.ShareKSActivity;
import com.fenbelor.jalsavel.WebContentActivity;
import com.fenbelor.jalsavel.ui.KApplication;
import com.fenbelor.ks.sdk.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.Callable;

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

import standin.server.StandInServer;

/** The mine tab: the user's numbers, the rows, login and the avatar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = KApplication.class)
public class MineFragmentTest {

	private static final String PHONE = "13800138003";
	private static StandInServer server;
	private HomeActivity home;
	private MineFragment tab;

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
	public void clearServer() {
		server.state().clear();
	}

	private void openTab() {
		home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("mine", "3")).setup().get();
		for (android.support.v4.app.Fragment fragment : home.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof MineFragment) {
				tab = (MineFragment) fragment;
			}
		}
	}

	private String text(int id) {
		return ((TextView) tab.getView().findViewById(id)).getText().toString();
	}

	private void loginWithBalances() throws Exception {
		AppTestSupport.login(PHONE);
		Map<String, Object> user = server.state().<String, Map<String, Object>>map("acc.users").get(PHONE);
		user.put("balance70", 120L);
		user.put("balance97", 7200L);
		user.put("balance80", 3072L);
		user.put("balance81", 5L);
		openTab();
		AppTestSupport.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "120".equals(text(R.id.tv_integral));
			}
		});
	}

	private String clickAndOpen(int id) {
		tab.getView().findViewById(id).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		return next.getComponent().getClassName() + (next.hasExtra("url") ? " " + next.getStringExtra("url") : "");
	}

	@Test
	public void showsTheUsersNumbersAndOpensEachRow() throws Exception {
		loginWithBalances();
		assertEquals(PHONE, text(R.id.tv_login));
		assertEquals("2", text(R.id.tv_re_times));
		assertEquals("3", text(R.id.tv_flow));
		assertEquals("¥5", text(R.id.tv_mine_income));

		String web = WebContentActivity.class.getName() + " " + AppContext.getH5Url("/NH5/WEBH5/");
		assertEquals(web + "integral/IntegralList.html", clickAndOpen(R.id.layout_integral));
		assertEquals(web + "flowManager/flowManager_wifi.html", clickAndOpen(R.id.layout_wifitime));
		assertEquals(web + "flowManager/flowManager_3G.html", clickAndOpen(R.id.layout_flow));
		assertEquals(web + "earning/earnIndex.htm", clickAndOpen(R.id.layout_mine_income));
		assertEquals(web + "myhot/myhot.html", clickAndOpen(R.id.layout_mine_hot));
		assertEquals(web + "integral/lottery.html", clickAndOpen(R.id.layout_integral_reward));
		assertEquals(web + "integral/GiftList.html", clickAndOpen(R.id.layout_mine_prize));
		assertEquals(web + "active/index.html", clickAndOpen(R.id.img_btn_right));
		assertEquals(ShareKSActivity.class.getName(), clickAndOpen(R.id.layout_share));
		assertEquals(OptionActivity.class.getName(), clickAndOpen(R.id.layout_setting));
		tab.getView().findViewById(R.id.img_btn_message).performClick();
		ShadowActivity.IntentForResult messages = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(MessageActivity.class.getName(), messages.intent.getComponent().getClassName());
	}

	@Test
	public void loggedOutAsksToLogIn() {
		openTab();
		assertEquals(tab.getString(R.string.not_login_hint), text(R.id.tv_login));
		assertEquals("0", text(R.id.tv_integral));
		assertEquals(FloatLoginActivity.class.getName(), clickAndOpen(R.id.iv_head));
		assertEquals(FloatLoginActivity.class.getName(), clickAndOpen(R.id.line_login));
	}

	@Test
	public void pickedAvatarIsKeptAndUploaded() throws Exception {
		loginWithBalances();
		tab.getView().findViewById(R.id.iv_head).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		File picked = new File(home.getCacheDir(), "picked.jpg");
		FileOutputStream out = new FileOutputStream(picked);
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		popup.getContentView().findViewById(R.id.btn_pick).performClick();
		assertTrue(!popup.isShowing());
		ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		assertEquals(new File(home.getFilesDir(), MineFragment.AVATAR_FILE).getAbsolutePath(), KApplication.localAvatarPath);
		final View head = tab.getView().findViewById(R.id.iv_head);
		AppTestSupport.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return String.valueOf(head.getTag()).startsWith("http");
			}
		});
		assertEquals(server.state().<String, Map<String, Object>>map("acc.users").get(PHONE).get("userimage"), head.getTag());
	}
}
