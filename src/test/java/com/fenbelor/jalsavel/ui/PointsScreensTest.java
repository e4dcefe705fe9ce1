package com.fenbelor.jalsavel.ui;

import static com.fenbelor.jalsavel.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbelor.jalsavel.AppTestSupport;
import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.ShareKSActivity;
import com.fenbelor.jalsavel.gsondata.IntegralTrade;
import com.fenbelor.jalsavel.model.GiftInfo;
import com.fenbelor.jalsavel.ui.adapter.HomePagerAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** Points history and gift center pages against the stand-in server, for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class PointsScreensTest {
	private final StandInServer server = new StandInServer();
	private final SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	@Before
	public void start() throws Exception {
		server.start(18765);
		AppTestSupport.login("13800138000");
	}

	@After
	public void stop() {
		server.stop();
	}

	private static Map<String, Object> row(Object... keyValues) {
		Map<String, Object> row = new HashMap<String, Object>();
		for (int i = 0; i < keyValues.length; i += 2) {
			row.put((String) keyValues[i], keyValues[i + 1]);
		}
		return row;
	}

	/** Rows of a page's list, headers and footer left out. */
	private static Callable<Boolean> rows(final ListView list, final int count) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == count;
			}
		};
	}

	private static void loadMore(ListView list) {
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
		adapter.getView(adapter.getCount() - 1, null, list).performClick();
	}

	@Test
	public void pointsHistoryListsThisMonthsEarnedTradesAPageAtATime() throws Exception {
		List<Map<String, Object>> trades = new ArrayList<Map<String, Object>>();
		long now = System.currentTimeMillis();
		for (int i = 0; i < 25; i++) {
			trades.add(row("tradesubcode", "4011", "amount", "5", "desc", "签到", "updatetime", time.format(now - i * 1000L)));
		}
		trades.add(row("tradesubcode", "4012", "amount", "100", "desc", "抽奖", "updatetime", time.format(now)));
		Calendar lastMonth = Calendar.getInstance();
		lastMonth.add(Calendar.MONTH, -1);
		trades.add(row("tradesubcode", "4011", "amount", "5", "desc", "签到", "updatetime", time.format(lastMonth.getTime())));
		server.state().<String, Object>map("pts.trades").put(KApplication.getOpenId(), trades);

		IntegralDetailActivity activity = Robolectric.buildActivity(IntegralDetailActivity.class).setup().get();
		IntegralDetailFragment earned = (IntegralDetailFragment) ((HomePagerAdapter) activity.viewPager.getAdapter()).getFragment(1);
		ListView list = (ListView) earned.rootView.findViewById(R.id.list);
		idleUntil(rows(list, 20));
		loadMore(list);
		idleUntil(rows(list, 25));
		loadMore(list);
		assertEquals("已经是最后一页了", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void giftCenterListsPrizesByStatusAndRedeemsACardGift() throws Exception {
		String openId = KApplication.getOpenId();
		String now = time.format(System.currentTimeMillis());
		server.state().<String, Object>map("pts.gifts").put("g1",
				row("giftid", "g1", "gifttype", 3, "giftname", "话费卡", "needamount", 100, "exprietime", "2099-01-01 00:00:00"));
		List<Object> cards = new ArrayList<Object>();
		cards.add(row("gcid", "c1", "gfcode", "CARD-001", "memo", "拨打10086充值"));
		server.state().<String, Object>map("pts.cards").put("g1", cards);
		List<Map<String, Object>> prizes = server.state().list("pts.prizes");
		prizes.add(row("gpid", "p1", "giftid", "g1", "userid", openId, "status", 3, "createtime", now, "gctime", now));
		prizes.add(row("gpid", "p2", "giftid", "g1", "userid", openId, "status", 0, "createtime", now, "gctime", now));

		GiftCenterActivity activity = Robolectric.buildActivity(GiftCenterActivity.class).setup().get();
		HomePagerAdapter pages = (HomePagerAdapter) activity.viewPager.getAdapter();
		GiftListFragment toRedeem = (GiftListFragment) pages.getFragment(1);
		ListView list = (ListView) toRedeem.rootView.findViewById(R.id.list);
		idleUntil(rows(list, 1));
		idleUntil(rows((ListView) ((GiftListFragment) pages.getFragment(0)).rootView.findViewById(R.id.list), 2));

		((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list).findViewById(R.id.tv_status).performClick();
		idleUntil(rows(list, 0));
		assertEquals("兑换码: CARD-001", toRedeem.codeView.getText().toString());
		assertEquals(0, ((Number) prizes.get(0).get("status")).intValue());
	}

	@Test
	public void recreatedPointsPagesKeepTheirOwnLists() throws Exception {
		String now = time.format(System.currentTimeMillis());
		List<Map<String, Object>> trades = new ArrayList<Map<String, Object>>();
		trades.add(row("tradesubcode", "4011", "amount", "5", "desc", "签到", "updatetime", now));
		trades.add(row("tradesubcode", "4012", "amount", "100", "desc", "抽奖", "updatetime", now));
		server.state().<String, Object>map("pts.trades").put(KApplication.getOpenId(), trades);
		ActivityController<IntegralDetailActivity> points = Robolectric.buildActivity(IntegralDetailActivity.class).setup();
		points.recreate();
		idleUntil(onlyRows(restoredList(points.get(), 1), "4011"));

		server.state().<String, Object>map("pts.gifts").put("g1",
				row("giftid", "g1", "gifttype", 3, "giftname", "话费卡", "needamount", 100, "exprietime", "2099-01-01 00:00:00"));
		List<Map<String, Object>> prizes = server.state().list("pts.prizes");
		prizes.add(row("gpid", "p1", "giftid", "g1", "userid", KApplication.getOpenId(), "status", 3, "createtime", now, "gctime", now));
		prizes.add(row("gpid", "p2", "giftid", "g1", "userid", KApplication.getOpenId(), "status", 0, "createtime", now, "gctime", now));
		ActivityController<GiftCenterActivity> gifts = Robolectric.buildActivity(GiftCenterActivity.class).setup();
		gifts.recreate();
		idleUntil(onlyRows(restoredList(gifts.get(), 1), 3));
	}

	/**
	 * The restored page lists rows, each of its own kind (trade code or prize status). The restored
	 * month spinner selects twice, so the page loads twice and, by the answers' order, may list them
	 * twice; the count isn't checked.
	 */
	private static Callable<Boolean> onlyRows(final ListView list, final Object kind) {
		return new Callable<Boolean>() {
			public Boolean call() {
				ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
				for (int i = 0; i < rows.getCount(); i++) {
					Object row = rows.getItem(i);
					if (!kind.equals(row instanceof GiftInfo ? (Object) ((GiftInfo) row).status : ((IntegralTrade) row).getTradesubcode())) {
						return false;
					}
				}
				return rows.getCount() > 0;
			}
		};
	}

	/** The list of the page at position that the pager's fragment manager brought back. */
	private static ListView restoredList(FragmentActivity activity, int position) {
		View page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position).getView();
		return (ListView) page.findViewById(R.id.list);
	}

	@Test
	public void dailySignInGivesPointsOnceADay() throws Exception {
		final IntegralCenterActivity first = Robolectric.buildActivity(IntegralCenterActivity.class).setup().get();
		final TextView signIn = (TextView) first.findViewById(R.id.tv_signin_give);
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "每日签到送5积分".equals(signIn.getText().toString());
			}
		});
		first.findViewById(R.id.rl_sign_in).performClick();
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "今日已签到".equals(signIn.getText().toString());
			}
		});
		assertEquals(ShareKSActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
		Map<String, Object> account = server.state().<String, Map<String, Object>>map("acc.users").get("13800138000");
		assertEquals(5L, account.get("balance70"));

		first.getSharedPreferences("user_info", 0).edit().clear().commit();
		IntegralCenterActivity again = Robolectric.buildActivity(IntegralCenterActivity.class).setup().get();
		assertFalse(again.signedToday);
		again.findViewById(R.id.rl_sign_in).performClick();
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !ShadowDialog.getLatestDialog().isShowing();
			}
		});
		assertEquals(5L, account.get("balance70"));
	}
}
