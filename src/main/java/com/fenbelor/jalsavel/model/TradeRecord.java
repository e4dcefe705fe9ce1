/*
 * Holds one trade record in private fields behind plain getters and setters, with no validation
 * and no derived values.
 */
package com.fenbelor.jalsavel.model;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 交易记录
 */
public class TradeRecord {

	private String id;

	private String tradesubcode;

	private String wifitypeid;

	/**
	 * The amount is kept as text, unlike sumbalance, so any arithmetic on it first needs the
	 * caller to parse it.
	 */
	private String amount;

	private String name;

	private String persentid;

	private BigDecimal sumbalance;

	/**
	 * The getter and setter pass this Date reference through unchanged, so a caller that mutates
	 * the returned or passed Date also changes this record.
	 */
	private Date updatetime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTradesubcode() {
		return tradesubcode;
	}

	public void setTradesubcode(String tradesubcode) {
		this.tradesubcode = tradesubcode;
	}

	public String getWifitypeid() {
		return wifitypeid;
	}

	public void setWifitypeid(String wifitypeid) {
		this.wifitypeid = wifitypeid;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPersentid() {
		return persentid;
	}

	public void setPersentid(String persentid) {
		this.persentid = persentid;
	}

	public Date getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(Date updatetime) {
		this.updatetime = updatetime;
	}

	public BigDecimal getSumbalance() {
		return sumbalance;
	}

	public void setSumbalance(BigDecimal sumbalance) {
		this.sumbalance = sumbalance;
	}
}
