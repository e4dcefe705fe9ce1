package com.fenbelor.jalsavel.gsondata;

/**
 * IntegralTrade 的备注: persentid 为空时以 actionId 区分交易类型
 */
public class Remark {

	private String actionId;

	public String getActionId() {
		return actionId;
	}
}
