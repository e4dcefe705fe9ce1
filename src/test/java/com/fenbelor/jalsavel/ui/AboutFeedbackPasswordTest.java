package com.fenbelor.jalsavel.ui;

import static com.fenbelor.jalsavel.AppTestSupport.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenbelor.framework.ui.activity.SingleFragmentActivity;
import com.fenbelor.jalsavel.LoginActivity;
import com.fenbelor.jalsavel.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import seud.game.syb123.util.AppUtils;
import standin.server.StandInServer;

/** Feedback, password change and the about page's update check against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AboutFeedbackPasswordTest {
	private static final String PHONE = "13800138000";
	private final StandInServer server = new StandInServer();

	@Before
	public void start() throws Exception {
		server.start(18765);
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void feedbackIsSentOnlyWhenBothFieldsAreFilled() throws Exception {
		final FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		Button submit = (Button) activity.findViewById(R.id.btn_submit);
		activity.contentInput.setText("连不上热点");
		assertFalse(submit.isEnabled());
		activity.contactInput.setText(PHONE);
		submit.performClick();
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return activity.contentInput.length() == 0;
			}
		});
		Map<String, Object> sent = server.state().<Map<String, Object>>list("app.feedback").get(0);
		assertEquals("连不上热点", sent.get("context"));
		assertEquals(PHONE, sent.get("connecType"));
	}

	@Test
	public void changedPasswordSignsInAndTheOldOneNoLonger() throws Exception {
		Map<String, Object> account = new HashMap<String, Object>();
		account.put("userid", "7");
		account.put("openid", "ks100007");
		account.put("mphone", PHONE);
		account.put("pwd", AppUtils.md5Base64("oldpass1"));
		server.state().<String, Object>map("acc.users").put(PHONE, account);
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		idleUntil(passwordLogin("oldpass1")::isFinishing);
		final ChangePWActivity activity = Robolectric.buildActivity(ChangePWActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.edt_changepw_odlpw)).setText("oldpass1");
		EditText newPassword = (EditText) activity.findViewById(R.id.edt_changepw_newpw);
		newPassword.setText("oldpass1");
		activity.findViewById(R.id.btn_register_finish).performClick();
		assertEquals("新密码不能同于原密码", ShadowToast.getTextOfLatestToast());

		newPassword.setText("newpass1");
		activity.findViewById(R.id.btn_register_finish).performClick();
		idleUntil(activity::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

		LoginActivity refused = passwordLogin("oldpass1");
		idleUntil(() -> "用户名或密码错误，请重试。".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(refused.isFinishing());
		idleUntil(passwordLogin("newpass1")::isFinishing);
	}

	/** The login screen, signing PHONE in with password. */
	private static LoginActivity passwordLogin(String password) {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		login.findViewById(R.id.re_login_psw).performClick();
		((EditText) login.findViewById(R.id.et_phone)).setText(PHONE);
		((EditText) login.findViewById(R.id.et_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		return login;
	}

	@Test
	public void updateCheckFindsTheNewerReleaseAndDownloadsIt() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		byte[] apk = {1, 2, 3};
		server.state().<Integer, byte[]>map("app.releases").put(2, apk);
		server.state().<Integer, String>map("app.releaseNotes").put(2, "修复连接问题");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleFragmentActivity.class)
				.putExtra("fragment_tag", AboutFragment.class.getName());
		final SingleFragmentActivity activity = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return activity.findViewById(R.id.layout_check_update).isEnabled();
			}
		});
		activity.findViewById(R.id.layout_check_update).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("修复连接问题", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
		dialog.findViewById(R.id.btn_download).performClick();

		DownloadManager.Request request = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(0);
		InputStream in = new URL(shadowOf(request).getUri().toString()).openStream();
		ByteArrayOutputStream got = new ByteArrayOutputStream();
		for (int b; (b = in.read()) >= 0; ) {
			got.write(b);
		}
		assertArrayEquals(apk, got.toByteArray());

		// a second download started before the first ends: each is offered for install once
		activity.findViewById(R.id.layout_check_update).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_download).performClick();
		for (long id = 0; id < 2; id++) {
			activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
			assertNull(shadowOf(activity).getNextStartedActivity());
		}
	}
}
