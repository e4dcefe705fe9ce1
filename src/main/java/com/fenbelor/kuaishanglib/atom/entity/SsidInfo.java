/*
 * Holds an SSID and its password as public mutable fields.
 */
package com.fenbelor.kuaishanglib.atom.entity;

public class SsidInfo{
	//基本信息
	public String ssid;
	public String password;
	
	public SsidInfo(){}

	public SsidInfo(String ssid, String password) {
		this.ssid = ssid;
		this.password = password;
	}
}
