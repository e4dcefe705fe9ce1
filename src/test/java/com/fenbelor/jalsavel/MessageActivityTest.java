package com.fenbelor.jalsavel;

import static com.fenbelor.jalsavel.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.fenbelor.jalsavel.model.MessageItem;
import com.fenbelor.jalsavel.ui.KApplication;
import com.fenbelor.ks.sdk.DBArray.DBArray;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = KApplication.class)
public class MessageActivityTest {

	private final StandInServer server = new StandInServer();

	@Before
	public void start() throws Exception {
		server.start(18765);
	}

	@After
	public void stop() {
		server.stop();
		DBArray.unload();
	}

	@Test
	public void listMarkReadAndOpenLink() throws Exception {
		Map<String, Object> gift = new LinkedHashMap<String, Object>();
		gift.put("msgid", "gift");
		gift.put("title", "礼包");
		gift.put("url", "http://h5.example/gift.html");
		gift.put("isread", Boolean.FALSE);
		List<Map<String, Object>> onServer = new ArrayList<Map<String, Object>>();
		onServer.add(gift);
		server.state().<String, List<Map<String, Object>>>map("acc.messages").put(Screens.PHONE, onServer);
		AppTestSupport.login(Screens.PHONE);

		MessageActivity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.lv_message);
		assertEquals(2, list.getAdapter().getCount());
		int at = "gift".equals(((MessageItem) list.getAdapter().getItem(0)).getId()) ? 0 : 1;
		list.performItemClick(null, at, at);

		assertTrue(((MessageItem) list.getAdapter().getItem(at)).isRead());
		Intent web = shadowOf(screen).getNextStartedActivity();
		assertEquals(WebContentActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://h5.example/gift.html", web.getStringExtra("url"));
		idleUntil(() -> Boolean.TRUE.equals(gift.get("isread")));
	}
}
