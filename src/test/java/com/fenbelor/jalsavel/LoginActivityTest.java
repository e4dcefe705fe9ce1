package com.fenbelor.jalsavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.fenbelor.jalsavel.ui.KApplication;
import com.fenbelor.jalsavel.wxapi.WXEntryActivity;
import com.fenbelor.ks.sdk.AppContext;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.HashMap;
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
import org.robolectric.shadows.ShadowToast;

import seud.game.syb123.util.AppUtils;
import standin.server.StandInServer;

/** The login screens as a new user meets them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = KApplication.class)
public class LoginActivityTest {

	public static final String PHONE = "13800138000";
	public static StandInServer server;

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

	/** Runs the main thread, its clock going with the real one, until done holds (at most ~10 s). */
	public static void until(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 1000 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
		assertTrue("timed out", done.call());
	}

	public static String serverCode(String phone) {
		return server.state().<String, String>map("acc.codes").get(phone);
	}

	public static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** SMS_RECEIVED of a GSM SMS (UCS-2 text) from sender. */
	static Intent sms(String sender, String text) throws Exception {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(new byte[] {0, 0x04, (byte) sender.length(), (byte) 0x81});
		String digits = sender.length() % 2 == 0 ? sender : sender + "F";
		for (int i = 0; i < digits.length(); i += 2) {
			pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
		}
		pdu.write(new byte[] {0, 0x08, 0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0});
		byte[] body = text.getBytes("UTF-16BE");
		pdu.write(body.length);
		pdu.write(body);
		return new Intent("android.provider.Telephony.SMS_RECEIVED")
				.putExtra("pdus", new Object[] {pdu.toByteArray()}).putExtra("format", "3gpp");
	}

	/** The SMS code tab with a code sent to PHONE. */
	static LoginActivity codeSent() throws Exception {
		final LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		login.findViewById(R.id.re_login_code).performClick();
		type(login, R.id.et_phone_code, PHONE);
		login.findViewById(R.id.btn_send_captcha_code).performClick();
		until(() -> !login.captchaCode.isEmpty());
		return login;
	}

	@Test
	public void logsInByPassword() throws Exception {
		Map<String, Object> user = new HashMap<String, Object>();
		user.put("userid", "7");
		user.put("openid", "ks100007");
		user.put("mphone", PHONE);
		user.put("pwd", AppUtils.md5Base64("secret1"));
		server.state().<String, Map<String, Object>>map("acc.users").put(PHONE, user);
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		login.findViewById(R.id.re_login_psw).performClick();
		type(login, R.id.et_phone, PHONE);
		type(login, R.id.et_password, "secret1");
		login.findViewById(R.id.btn_login).performClick();
		until(login::isFinishing);
		assertEquals(PHONE, AppContext.getUserPhone());
	}

	@Test
	public void logsInWithTheCodeOfAnIncomingSms() throws Exception {
		LoginActivity login = codeSent();
		String code = serverCode(PHONE);
		login.sendBroadcast(sms("106500000001", "您的验证码是" + code + "，10分钟内有效"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(code, ((EditText) login.findViewById(R.id.et_code)).getText().toString());
		login.findViewById(R.id.btn_login_code).performClick();
		until(login::isFinishing);
		assertEquals(PHONE, AppContext.getUserPhone());
	}

	@Test
	public void refusesAnEmptyOrWrongCodeAndSmsFromOthers() throws Exception {
		LoginActivity login = codeSent();
		String code = serverCode(PHONE);
		login.sendBroadcast(sms("10086", "验证码" + code));
		shadowOf(Looper.getMainLooper()).idle();
		TextView tip = (TextView) login.findViewById(R.id.tv_tip_code);
		login.findViewById(R.id.btn_login_code).performClick();
		assertEquals(login.getString(R.string.psw_can_not_null), tip.getText().toString());
		type(login, R.id.et_code, code.substring(1) + (code.charAt(0) == '9' ? '0' : '9'));
		login.findViewById(R.id.btn_login_code).performClick();
		assertEquals(login.getString(R.string.psw_input_error), tip.getText().toString());
		assertFalse(login.isFinishing());
		assertFalse(AppContext.isLogin());
	}

	@Test
	public void thirdPartySignInWithoutAnAccountStaysSignedOut() {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		login.findViewById(R.id.tv_login_qq).performClick();
		assertEquals("QQ登录已取消", ShadowToast.getTextOfLatestToast());
		login.findViewById(R.id.tv_login_weibo).performClick();
		assertEquals("微博登录已取消", ShadowToast.getTextOfLatestToast());
		login.findViewById(R.id.tv_login_weixin).performClick();
		assertEquals("微信登录已取消", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertFalse(AppContext.isLogin());
	}

	@Test
	public void weChatAccountSignsInAsANewUser() throws Exception {
		WXAPIFactory.setSignedInAccount("wx-openid-1");
		try {
			LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
			login.findViewById(R.id.tv_login_weixin).performClick();
			Intent answer = shadowOf(login.getApplication()).getNextStartedActivity();
			Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
			until(login::isFinishing);
			assertEquals(FloatLoginOkActivity.class.getName(),
					shadowOf(login).getNextStartedActivity().getComponent().getClassName());
			assertTrue(AppContext.isLogin());
			assertTrue(server.state().map("acc.users").containsKey("16_wx-openid-1"));
		} finally {
			WXAPIFactory.setSignedInAccount(null);
		}
	}

	@Test
	public void weiboAccountSignsIn() throws Exception {
		SsoHandler.setSignedInUid("5012345678");
		try {
			LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
			login.findViewById(R.id.tv_login_weibo).performClick();
			until(login::isFinishing);
			assertTrue(AppContext.isLogin());
			assertTrue(server.state().map("acc.users").containsKey("12_5012345678"));
		} finally {
			SsoHandler.setSignedInUid(null);
		}
	}

	@Test
	public void quickLoginDialogSignsIn() throws Exception {
		final FloatLoginActivity dialog = Robolectric.setupActivity(FloatLoginActivity.class);
		type(dialog, R.id.et_dialog_phone, PHONE);
		dialog.findViewById(R.id.btn_dialog_send).performClick();
		until(() -> !dialog.smsCode.isEmpty());
		type(dialog, R.id.et_dialog_code, serverCode(PHONE));
		dialog.findViewById(R.id.btn_dialog_login).performClick();
		until(dialog::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
		assertTrue(AppContext.isLogin());
	}
}
