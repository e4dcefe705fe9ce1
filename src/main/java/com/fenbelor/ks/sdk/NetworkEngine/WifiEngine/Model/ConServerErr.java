/*
 * Server error codes, mostly ints from 50000 upward, along with English description strings and a
 * static lookup from code to message. getMsg reads a ServerErrorMap held as a SparseArray and
 * falls back to the 50000 entry for any code it lacks. The CODE_ and DESC_ constants are
 * independent values: nothing in this class links a code to its description, and several codes,
 * such as CODE_INVALID_DEVICE, have no DESC_ partner.
 */
package com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.Model;

import android.util.SparseArray;

/**
 * Codes 50023 through 50050 run without gaps, while the user-account codes step by two: 50052,
 * 50054, 50056. CODE_USER_NOT_REGISTER is a String, so it cannot be passed to getMsg(int).
 */
public class ConServerErr {

    //未定义错误
    public static final int CODE_UNDEFINE = 50000;
    //系统运行异常
    public static final int CODE_SYSTEM_EXCEPTION = 50001;
    //此接口不可用
    public static final int CODE_FUNCTION_NOT_AVAILABLE = 50010;

    //无效的app key
    public static final int CODE_INVALID_APP_KEY = 50014;

    //http请求命令没有处理
    public static final int CODE_CLIENT_COMMAND_NOTPROC = 50020;

    //请求中没有上传文件
    public static final int CODE_CLIENT_ISNOT_MULTIPART = 50021;

    //接收上传文件失败
    public static final int CODE_FAIL_RECEIVE_FILE_FROM_CLIENT = 50022;


    //SSID列表非法（可能为空或者长度非法）
    public static final int CODE_SSIDLIST_INVALID = 50023;


    //上传的SSID表格属于暂时的表格
    public static final int CODE_VISIT_TABLE_IS_TEMP = 50024;


    //通过APP-key没有在数据库里找到
    public static final int CODE_APP_KEY_NOT_IN_DB = 50025;

    // 无效的第三方标识类型ID
    public static final int CODE_INVALID_OPENIDTYPEID = 50026;

    //wifitypeId找不到数据表
    public static final int CODE_WIFITYPE_NODATAID = 50027;


    //数据库中没有合法的SSID
    public static final int CODE_NO_VALID_SSID_IN_DB = 50028;

    //此次HTTP POST命令中，IMEI和MAC都没有找到
    public static final int CODE_NO_IMEI_AND_NO_MAC = 50029;

    //访问服务器太频繁
    public static final int CODE_TOO_FREQUENT_VISIT = 50030;

    //无效的user id
    public static final int CODE_INVALID_USERID = 50031;


    //用户余额不足
    public static final int CODE_USER_ACCOUNT_NO_MONEY = 50032;

    //空的字符串参数
    public static final int CODE_EMPTY_STRING_PARAMETER = 50033;

    //DES解密失败
    public static final int CODE_DES_DECRYPT_FAIL = 50034;

    //空的参数
    public static final int CODE_EMPTY_PARAMETER = 50035;

    //新建用户失败
    public static final int CODE_CREATE_USER_FAIL = 50036;


    //非法的PackageId
    public static final int CODE_INVALID_PACKAGEID = 50037;

    //非法SESSION
    public static final int CODE_INVALID_SESSION = 50038;

    //系统离线
    public static final int CODE_SYS_OFFLINE = 50039;

    //索引卡冗余
    public static final int CODE_SYS_REDUNDANCE_CARD = 50040;

    //初始化信息有误
    public static final int CODE_INIT_INFO = 50041;

    //无效设备
    public static final int CODE_INVALID_DEVICE = 50042;

    //无效访问
    public static final int CODE_LINITED_ACCESS = 50043;

    //无效订单
    public static final int CODE_INVALID_ORDER = 50044;

    //无portal
    public static final int CODE_NO_PORTAL = 50045;

    //被占用
    public static final int CODE_HAS_OCC = 50046;

    //白名单被拉黑
    public static final int CODE_WHITE_LIST_FALSE = 50047;

    //vpn服务器出现异常
    public static final int CODE_VPN_SERVER_ERROR = 50048;

    //wifi已被分享
    public static final int CODE_WIFI_HAS_SHARE = 50049;

    // wifi共享已经停止
    public static final int CODE_WIFI_STOP_SHARE = 50050;

    //用户未注册
    public static final String CODE_USER_NOT_REGISTER = "user not register";

    //用户不存在
    public static final int CODE_USER_NOT_EXIT = 50052;

    //用户名密码错误
    public static final int CODE_USER_NAME_PASSWORD_ERROR = 50054;

    //用户已存在
    public static final int CODE_USER_HAS_EXIST = 50056;


    /**
     * Lower-case with an underscore, unlike the spaced descriptions around it. Its partner by name
     * is CODE_NO_PORTAL, 50045.
     */
    public static final String DESC_NO_PORTAL = "no_portal";

