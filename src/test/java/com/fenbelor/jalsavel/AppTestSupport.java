package com.fenbelor.jalsavel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenbelor.ks.sdk.AppContext;
import com.fenbelor.ks.sdk.util.SdkCallback;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

/** Test support: waiting for the app's background work, and a signed-in user. */
public final class AppTestSupport {

	/** Runs the main thread, its clock going with the real one, until done answers true (at most ~10 s). */
	public static void idleUntil(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 1000 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
		assertTrue("timed out", done.call());
	}

	/** Signs phone in with a code from the stand-in server, as the login screens do. */
	public static void login(String phone) throws Exception {
		final Object[] done = new Object[1];
		AppContext.sendCaptcha(phone, new SdkCallback<String>() {
			public void onSuccess(String code) {
				done[0] = code;
			}

			public void onFailure(String msg) {
				done[0] = msg;
			}
		});
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return done[0] != null;
			}
		});
		done[0] = null;
		AppContext.loginByCode(phone, new SdkCallback<Map<String, Object>>() {
			public void onSuccess(Map<String, Object> user) {
				done[0] = user;
			}

			public void onFailure(String msg) {
				done[0] = msg;
			}
		});
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return done[0] != null;
			}
		});
		assertTrue(String.valueOf(done[0]), AppContext.isLogin());
	}

	private AppTestSupport() {
	}
}
