/*
 * Data record for one activity entry, mixing primitive fields that default to 0 with object fields
 * that stay null until set; its getters and setters store and return values as given, and toString
 * renders every field for logs.
 */
package com.fenbelor.jalsavel.gsondata;

import java.math.BigDecimal;
import java.util.Date;

public class Activities {

	private String id;
	private int wifitypeid;
	/**
	 * Held as BigDecimal so the exact decimal from the source is kept; only the toString dump
	 * narrows it.
	 */
	private BigDecimal amount;
	private int presentid;
	private String appid;
	private int status;
	private Date createtime;
	private Date updatetime;
	/**
	 * Boxed Integer, unlike the int fields, so an unset value stays null and unboxing it into an
	 * int would throw NullPointerException.
	 */
	private Integer busworkid;
	private Date expiretime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getWifitypeid() {
		return wifitypeid;
	}

	public void setWifitypeid(int wifitypeid) {
		this.wifitypeid = wifitypeid;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public int getPresentid() {
		return presentid;
	}

	public void setPresentid(int presentid) {
		this.presentid = presentid;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Date getCreatetime() {
		return createtime;
	}

	public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}

	public Date getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(Date updatetime) {
		this.updatetime = updatetime;
	}

	public Integer getBusworkid() {
		return busworkid;
	}

	/**
	 * Multi-line dump for logging. Null object fields, amount among them, print as "null".
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Each field goes on its own tab-indented line, and the dump ends with a newline after the
		// closing brace.
		sb.append("Activities{").append("\n");
		sb.append("\t" + "id:").append(id).append("\n");
		sb.append("\t" + "wifitypeid:").append(wifitypeid).append("\n");
		// floatValue rounds to float precision, so large or long amounts print differently from
		// the stored value; for example 123456789.12 becomes 1.23456792E8.
		sb.append("\t" + "amount:").append(amount == null ? null : amount.floatValue()).append("\n");
		sb.append("\t" + "presentid:").append(presentid).append("\n");
		sb.append("\t" + "appid:").append(appid).append("\n");
		sb.append("\t" + "status:").append(status).append("\n");
		sb.append("\t" + "createtime:").append(createtime).append("\n");
		sb.append("\t" + "updatetime:").append(updatetime).append("\n");
		sb.append("\t" + "busworkid:").append(busworkid).append("\n");
		sb.append("\t" + "expiretime:").append(expiretime).append("\n");
		sb.append("}").append("\n");
		return sb.toString();
	}

	public void setBusworkid(Integer busworkid) {
		this.busworkid = busworkid;
	}

	public Date getExpiretime() {
		return expiretime;
	}

	public void setExpiretime(Date expiretime) {
		this.expiretime = expiretime;
	}

}
