package com.evtatix.core;

/**
 * 用户提示消息常量类
 * 封装SDK对外展示的状态提示文本
 */
public final class UserMessages {

    /** 连接成功 */
    public static final String MSG_CONNECT_SUCCESS = "连接成功";

    /** portal获取失败 */
    public static final String MSG_PORTAL_FETCH_FAILED = "portal获取失败";

    /** 数据校验失败 */
    public static final String MSG_DATA_VERIFY_FAILED = "数据校验失败";

    /** 认证数据获取失败 */
    public static final String MSG_AUTH_DATA_FAILED = "获取认证数据失败";

    /** 认证失败，需重试 */
    public static final String MSG_AUTH_FAILED_RETRY = "认证失败，请重试";

    /** 认证后网络不通 */
    public static final String MSG_NETWORK_DOWN_AFTER_AUTH = "认证后网络不通，请重试";

    /** 设备网络不匹配 */
    public static final String MSG_DEVICE_NETWORK_MISMATCH = "当前设备网络不匹配，请重试";

    /** 登录失败，需重试 */
    public static final String MSG_LOGIN_FAILED = "登录失败，请重试";

    /** license已发放完毕 */
    public static final String MSG_LICENSE_RELEASED = "license已发放完毕稍后重试";

    /** 免费WIFI时长用完 */
    public static final String MSG_FREE_WIFI_USED_UP = "您今日免费WIFI时长已用完";

    /** 账号发送被拒绝 */
    public static final String MSG_ACCOUNT_SEND_DENIED = "本机不允许发送账号";

    /** 用户数过多 */
    public static final String MSG_TOO_MANY_USERS = "当前人数太多";

    /** 设备不被支持 */
    public static final String MSG_DEVICE_UNSUPPORTED = "该设备不被支持";

    /** 网络异常 */
    public static final String MSG_NETWORK_ABNORMAL = "当前网络异常";

    /** 获取服务器账号异常 */
    public static final String MSG_SERVER_ACCOUNT_ERROR = "获取服务器账号异常";

    /** 正在请求IP */
    public static final String MSG_REQUESTING_IP = "正在向运营商请求IP地址...";
}
