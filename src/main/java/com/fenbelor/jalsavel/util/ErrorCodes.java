/*
 * Negative int error codes grouped in the -9000 range.
 */
package com.fenbelor.jalsavel.util;

/**
 * 错误码。
 */
public class ErrorCodes {
    /** 未开启定位失败或超时 */
    public static final int ERROR_TIMEOUT = -9000;
    /** 用户取消 */
    public static final int ERROR_CANCEL = -9001;
    /** IO异常(SocketException等) */
    public static final int ERROR_IO = -9002;
    /**
     * Codes for parse, authorization and server failures, continuing the sequence from -9003.
     */
    public static final int ERROR_PARSE = -9003;
    public static final int ERROR_AUTH = -9004;
    public static final int ERROR_SERVER = -9005;
}
