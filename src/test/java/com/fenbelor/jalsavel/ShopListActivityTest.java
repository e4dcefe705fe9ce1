package com.fenbelor.jalsavel;

import static com.fenbelor.jalsavel.AppTestSupport.idleUntil;
import static com.fenbelor.jalsavel.Screens.text;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.fenbelor.jalsavel.ui.KApplication;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = KApplication.class)
public class ShopListActivityTest {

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
	public void shopsByCategoryThenDetails() throws Exception {
		for (String[] s : new String[][] {{"1", "1", "茶馆"}, {"2", "2", "美发店"}}) {
			Map<String, Object> store = new LinkedHashMap<String, Object>();
			store.put("siId", s[0]);
			store.put("siType", s[1]);
			store.put("siName", s[2]);
			store.put("siAddress", "中山路" + s[0] + "号");
			store.put("siScore", "4.5");
			server.state().<Map<String, Object>>list("acc.stores").add(store);
		}
		ShopListActivity shops = Robolectric.buildActivity(ShopListActivity.class).setup().get();
		ListView list = (ListView) shops.findViewById(R.id.shop_listview);
		idleUntil(() -> list.getAdapter().getCount() == 2);

		RecyclerView types = (RecyclerView) shops.findViewById(R.id.mrecyclerview);
		types.findViewHolderForAdapterPosition(2).itemView.performClick();
		idleUntil(() -> list.getAdapter().getCount() == 1);

		list.performItemClick(null, 0, 0);
		ShopDetailsActivity details = Screens.next(shops, ShopDetailsActivity.class);
		assertEquals("美发店", text(details, R.id.tv_shop_name));
		assertEquals("中山路2号", text(details, R.id.tv_shop_address));
		assertEquals(4.5f, ((RatingBar) details.findViewById(R.id.rat_shop_class)).getRating(), 0.01f);
		ListView coupons = (ListView) details.findViewById(R.id.lv_shop_coupon);
		coupons.getAdapter().getView(1, null, coupons).findViewById(R.id.btn_shopcoupon_get).performClick();
		assertEquals("领取:1", ShadowToast.getTextOfLatestToast());
	}
}
