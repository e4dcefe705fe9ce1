package com.fenbelor.jalsavel.callback;

/**
 * 优惠券点击回调
 */
public interface OnCouponClickListener {

	void onCouponClick(int couponId, int viewId);
}
