package com.fenbelor.ks.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenbelor.jalsavel.ui.KApplication;
import com.fenbelor.ks.sdk.util.SdkCallback;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import seud.game.syb123.util.AppUtils;
import standin.server.StandInServer;

/**
 * The SDK facade's answer to a request the server refuses, against the stand-in server (the screen tests
 * take the account jobs themselves: login, messages, shops, user info, password reset, balances).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = KApplication.class)
public class AppContextTest {

	private static final String PHONE = "13800138000";
	private final StandInServer server = new StandInServer();

	@Before
	public void startServer() throws Exception {
		server.start(18765);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void aRefusedLoginGivesTheServersReasonAndStaysSignedOut() throws Exception {
		Map<String, Object> user = new HashMap<String, Object>();
		user.put("mphone", PHONE);
		user.put("pwd", AppUtils.md5Base64("secret1"));
		server.state().<String, Map<String, Object>>map("acc.users").put(PHONE, user);
		final String[] failure = new String[1];
		AppContext.loginByPassword(PHONE, "secret2", new SdkCallback<Map<String, Object>>() {
			public void onSuccess(Map<String, Object> signedIn) {
				failure[0] = "signed in";
			}

			public void onFailure(String msg) {
				failure[0] = msg;
			}
		});
		for (int i = 0; i < 1000 && failure[0] == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertEquals("用户名或密码错误，请重试。", failure[0]);
		assertFalse(AppContext.isLogin());
	}
}
