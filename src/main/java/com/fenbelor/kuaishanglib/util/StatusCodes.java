/*
 * Defines the integer status codes used across the library and turns them into display text. Error
 * codes are negative; connect progress states run from 1 to 15 and disconnect states from 231 to
 * 233. describeCode sends a code by its numeric range to one of several message sources.
 * getConnectStateMessage and getDisconnectStateMessage map progress states to fixed Chinese text,
 * with a fallback for unknown states. stackTraceToString renders an exception's trace as a string.
 */
package com.fenbelor.kuaishanglib.util;

import android.util.SparseArray;

import com.dallario.wifi.WifiMessages;
import com.fenbelor.kuaishanglib.atom.entity.ErrorCodes;
import com.fenbelor.kuaishanglib.atom.entity.FallbackMessages;

import java.io.PrintWriter;
import java.io.StringWriter;

public class StatusCodes {
    /**
     * 标记成功的状态码。
     */
    public static final int SUCCESS = 0;

    /**
     * The error constants run from -1 to -52 with gaps at -13 and at -27 through -30.
     */
    public static final int ERROR_CODE_1 = -1;

    public static final int ERROR_CODE_2 = -2;

    public static final int ERROR_CODE_3 = -3;

    public static final int ERROR_CODE_4 = -4;

    public static final int ERROR_CODE_5 = -5;

    public static final int ERROR_CODE_6 = -6;

    public static final int ERROR_CODE_7 = -7;

    public static final int ERROR_CODE_8 = -8;

    public static final int ERROR_CODE_9 = -9;

    public static final int ERROR_CODE_10 = -10;

    public static final int ERROR_CODE_11 = -11;

    public static final int ERROR_CODE_12 = -12;

    public static final int ERROR_CODE_14 = -14;

    public static final int ERROR_CODE_15 = -15;

    public static final int ERROR_CODE_16 = -16;

    public static final int ERROR_CODE_17 = -17;

    public static final int ERROR_CODE_18 = -18;

    public static final int ERROR_CODE_19 = -19;

    public static final int ERROR_CODE_20 = -20;

    public static final int ERROR_CODE_21 = -21;

    public static final int ERROR_CODE_22 = -22;

    public static final int ERROR_CODE_23 = -23;

    public static final int ERROR_CODE_24 = -24;

    public static final int ERROR_CODE_25 = -25;

    public static final int ERROR_CODE_26 = -26;

    public static final int ERROR_CODE_31 = -31;

    public static final int ERROR_CODE_32 = -32;

    public static final int ERROR_CODE_33 = -33;

    public static final int ERROR_CODE_34 = -34;

    public static final int ERROR_CODE_35 = -35;

    public static final int ERROR_CODE_36 = -36;

    public static final int ERROR_CODE_37 = -37;

    public static final int ERROR_CODE_38 = -38;

    public static final int ERROR_CODE_39 = -39;

    public static final int ERROR_CODE_40 = -40;

    public static final int ERROR_CODE_41 = -41;

    public static final int ERROR_CODE_42 = -42;

    public static final int ERROR_CODE_43 = -43;

    public static final int ERROR_CODE_44 = -44;

    public static final int ERROR_CODE_45 = -45;

    public static final int ERROR_CODE_46 = -46;

    public static final int ERROR_CODE_47 = -47;

    public static final int ERROR_CODE_48 = -48;

    public static final int ERROR_CODE_49 = -49;

    public static final int ERROR_CODE_50 = -50;

    public static final int ERROR_CODE_51 = -51;

    public static final int ERROR_CODE_52 = -52;
    /**
     * 连接中
     */
    public static final int STATE_CONNECTING = 1;
    /**
     * 验证中
     */
    public static final int STATE_AUTHENTICATING = 2;
    /**
     * 获取IP中
     */
    public static final int STATE_FETCHING_IP = 3;
    /**
     * 获取位置信息
     */
    public static final int STATE_GETTING_LOCATION = 4;
    /**
     * 查询免费可用网络开始
     */
    public static final int STATE_QUERY_FREE_NETWORK_START = 5;
    /**
     * 查询免费可用网络结束
     */
    public static final int STATE_QUERY_FREE_NETWORK_END = 6;
    /**
     * 开始登录
     */
    public static final int STATE_LOGGING_IN = 7;
    /**
     * 准备连接
     */
    public static final int STATE_PREPARING_CONNECTION = 8;
    /**
     * 添加路由
     */
    public static final int STATE_ADDING_ROUTES = 9;
    /**
     * 获取用户配置
     */
    public static final int STATE_FETCHING_USER_CONFIG = 10;
    /**
     * 重新连接
     */
    public static final int STATE_RECONNECTING = 11;
    /**
     * 解析主机名中...
     */
    public static final int STATE_RESOLVING_HOST = 12;
    /**
     * TCP连接中
     */
    public static final int STATE_TCP_CONNECTING = 13;
    /**
     * 等待服务器响应
     */
    public static final int STATE_WAITING_SERVER_RESPONSE = 14;
    /**
     * 初始化中
     */
    public static final int STATE_INITIALIZING = 15;
    /**
     * 开始断开
     */
    public static final int STATE_DISCONNECT_START = 231;
    /**
     * 断开中
     */
    public static final int STATE_DISCONNECTING = 232;
    /**
     * 断开结束
     */
    public static final int STATE_DISCONNECT_FINISHED = 233;

