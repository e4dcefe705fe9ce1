package com.fenbelor.jalsavel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import java.util.Map;

import org.robolectric.Robolectric;

import standin.server.StandInServer;

/** What the screen tests share: the signed-in user on the stand-in server, texts, the next screen. */
final class Screens {

	static final String PHONE = "13800138000";

	static Map<String, Object> user(StandInServer server) {
		return server.state().<String, Map<String, Object>>map("acc.users").get(PHONE);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Builds the screen the activity started last, which must be of the given type. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private Screens() {
	}
}
