package com.fenbelor.ks.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenbelor.jalsavel.UserVoice;
import com.fenbelor.jalsavel.ui.KApplication;
import com.fenbelor.ks.sdk.DBArray.DBArray;
import com.fenbelor.ks.sdk.H5.Store;
import com.fenbelor.ks.sdk.MessageEngine.Message;
import com.fenbelor.ks.sdk.util.SdkCallback;
import com.jalsavel.content.ErrorCodes;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import seud.game.syb123.util.AppUtils;
import standin.server.StandInServer;

/** The account jobs of the SDK facade, as the screens call them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = KApplication.class)
public class AppContextTest {

	private static final String PHONE = "13800138000";
	private static StandInServer server;

	/** Keeps what an SDK call answered. */
	static class Answer<T> implements SdkCallback<T> {
		boolean done;
		T value;
		String failure;

		public void onSuccess(T t) {
			value = t;
			done = true;
		}

		public void onFailure(String msg) {
			failure = msg;
			done = true;
		}

		/** Runs the main thread until the answer came. */
		Answer<T> await() throws InterruptedException {
			for (int i = 0; i < 1000 && !done; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}
			assertTrue("no answer", done);
			return this;
		}
	}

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

	@After
	public void closeStore() {
		DBArray.unload();
	}

	private static Map<String, Object> serverUser(String phone) {
		Map<String, Map<String, Object>> users = server.state().map("acc.users");
		return users.get(phone);
	}

	private static String sendCode(String phone) throws InterruptedException {
		Answer<String> code = new Answer<String>();
		AppContext.sendCaptcha(phone, code);
		return code.await().value;
	}

	private static Answer<Map<String, Object>> loginByCode(String phone) throws InterruptedException {
		sendCode(phone);
		Answer<Map<String, Object>> login = new Answer<Map<String, Object>>();
		AppContext.loginByCode(phone, login);
		return login.await();
	}

	@Test
	public void loginByPassword() throws Exception {
		loginByCode(PHONE);
		serverUser(PHONE).put("pwd", AppUtils.md5Base64("secret1"));
		Answer<Map<String, Object>> wrong = new Answer<Map<String, Object>>();
		AppContext.loginByPassword(PHONE, "secret2", wrong);
		assertEquals(ErrorCodes.lookupMessage(ErrorCodes.passwordErrorCode), wrong.await().failure);

		Answer<Map<String, Object>> login = new Answer<Map<String, Object>>();
		AppContext.loginByPassword(PHONE, "secret1", login);
		assertEquals(PHONE, login.await().value.get("server_mphone"));
		assertTrue(AppContext.isLoggedIn());
		assertEquals(serverUser(PHONE).get("token"), AppContext.getUserToken());
	}

	@Test
	public void loginBySmsCode() throws Exception {
		String code = sendCode(PHONE);
		assertEquals(code, server.state().<String, String>map("acc.codes").get(PHONE));
		server.state().<String, String>map("acc.codes").put(PHONE, "000000".equals(code) ? "111111" : "000000");
		Answer<Map<String, Object>> refused = new Answer<Map<String, Object>>();
		AppContext.login(PHONE, refused);
		assertNotNull(refused.await().failure);
		assertFalse(AppContext.isLogin());

		assertNull(loginByCode(PHONE).failure);
		assertTrue(AppContext.isLogin());
		assertEquals(PHONE, AppContext.getAccount());
		assertEquals(serverUser(PHONE).get("userid"), AppContext.getUserId());
	}

	@Test
	public void logout() throws Exception {
		loginByCode(PHONE);
		Answer<Object> logout = new Answer<Object>();
		AppContext.logout(logout);
		assertNull(logout.await().failure);
		assertFalse(AppContext.isLogin());
		assertTrue(AppContext.getMessageList().isEmpty());
		assertTrue(server.state().map("acc.tokens").isEmpty());
	}

	@Test
	public void resetPassword() throws Exception {
		loginByCode(PHONE);
		sendCode(PHONE);
		Answer<Object> reset = new Answer<Object>();
		AppContext.resetPassword(PHONE, "newpass", reset);
		assertNull(reset.await().failure);
		Answer<Map<String, Object>> login = new Answer<Map<String, Object>>();
		AppContext.loginByPassword(PHONE, "newpass", login);
		assertNull(login.await().failure);
	}

	@Test
	public void userInfoReadAndUpdate() throws Exception {
		loginByCode(PHONE);
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("client_username", "小明");
		param.put("client_usergender", "1");
		param.put("client_userborn", "1990-5-6");
		Answer<Object> update = new Answer<Object>();
		AppContext.updateUserInfo(param, update);
		assertNull(update.await().failure);

		Answer<UserVoice> info = new Answer<UserVoice>();
		AppContext.getUserInfo(AppContext.getUserId(), info);
		UserVoice user = info.await().value;
		assertEquals("小明", user.getUserName());
		assertEquals(1, user.getUserGender());
		assertEquals(1990, user.getUserYear());
		assertEquals(5, user.getUserMonth());
		assertEquals(6, user.getUserDay());
	}

	@Test
	public void messageListAndMarkRead() throws Exception {
		loginByCode(PHONE);
		List<Message> messages = AppContext.getMessageList();
		assertEquals(1, messages.size());
		assertEquals(Boolean.FALSE, messages.get(0).get("isRead"));

		Map<String, Object> read = new HashMap<String, Object>();
		read.put("isRead", true);
		assertTrue(AppContext.updateMessage(messages.get(0).getId(), read));
		assertEquals(Boolean.TRUE, AppContext.getMessages().get(0).get("isRead"));
		Map<String, List<Map<String, Object>>> onServer = server.state().map("acc.messages");
		for (int i = 0; i < 500 && !Boolean.TRUE.equals(onServer.get(PHONE).get(0).get("isread")); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertEquals(Boolean.TRUE, onServer.get(PHONE).get(0).get("isread"));
		assertFalse(AppContext.updateMessage("none", read));
	}

	@Test
	public void storeListByType() throws Exception {
		for (String[] s : new String[][] {{"1", "1", "茶馆"}, {"2", "2", "书店"}, {"3", "1", "面馆"}}) {
			Map<String, Object> store = new LinkedHashMap<String, Object>();
			store.put("siId", s[0]);
			store.put("siType", s[1]);
			store.put("siName", s[2]);
			server.state().<Map<String, Object>>list("acc.stores").add(store);
		}
		Answer<Map<String, Object>> byType = new Answer<Map<String, Object>>();
		AppContext.getStoresByType(1, 1, byType);
		List<?> stores = (List<?>) byType.await().value.get("stores");
		assertEquals(2, stores.size());
		assertEquals("面馆", ((Store) stores.get(1)).get("siName"));

		Answer<Map<String, Object>> all = new Answer<Map<String, Object>>();
		AppContext.getStores(1, all);
		assertEquals(3, ((List<?>) all.await().value.get("stores")).size());
	}

	@Test
	public void balanceQuery() throws Exception {
		loginByCode(PHONE);
		serverUser(PHONE).put("balance70", 120);
		serverUser(PHONE).put("balance97", 7200);
		Answer<Map<String, Object>> balance = new Answer<Map<String, Object>>();
		AppContext.queryBalance("YOUR_PRODUCT_KEY", balance);
		Map<String, Object> value = balance.await().value;
		assertEquals(120L, value.get("server_userintegral"));
		assertEquals(0L, value.get("server_g3flow"));
		assertEquals(7200L, AppContext.getRemainingTime());

		Answer<Object> logout = new Answer<Object>();
		AppContext.logout(logout);
		logout.await();
		Answer<Map<String, Object>> signedOut = new Answer<Map<String, Object>>();
		AppContext.queryBalance("YOUR_PRODUCT_KEY", signedOut);
		assertEquals("您的用户信息已失效，请重新登录设置", signedOut.await().failure);
	}
}
