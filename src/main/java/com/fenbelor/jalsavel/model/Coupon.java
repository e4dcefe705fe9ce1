package com.fenbelor.jalsavel.model;

/**
 * 店铺优惠券: 面额, 名称和有效期
 */
public class Coupon {

	private String amount;
	private String name;
	private String period;

	public Coupon(String amount, String name, String period) {
		this.amount = amount;
		this.name = name;
		this.period = period;
	}

	public String getAmount() {
		return amount;
	}

	public String getName() {
		return name;
	}

	public String getPeriod() {
		return period;
	}
}
