/*
 * Integer result codes 1002 to 1006, usable directly as switch case labels since they are int
 * constants.
 */
package com.evtatix.core;

/**
 * 结果码常量类
 */
public final class ResultCodes {
    public static final int CODE_1002 = 1002;
    public static final int CODE_1003 = 1003;
    public static final int CODE_1004 = 1004;

    public static final int CODE_1005 = 1005;
    public static final int CODE_1006 = 1006;
}