    /**
     * Pairs by name with CODE_HAS_OCC, 50046. As with every DESC_ constant, String.equals against
     * it is exact and case-sensitive.
     */
    public static final String DESC_HAS_OCC = "wifi has occ";

    /**
     * Pairs by name with CODE_INIT_INFO, 50041. An exact comparison must reproduce its mixed case.
     */
    public static final String DESC_INIT_INFO = "Init Info ERR";

    //此接口不可用
    public static final String DESC_FUNCTION_NOT_AVAILABLE = "This function is not available";

    //无效的app key
    public static final String DESC_INVALID_APP_KEY = "app key is invalid";

    //http请求命令没有处理
    public static final String DESC_CLIENT_COMMAND_NOTPROC = "Command from client is not processed";

    /**
     * Pairs by name with CODE_VPN_SERVER_ERROR, 50048.
     */
    public static final String DESC_VPN_SERVER_ERROR = "vpn server error";

    /**
     * Pairs by name with CODE_WIFI_HAS_SHARE, 50049.
     */
    public static final String DESC_WIFI_HAS_SHARE = "wifi has share";

    /**
     * Pairs by name with CODE_WIFI_STOP_SHARE, 50050, and differs from the previous text only in
     * the verb.
     */
    public static final String DESC_WIFI_STOP_SHARE = "wifi stop share";

    //请求中没有上传文件
    public static final String DESC_CLIENT_ISNOT_MULTIPART = "No file from client is found";

    //接收上传文件失败
    public static final String DESC_FAIL_RECEIVE_FILE_FROM_CLIENT = "Fail to receive file";

    //SSID列表非法（可能为空或者长度非法）
    public static final String DESC_SSIDLIST_INVALID = "The list of ssid is invalid";

    //新建用户失败
    public static final String DESC_CREATE_USER_FAIL = "create user fail";

    //通过APP-key没有在数据库里找到
    public static final String DESC_APP_KEY_NOT_IN_DB = "app key does not exist";

    //访问数据库的过程中出现问题
    public static final String DESC_VISIT_TABLE_IS_TEMP ="Record set from db is empty";

    // 无效的第三方标识类型ID
    public static final String DESC_INVALID_OPENIDTYPEID ="open_id_type_id is invalid";

    //wifitypeId找不到数据表
    public static final String DESC_WIFITYPE_NODATAID = "No data id for wifi type id";

    //数据库中没有合法的SSID
    public static final String DESC_NO_VALID_SSID_IN_DB = "No valid SSID in DB";

    //此次HTTP POST命令中，IMEI和MAC都没有找到
    public static final String DESC_NO_IMEI_AND_NO_MAC = "None of imei and mac is found";

    //访问服务器太频繁
    public static final String DESC_TOO_FREQUENT_VISIT = "Too frequent visit server";

    //无效的user id
    public static final String DESC_INVALID_USERID = "Invalid user id";


    //用户余额不足
    public static final String DESC_USER_ACCOUNT_NO_MONEY = "No money in user account";

    //空的字符串参数
    public static final String DESC_EMPTY_STRING_PARAMETER = "Empty string parameter";

    //DES解密失败
    public static final String DESC_DES_DECRYPT_FAIL = "DES Decrypt fail";

    //空的参数
    public static final String DESC_EMPTY_PARAMETER = "EMPTY PARAMETER";


    /**
     * Pairs by name with CODE_INVALID_PACKAGEID, 50037.
     */
    public static final String DESC_INVALID_PACKAGEID="Invalid Package id";

    /**
     * Pairs by name with CODE_INVALID_SESSION, 50038. SESSION is upper-case in the text itself.
     */
    public static final String DESC_INVALID_SESSION="Invalid SESSION";

    //系统离线
    public static final String DESC_SYS_OFFLINE= "Sys Off Line";

    //索引卡冗余
    public static final String DESC_SYS_REDUNDANCE_CARD= "Sys Redundance Card";

    //无效订单
    public static final String DESC_INVALID_ORDER= "invalid order";

    //白名单被拉黑
    public static final String DESC_WHITE_LIST_FALSE= "white list false";



    /**
     * Built once when the class loads. getMsg only reads it, and nothing in this class modifies
     * it.
     */
    private static SparseArray<String> sErrorArray = new ServerErrorMap();

    /**
     * 获取错误信息
     */
    public static String getMsg(int code) {
        String result;
        // For any code without an entry, for example 50051 if the map holds none for it, the
        // CODE_UNDEFINE (50000) message is returned. If 50000 itself has no entry, the result is
        // null.
        if (sErrorArray.get(code) == null) {
            result = sErrorArray.get(CODE_UNDEFINE);
        } else {
            // A present code is looked up twice. Both reads return the same value because nothing
            // here writes to the map.
            result = sErrorArray.get(code);
        }
        return result;
    }
}
