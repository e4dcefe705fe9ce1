package com.evtatix.entity;

/**
 * 上报的热点位置信息。
 */
public class ApLocationInfo {
	private Integer userId;
	private String token;
	private Integer apid;
	// 热点 BSSID（无冒号）
	private String mac;
	private String latitude;
	private String longitude;
	private String province;
	private String city;
	private String district;
	private String street;
	private String streetNumber;
	private String time;
	// 1：连接成功 -1：连接失败
	private int connected;
	private int type;

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setApid(Integer apid) {
		this.apid = apid;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public void setStreetNumber(String streetNumber) {
		this.streetNumber = streetNumber;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setConnected(int connected) {
		this.connected = connected;
	}

	public void setType(int type) {
		this.type = type;
	}
}
