package com.fenbelor.jalsavel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.callback.OnCouponClickListener;
import com.fenbelor.jalsavel.model.Coupon;

import java.util.List;

/**
 * 店铺优惠券列表; 点击 "领取" 按钮时以优惠券位置和按钮 id 通知 OnCouponClickListener
 */
public class CouponAdapter extends BaseListAdapter<Coupon> {

	private final OnCouponClickListener listener;

	public CouponAdapter(Context context, List<Coupon> coupons, OnCouponClickListener listener) {
		super(context, coupons);
		this.listener = listener;
	}

	@Override
	public View getItemView(final int position, View convertView, ViewGroup parent, Context context) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_coupon, parent, false);
		}
		Coupon coupon = getItem(position);
		((TextView) convertView.findViewById(R.id.tv_coupon_amount)).setText(coupon.getAmount());
		((TextView) convertView.findViewById(R.id.tv_coupon_name)).setText(coupon.getName());
		((TextView) convertView.findViewById(R.id.tv_coupon_period)).setText(coupon.getPeriod());
		convertView.findViewById(R.id.btn_shopcoupon_get).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				listener.onCouponClick(position, view.getId());
			}
		});
		return convertView;
	}
}
