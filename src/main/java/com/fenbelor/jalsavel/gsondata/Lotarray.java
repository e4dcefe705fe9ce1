/*
 * Data record for one lot entry, with string identifiers, an address, a boxed status and two
 * dates, all read and written through plain getters and setters with no toString override.
 */
package com.fenbelor.jalsavel.gsondata;

import java.util.Date;

public class Lotarray {

	private String gcid;
	private String giftid;
	private String address;
	private Date createtime;
	private String actionname;
	private String actionid;
	private String gpid;
	private String userid;
	/**
	 * Boxed Integer, so status is null when never set; unboxing it to int in a comparison throws
	 * NullPointerException.
	 */
	private Integer status;
	/**
	 * createtime and gctime keep the caller's Date objects by reference, so changes to those
	 * objects after setting are visible through the getters.
	 */
	private Date gctime;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public Date getGctime() {
		return gctime;
	}

	public void setGctime(Date gctime) {
		this.gctime = gctime;
	}

	public String getGpid() {
		return gpid;
	}

	public void setGpid(String gpid) {
		this.gpid = gpid;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getActionid() {
		return actionid;
	}

	public void setActionid(String actionid) {
		this.actionid = actionid;
	}

	public Date getCreatetime() {
		return createtime;
	}

	public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}

	public String getGcid() {
		return gcid;
	}

	public void setGcid(String gcid) {
		this.gcid = gcid;
	}

	public String getGiftid() {
		return giftid;
	}

	public void setGiftid(String giftid) {
		this.giftid = giftid;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getActionname() {
		return actionname;
	}

	public void setActionname(String actionname) {
		this.actionname = actionname;
	}

}
