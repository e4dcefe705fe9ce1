/*
 * Holds only static final int codes, which are inlined at compile time wherever referenced.
 */
package com.fenbelor.jalsavel.gsondata;

public class DataType {
	// WIFI流量
	public static final int TYPE_WIFI = 97;
	// 3G流量
	public static final int TYPE_3G = 98;
	// 积分
	public static final int TYPE_INTEGRAL = 70;
}
