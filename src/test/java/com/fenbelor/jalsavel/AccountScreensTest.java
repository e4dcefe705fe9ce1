package com.fenbelor.jalsavel;

import static com.fenbelor.jalsavel.LoginActivityTest.PHONE;
import static com.fenbelor.jalsavel.LoginActivityTest.type;
import static com.fenbelor.jalsavel.LoginActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenbelor.jalsavel.ui.KApplication;
import com.fenbelor.ks.sdk.AppContext;
import com.fenbelor.ks.sdk.util.PreferenceUtil;
import com.fenbelor.ks.sdk.util.SdkCallback;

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

/** The account screens (passwords, settings, about) as a user meets them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = KApplication.class)
public class AccountScreensTest {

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

	public static Map<String, Object> serverUser(String key) {
		return LoginActivityTest.server.state().<String, Map<String, Object>>map("acc.users").get(key);
	}

	/** Signs PHONE in with a code, as the quick login does. */
	public static void signIn() throws Exception {
		final String[] answer = new String[1];
		final SdkCallback<Object> done = new SdkCallback<Object>() {
			public void onSuccess(Object value) {
				answer[0] = String.valueOf(value);
			}

			public void onFailure(String msg) {
				answer[0] = msg;
			}
		};
		AppContext.sendCaptcha(PHONE, new SdkCallback<String>() {
			public void onSuccess(String code) {
				AppContext.loginByCode(PHONE, new SdkCallback<Map<String, Object>>() {
					public void onSuccess(Map<String, Object> user) {
						done.onSuccess(user);
					}

					public void onFailure(String msg) {
						done.onFailure(msg);
					}
				});
			}

			public void onFailure(String msg) {
				done.onFailure(msg);
			}
		});
		until(() -> answer[0] != null);
		assertTrue(answer[0], AppContext.isLogin());
	}

	static String nextStarted(Activity screen) {
		Intent next = shadowOf(screen).getNextStartedActivity();
		return next.getComponent().getClassName() + (next.hasExtra("url") ? " " + next.getStringExtra("url") : "");
	}

	@Test
	public void setsTheLoginPassword() throws Exception {
		signIn();
		LoginPswSettingActivity dialog = Robolectric.setupActivity(LoginPswSettingActivity.class);
		type(dialog, R.id.et_dialog_psw, "secret1");
		type(dialog, R.id.et_dialog_re_psw, "secret2");
		dialog.findViewById(R.id.btn_sure).performClick();
		assertEquals(dialog.getString(R.string.input_no_same_2),
				((TextView) dialog.findViewById(R.id.tv_dialog_err)).getText().toString());
		type(dialog, R.id.et_dialog_re_psw, "secret1");
		dialog.findViewById(R.id.btn_sure).performClick();
		until(dialog::isFinishing);
		assertEquals(2, shadowOf(dialog).getResultCode());
		assertEquals(AppUtils.md5Base64("secret1"), serverUser(PHONE).get("pwd"));
		assertTrue(PreferenceUtil.getBoolean(dialog, "isSettingPSW", false));
	}

	@Test
	public void resetsThePayPasswordWithACodeToTheUsersPhone() throws Exception {
		signIn();
		final ResetPassWordActivity screen = Robolectric.setupActivity(ResetPassWordActivity.class);
		assertEquals(PHONE, ((TextView) screen.findViewById(R.id.textview_resetphone_number)).getText().toString());
		screen.findViewById(R.id.btn_send_code).performClick();
		until(() -> !screen.code.isEmpty());
		type(screen, R.id.edittext_resetpassword_phonecode, screen.code);
		type(screen, R.id.edittext_new_password, "246810");
		type(screen, R.id.edittext_new_password_again, "246810");
		screen.findViewById(R.id.btn_reset).performClick();
		until(screen::isFinishing);
		assertEquals("246810", LoginActivityTest.server.state().map("acc.paypwds").get(PHONE));
	}

	@Test
	public void settingsRowsOpenTheirScreensAndLogoutSignsOut() throws Exception {
		signIn();
		String token = AppContext.getUserToken();
		OptionActivity option = Robolectric.setupActivity(OptionActivity.class);
		option.findViewById(R.id.layout_about_ks).performClick();
		assertEquals(AboutKSActivity.class.getName(), nextStarted(option));
		option.findViewById(R.id.layout_ks_strategy).performClick();
		assertEquals(WebContentActivity.class.getName() + " " + AppContext.getFullUrl("/NH5/WEBH5/description/raider.htm"),
				nextStarted(option));
		option.findViewById(R.id.layout_login_setting_pwd).performClick();
		assertEquals(LoginPswSettingActivity.class.getName(), nextStarted(option));
		assertEquals(View.VISIBLE, option.findViewById(R.id.btn_logout).getVisibility());
		assertFalse(AppContext.getMessageList().isEmpty());
		option.findViewById(R.id.btn_logout).performClick();
		assertFalse(AppContext.isLogin());
		assertTrue(AppContext.getMessageList().isEmpty());
		assertTrue(option.isFinishing());
		assertTrue(PreferenceUtil.getBoolean(option, "IsOpenNotification", false));
		until(() -> !LoginActivityTest.server.state().map("acc.tokens").containsKey(token));
		assertFalse(serverUser(PHONE).containsKey("token"));
	}

	@Test
	public void aboutShowsTheVersionAndItsPagesNeedALogin() throws Exception {
		LoginActivityTest.server.state().<Integer, byte[]>map("app.releases").put(5, new byte[] {1});
		AboutKSActivity about = Robolectric.setupActivity(AboutKSActivity.class);
		assertEquals("1.0", ((TextView) about.findViewById(R.id.textview_aboutus_versioninfo)).getText().toString());
		assertEquals(about.getString(R.string.is_newvesion), ((TextView) about.findViewById(R.id.textview_version)).getText().toString());
		until(() -> AppContext.getLatestVersion() == 5);
		about = Robolectric.setupActivity(AboutKSActivity.class);
		assertEquals(about.getString(R.string.can_updata_ks), ((TextView) about.findViewById(R.id.textview_version)).getText().toString());
		about.findViewById(R.id.layout_sevice).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(about));
		signIn();
		about.findViewById(R.id.layout_sevice).performClick();
		assertEquals(WebContentActivity.class.getName() + " " + AppContext.buildUrl("/NH5/WEBH5/description/agreement.htm"),
				nextStarted(about));
	}
}
