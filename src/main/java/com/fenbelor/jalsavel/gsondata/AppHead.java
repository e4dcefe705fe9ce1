/*
 * Header record of eight string fields that are stored and returned exactly as set, with no
 * parsing, trimming or validation, so null stays null.
 */
package com.fenbelor.jalsavel.gsondata;

/***
 * 
 *消息头部定义 AppHead.java
 * 
 */

public class AppHead {

	private String muid;
	private String imei;
	private String mac;
	private String mbstat;
	private String mobile;
	private String mtelop;
	/**
	 * longt and lati are plain strings here, so their number format and precision are whatever the
	 * sender supplied, and any numeric use must parse them first.
	 */
	private String longt;
	private String lati;

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getMuid() {
		return muid;
	}

	public void setMuid(String muid) {
		this.muid = muid;
	}

	public String getMbstat() {
		return mbstat;
	}

	public void setMbstat(String mbstat) {
		this.mbstat = mbstat;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMtelop() {
		return mtelop;
	}

	public void setMtelop(String mtelop) {
		this.mtelop = mtelop;
	}

	public String getLongt() {
		return longt;
	}

	public void setLongt(String longt) {
		this.longt = longt;
	}

	public String getLati() {
		return lati;
	}

	public void setLati(String lati) {
		this.lati = lati;
	}

}
