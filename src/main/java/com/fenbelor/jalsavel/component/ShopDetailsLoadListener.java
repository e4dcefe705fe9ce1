package com.fenbelor.jalsavel.component;

import android.widget.ListView;

import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.model.Coupon;
import com.fenbelor.jalsavel.ui.adapter.CouponAdapter;
import com.fenbelor.ks.sdk.util.SdkCallback;
import com.fenbelor.ks.sdk.util.ToastUtil;

import java.util.List;
import java.util.Map;

/**
 * 店铺优惠券 ("listShopCoupon") 到达: 显示在优惠券列表中
 */
class ShopDetailsLoadListener implements SdkCallback<Map<String, Object>> {

	final ShopDetailsComponet component;

	ShopDetailsLoadListener(ShopDetailsComponet component) {
		this.component = component;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onSuccess(Map<String, Object> result) {
		component.couponAdapter = new CouponAdapter(component, (List<Coupon>) result.get("listShopCoupon"), component);
		component.couponList = (ListView) component.findViewById(R.id.lv_shop_coupon);
		component.couponList.setAdapter(component.couponAdapter);
	}

	@Override
	public void onFailure(String msg) {
		ToastUtil.show(component, msg);
	}
}
