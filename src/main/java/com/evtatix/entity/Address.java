/*
 * Holds one current location as process-wide static state: coordinates, province, city, district,
 * street, street number and an int type. Every member is static, so all callers share the same
 * values and an Address instance carries nothing of its own. String setters keep the old value on
 * null or empty input, so clear() is the only way to blank those strings.
 */
package com.evtatix.entity;

/**
 * 当前地址<br>
 * 类名称：Address
 */
public class Address {

	/** 纬度 */
	private static double latitude = 0;
	/** 经度 */
	private static double longitude = 0;
	/** 省 */
	private static String province = "";
	/** 县 */
	private static String district = "";
	/** 市 */
	private static String city = "";
	/** 街道 */
	private static String street = "";
	/** 街道号码 */
	private static String streetNumber = "";
	private static int type = 0;

	public Address() {
	}

	/**
	 * Resets the coordinates to 0 and the five strings to empty; type keeps its value.
	 */
	public static void clear() {
		latitude = 0;// 纬度
		longitude = 0;// 经度
		province = "";// 省
		district = "";// 县
		city = "";// 市
		street = "";// 街道
		streetNumber = "";// 街道号码
	}

	public static String getCity() {
		return city;
	}

	public static String getDistrict() {
		return district;
	}

	public static double getLatitude() {
		return latitude;
	}

	public static double getLongitude() {
		return longitude;
	}

	public static String getProvince() {
		return province;
	}

	public static String getStreet() {
		return street;
	}

	public static String getStreetNumber() {
		return streetNumber;
	}

	public static int getType() {
		return type;
	}

	public static void setCity(String city) {
		// Null or empty input is ignored, e.g. setCity("") after setCity("X") still leaves "X";
		// the other string setters follow the same rule.
		if (city != null && !"".equals(city)) {
			Address.city = city;
		}
	}

	public static void setDistrict(String district) {
		if (district != null && !"".equals(district)) {
			Address.district = district;
		}
	}

	public static void setLatitude(double latitude) {
		Address.latitude = latitude;
	}

	public static void setLongitude(double longitude) {
		Address.longitude = longitude;
	}

	public static void setProvince(String province) {
		if (province != null && !"".equals(province)) {
			Address.province = province;
		}
	}

	public static void setStreet(String street) {
		if (street != null && !"".equals(street)) {
			Address.street = street;
		}
	}

	public static void setStreetNumber(String streetNumber) {
		if (streetNumber != null && !"".equals(streetNumber)) {
			Address.streetNumber = streetNumber;
		}
	}

	public static void setType(int type) {
		Address.type = type;
	}
}
