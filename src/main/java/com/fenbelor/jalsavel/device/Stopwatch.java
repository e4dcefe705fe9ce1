package com.fenbelor.jalsavel.device;

import android.os.SystemClock;

/**
 * 计时: begin() 记下起点, getElapsedSinceBegin() 返回此后经过的毫秒数 (未 begin 时为 0)
 */
public class Stopwatch {

	private static long beginTime = -1;

	public static synchronized void begin() {
		beginTime = SystemClock.elapsedRealtime();
	}

	public static synchronized long getElapsedSinceBegin() {
		return beginTime < 0 ? 0 : SystemClock.elapsedRealtime() - beginTime;
	}

	private Stopwatch() {
	}
}
