/*
 * Shows a shop's details, which arrive as intent extras, and supplies its coupon list. loadCoupons
 * answers the "list" request with three identical, locally built Coupon objects under the
 * "listShopCoupon" key, then still defers to the superclass. A click on a list button shows a
 * toast with the clicked string. onCreate logs the extras and hands them to showShopInfo, with the
 * score first converted by ShopAdapter.parseScore.
 */
package com.fenbelor.jalsavel;

import android.content.Intent;
import android.os.Bundle;

import com.fenbelor.ks.sdk.AppLog;
import com.fenbelor.ks.sdk.util.SdkCallback;
import com.fenbelor.ks.sdk.util.ToastUtil;
import com.fenbelor.jalsavel.component.ShopDetailsComponet;
import com.fenbelor.jalsavel.model.Coupon;
import com.fenbelor.jalsavel.ui.adapter.ShopAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShopDetailsActivity extends ShopDetailsComponet {
	private ArrayList<Coupon> coupons;

	@Override
	public final Object loadCoupons(String messageCode,
			SdkCallback callback) {
		if (messageCode.equals("list")) {
			coupons = new ArrayList<Coupon>();
			for (int i = 0; i < 3; i++) {
				Coupon coupon = new Coupon("20", "促销券", "2015-09-07至2015-09-20");
				coupons.add(coupon);
			}
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("listShopCoupon", coupons);
			// The callback runs synchronously, before the superclass call below produces the
			// return value.
			callback.onSuccess(map);
		}
		return super.loadCoupons(messageCode, callback);
	}

	@Override
	public final Object trackEvent(String messageCode, Object eventObject) {
		if (messageCode.equals("listview_btn_click")) {
			String s = (String) eventObject;
			ToastUtil.show(getApplicationContext(), "领取:" + s);
		}
		return super.trackEvent(messageCode, eventObject);
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String siFaceImg = intent.getStringExtra("siFaceImg");
		String siName = intent.getStringExtra("siName");
		String siAddress = intent.getStringExtra("siAddress");
		// siScore arrives as a string extra and is turned into the float that showShopInfo takes.
		float siScore = ShopAdapter.parseScore(intent.getStringExtra("siScore"));
		String siDesc = intent.getStringExtra("siDesc");

		AppLog.log(
				"app",
				"图片地址:" + siFaceImg + " |店名：" + siName + " |地址:" + siAddress
						+ " |评分:" + siScore + " |介绍:" + siDesc + " |用户ID："
						+ intent.getStringExtra("siUserId"));
		showShopInfo(siFaceImg, siName, siAddress, siScore, siDesc);

	}

}