    /**
     * Lookup table that describeCode uses for codes outside every other range. Its entry at -1
     * serves as the fallback text for codes it has no entry for.
     */
    private static SparseArray<String> STATE_MESSAGES = new StatusMessages();

    /**
     * 返回错误码的信息字符串
     *
     * @param status 要查找的错误码
     * @return 错误码的字符串描述
     */
    public static String describeCode(int status) {
        // The ranges are tested in order. 0 gives "SUCCESS", 1 to 99 go to WifiMessages, and 100
        // to 2000 give "UNKNOWN!". The connect states 1 to 15 and the disconnect states 231 to 233
        // also fall in this range, so describeCode does not return their progress text; that text
        // comes from the two state methods.
        if (status >= 0 && status <= 2000) {
            if (status > 0 && status < 100) {
                return WifiMessages.getInstance().getMessage(status);
            } else if (status == 0) {
                return "SUCCESS";
            } else {
                return "UNKNOWN!";
            }
        } else if (status > 49000 && status < 50000) {
            // Only 49001 to 49999 match here. Exactly 49000 and 50000 match neither this range nor
            // the next one, so they fall through to the table lookup, as does 2001 to 49000.
            return FallbackMessages.getMessage(status);
        } else if (status > 50000) {
            return ErrorCodes.getMessage(status);
        } else if (status < -2000 && status > -2100) {
            // Codes from -2099 to -2001 take their names from Ks3Gnet.
            return de.blinkt.openvpn.Ks3Gnet.getErrorName(status);
        } else {
            // 未登记的错误码使用-1的信息
            if (STATE_MESSAGES.get(status) == null) {
                // This branch covers everything else, including -1 to -2000 and the positive gaps
                // above. A code with no table entry gets the -1 entry instead of null.
                return STATE_MESSAGES.get(-1);
            } else {
                return STATE_MESSAGES.get(status);
            }
        }
    }

    /**
     * 获取连接服务器过程中的状态信息。
     *
     * @param state 服务器的状态。
     * @return 帮助信息。
     */
    public static String getConnectStateMessage(int state) {
        // Each connect state has its own text. Any other value, including 0 and the disconnect
        // states, gets the generic "connecting, please wait" text.
        switch (state) {
            case STATE_CONNECTING:
                return "连接中...";
            case STATE_AUTHENTICATING:
                return "验证中...";
            case STATE_FETCHING_IP:
                return "获取IP中...";
            case STATE_GETTING_LOCATION:
                return "获取位置信息中...";
            case STATE_QUERY_FREE_NETWORK_START:
                return "开始查询免费可用网络...";
            case STATE_QUERY_FREE_NETWORK_END:
                return "查询免费可用网络结束...";
            case STATE_LOGGING_IN:
                return "开始登录,请稍等...";
            case STATE_PREPARING_CONNECTION:
                return "准备连接,请稍等...";
            case STATE_ADDING_ROUTES:
                return "添加路由中...";
            case STATE_FETCHING_USER_CONFIG:
                return "获取用户配置...";
            case STATE_RECONNECTING:
                return "重新连接...";
            case STATE_RESOLVING_HOST:
                return "正在解析主机名...";
            case STATE_TCP_CONNECTING:
                return "TCP连接中...";
            case STATE_WAITING_SERVER_RESPONSE:
                return "等待服务器响应...";
            case STATE_INITIALIZING:
                return "开始初始化...";

            // 未知状态。
            default:
                return "连接中,请稍等!";
        }
    }

    /**
     * 获取断开连接过程中的状态信息。
     *
     * @param state 服务器的状态。
     * @return 帮助信息。
     */
    public static String getDisconnectStateMessage(int state) {
        // Only 231 to 233 are matched; every other value gets the generic "disconnecting, please
        // wait" text.
        switch (state) {
            case STATE_DISCONNECT_START:
                return "开始断开...";
            case STATE_DISCONNECTING:
                return "正在断开...";
            case STATE_DISCONNECT_FINISHED:
                return "断开结束...";
            default:
                return "断开中,请稍等!";
        }
    }

    /**
     * 解析异常堆栈跟踪信息。
     *
     * @param e 要处理的异常。
     * @return 异常的字符串形式的堆栈跟踪信息。
     */
    public static String stackTraceToString(Exception e) {
        // A null exception gives an empty string rather than "null".
        if (e == null) {
            return "";
        }

        StringWriter writer = new StringWriter();
        // This PrintWriter writes straight to the StringWriter, so the trace, including any
        // causes, is complete without flushing or closing it.
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
