/*
 * Holds one network request's elapsed milliseconds, message and retry count, formatted as one
 * line.
 */
package com.evtatix.entity;

/**
 * 本类用于记录一次网络请求的重试次数及过程
 */
public class Record {
	String tag = "";
	/** 记录生命周期所经历的毫秒数 */
	private long t1 = 0;
	/** 与这次执行有关的信息 */
	private String msg = "";
	/** 重试次数，如果为0则表示没有重试 */
	private int count = 0;

	/**
	 * 构造
	 */
	public Record(long t1, String msg, int count) {
		super();
		this.t1 = t1;
		this.msg = msg;
		this.count = count;
	}

	@Override
	public String toString() {
		// E.g. Record(120, "login", 0) gives "耗时:120毫秒\t执行:login\r\n"; a count of 2 adds " 重试次数:2"
		// before the line break.
		return new StringBuilder().append("耗时:" + t1 + "毫秒").append("\t执行:" + msg).append(count == 0 ? "" : " 重试次数:" + count).append("\r\n").toString();
	}
}
