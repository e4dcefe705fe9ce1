package com.fenbelor.jalsavel.gsondata;

/**
 * 积分项: id (10 签到, 20 分享) 与说明 memo
 */
public class Parray {

	private int id;

	private String memo;

	public int getId() {
		return id;
	}

	public String getMemo() {
		return memo;
	}
}
