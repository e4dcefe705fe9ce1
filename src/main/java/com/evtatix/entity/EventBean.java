package com.evtatix.entity;

import java.util.Map;

/**
 * 一条埋点事件：名称、内容与时间。
 */
public class EventBean {
	private String name;
	private Map desc;
	private String time;

	public void setName(String name) {
		this.name = name;
	}

	public void setDesc(Map desc) {
		this.desc = desc;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
