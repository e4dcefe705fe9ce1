/*
 * Data record for one integral trade, holding most values as strings, a BigDecimal balance, a date
 * and a nested Remark; getters and setters store values unchanged and toString builds a multi-line
 * dump.
 */
package com.fenbelor.jalsavel.gsondata;

import java.math.BigDecimal;
import java.util.Date;

public class IntegralTrade {
	private String id;
	private String tradesubcode;
	/**
	 * wifitypeid and amount are text here, so no numeric check happens on set and callers must
	 * parse them before doing arithmetic.
	 */
	private String wifitypeid;
	private String amount;
	private String name;
	private String persentid;
	private Date updatetime;
	/**
	 * Exact decimal balance. toString calls floatValue on it when it is non-null and prints
	 * null otherwise.
	 */
	private BigDecimal sumbalance;
	private String desc;
	/**
	 * Held by reference: setRemark keeps the given object and getRemark returns that same
	 * instance.
	 */
	private Remark remark;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public Remark getRemark() {
		return remark;
	}

	public void setRemark(Remark remark) {
		this.remark = remark;
	}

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

	/**
	 * Writes a header line, then id, name, tradesubcode, wifitypeid, amount, persentid, updatetime
	 * and sumbalance, each on its own tab-indented line, then a closing brace.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Activities{").append("\n");
		sb.append("\t" + "id:").append(id).append("\n");
		sb.append("\t" + "name:").append(name).append("\n");
		sb.append("\t" + "tradesubcode:").append(tradesubcode).append("\n");
		sb.append("\t" + "wifitypeid:").append(wifitypeid).append("\n");
		// amount is appended as its raw string, so a value like "12.50" prints exactly, unlike
		// sumbalance which goes through float.
		sb.append("\t" + "amount:").append(amount).append("\n");
		sb.append("\t" + "persentid:").append(persentid).append("\n");
		sb.append("\t" + "updatetime:").append(updatetime).append("\n");
		sb.append("\t" + "sumbalance:").append(sumbalance == null ? null : sumbalance.floatValue())
				.append("\n");
		sb.append("}").append("\n");
		return sb.toString();
	}
}
