package com.fenbelor.jalsavel;

import static com.fenbelor.jalsavel.AppTestSupport.idleUntil;
import static com.fenbelor.jalsavel.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fenbelor.jalsavel.ui.KApplication;
import com.fenbelor.jalsavel.wxapi.WXPayEntryActivity;
import com.fenbelor.ks.sdk.DBArray.DBArray;
import com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.WifiObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** Paying for a hotspot message: the order is made, and once paid its words reach the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = KApplication.class)
public class PayWayActivityTest {

	private final StandInServer server = new StandInServer();
	private final WifiObject wifi = new WifiObject();
	private List<Map<String, Object>> words;
	private PayWayActivity pay;

	@Before
	public void start() throws Exception {
		server.start(18765);
		words = server.state().list("acc.words");
		AppTestSupport.login(Screens.PHONE);
		wifi.setSsid("KS-Cafe");
		pay = open("2", "欢迎光临", "");
	}

	/** The pay screen for one item of commId for the network, as its callers start it. */
	private PayWayActivity open(String commId, String context, String origin) {
		ArrayList<WifiObject> wifis = new ArrayList<WifiObject>();
		wifis.add(wifi);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayWayActivity.class).putExtra("commId", commId)
				.putExtra("commNum", "1").putExtra("context", context).putExtra("commMoney", "1.00")
				.putExtra("ORIGN", origin).putExtra("wifi", wifis);
		return Robolectric.buildActivity(PayWayActivity.class, intent).setup().get();
	}

	@After
	public void stop() {
		server.stop();
		DBArray.unload();
	}

	/** Chooses the pay way and pays; returns once the server holds the order (still unpaid). */
	private Map<String, Object> order(int payWay) throws Exception {
		pay.findViewById(payWay).performClick();
		pay.findViewById(R.id.btn_ok_pay).performClick();
		Map<String, Map<String, Object>> orders = server.state().map("acc.orders");
		for (int i = 0; i < 500 && orders.isEmpty(); i++) {
			Thread.sleep(10);
		}
		return orders.values().iterator().next();
	}

	@Test
	public void paidOrderSubmitsWords() throws Exception {
		order(R.id.layout_pay_ali).put("state", "1");
		idleUntil(() -> !words.isEmpty());
		assertEquals("欢迎光临", words.get(0).get("content"));
		assertEquals("欢迎光临", wifi.getWifiMsg());
		assertTrue(pay.isFinishing());
	}

	@Test
	public void paidNamingOpenedWithoutAnOriginFinishes() throws Exception {
		pay = open("1", "Cafe", null);
		order(R.id.layout_pay_ali).put("state", "1");
		idleUntil(pay::isFinishing);
	}

	@Test
	public void unpaidOrderSubmitsNothing() throws Exception {
		order(R.id.layout_pay_ali);
		idleUntil(() -> "订单尚未支付".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(words.isEmpty());
		assertFalse(pay.isFinishing());
	}

	@Test
	public void weChatAnswerConfirmsPayment() throws Exception {
		order(R.id.layout_pay_wx).put("state", "1");
		Intent answer = new Intent().putExtra("wxapi_command_type", 5).putExtra("wxapi_err_code", 0);
		WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
		idleUntil(() -> !words.isEmpty());
		assertEquals(result.getString(R.string.wx_pay_onsuccese), text(result, R.id.tv_paycallback));
	}
}
