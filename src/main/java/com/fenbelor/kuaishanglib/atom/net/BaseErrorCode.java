/*
 * Shared integer error codes: 0 means success, and each failure code sits 10 above the previous
 * one, starting at ERR_BASE. SdkErrorCode extends it with more codes.
 */
package com.fenbelor.kuaishanglib.atom.net;

/**
 * 错误码定义
 */
public class BaseErrorCode
{
    public static final int RESULT_OK = 0;

    /** 错误码基准值 */
    public static final int ERR_BASE = 85110;

    /** 网络错误 */
    public static final int ERR_NETWORK = 85120;

    /** 超时错误 */
    public static final int ERR_TIMEOUT = 85130;

    /** 服务器错误 */
    public static final int ERR_SERVER = 85140;

    /** 解析错误 */
    public static final int ERR_PARSE = 85150;

    /** 未知错误 */
    public static final int ERR_UNKNOWN = 85160;
}
