package com.evtatix.core;

/**
 * 时间相关常量类
 */
public final class TimeConstants {
    /**
     * 2小时（毫秒）
     */
    public static final long TWO_HOURS_MILLIS = 2 * 60 * 60 * 1000;
}
