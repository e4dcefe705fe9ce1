package com.fenbelor.jalsavel.component;

import static com.fenbelor.jalsavel.AccountScreensTest.serverUser;
import static com.fenbelor.jalsavel.AccountScreensTest.signIn;
import static com.fenbelor.jalsavel.LoginActivityTest.PHONE;
import static com.fenbelor.jalsavel.LoginActivityTest.serverCode;
import static com.fenbelor.jalsavel.LoginActivityTest.type;
import static com.fenbelor.jalsavel.LoginActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.fenbelor.jalsavel.LoginActivityTest;
import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.ui.KApplication;

import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import seud.game.syb123.util.AppUtils;
import standin.server.StandInServer;

/** Forgot password and bind phone: a code sent to a phone proves it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = KApplication.class)
public class PhoneCodeScreensTest {

	@BeforeClass
	public static void startServer() throws Exception {
		LoginActivityTest.server = new StandInServer();
		LoginActivityTest.server.start(18765);
	}

	@AfterClass
	public static void stopServer() {
		LoginActivityTest.server.stop();
	}

	@Before
	public void clearServer() {
		LoginActivityTest.server.state().clear();
	}

	@Test
	public void forgotPasswordSetsANewOneWithTheCode() throws Exception {
		Map<String, Object> user = new HashMap<String, Object>();
		user.put("userid", "7");
		user.put("mphone", PHONE);
		user.put("pwd", AppUtils.md5Base64("old-secret"));
		LoginActivityTest.server.state().<String, Map<String, Object>>map("acc.users").put(PHONE, user);
		final LostPassWordComponent screen = Robolectric.setupActivity(LostPassWordComponent.class);
		type(screen, R.id.et_lostpassword_phone, PHONE);
		screen.findViewById(R.id.btn_lostpassword_ok).performClick();
		assertFalse(screen.isFinishing());
		screen.findViewById(R.id.btn_lostpassword_send_captcha).performClick();
		until(() -> !screen.captcha.isEmpty());
		type(screen, R.id.et_lostpasswrod_code, screen.captcha);
		type(screen, R.id.et_lostpassword_password, "new-secret");
		screen.findViewById(R.id.btn_lostpassword_ok).performClick();
		until(screen::isFinishing);
		assertEquals(AppUtils.md5Base64("new-secret"), user.get("pwd"));
	}

	@Test
	public void bindsAPhoneWithItsCode() throws Exception {
		signIn();
		final BindUserPhoneActivity screen = Robolectric.setupActivity(BindUserPhoneActivity.class);
		type(screen, R.id.et_bind_phone, "13900139000");
		screen.findViewById(R.id.btn_bind_send_captcha).performClick();
		until(() -> !screen.captcha.isEmpty());
		type(screen, R.id.et_bind_code, serverCode("13900139000"));
		screen.findViewById(R.id.btn_bind_ok).performClick();
		until(screen::isFinishing);
		assertEquals("13900139000", serverUser(PHONE).get("mphone"));
	}
}
