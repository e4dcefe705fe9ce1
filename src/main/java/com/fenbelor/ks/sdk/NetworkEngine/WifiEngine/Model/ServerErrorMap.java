package com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.Model;

import android.util.SparseArray;

/**
 * Messages of the ConServerErr codes, as their declarations describe them.
 */
class ServerErrorMap extends SparseArray<String> {

    ServerErrorMap() {
        put(ConServerErr.CODE_UNDEFINE, "未定义错误");
        put(ConServerErr.CODE_SYSTEM_EXCEPTION, "系统运行异常");
        put(ConServerErr.CODE_FUNCTION_NOT_AVAILABLE, "此接口不可用");
        put(ConServerErr.CODE_INVALID_APP_KEY, "无效的app key");
        put(ConServerErr.CODE_CLIENT_COMMAND_NOTPROC, "http请求命令没有处理");
        put(ConServerErr.CODE_CLIENT_ISNOT_MULTIPART, "请求中没有上传文件");
        put(ConServerErr.CODE_FAIL_RECEIVE_FILE_FROM_CLIENT, "接收上传文件失败");
        put(ConServerErr.CODE_SSIDLIST_INVALID, "SSID列表非法（可能为空或者长度非法）");
        put(ConServerErr.CODE_VISIT_TABLE_IS_TEMP, "上传的SSID表格属于暂时的表格");
        put(ConServerErr.CODE_APP_KEY_NOT_IN_DB, "通过APP-key没有在数据库里找到");
        put(ConServerErr.CODE_INVALID_OPENIDTYPEID, "无效的第三方标识类型ID");
        put(ConServerErr.CODE_WIFITYPE_NODATAID, "wifitypeId找不到数据表");
        put(ConServerErr.CODE_NO_VALID_SSID_IN_DB, "数据库中没有合法的SSID");
        put(ConServerErr.CODE_NO_IMEI_AND_NO_MAC, "此次HTTP POST命令中，IMEI和MAC都没有找到");
        put(ConServerErr.CODE_TOO_FREQUENT_VISIT, "访问服务器太频繁");
        put(ConServerErr.CODE_INVALID_USERID, "无效的user id");
        put(ConServerErr.CODE_USER_ACCOUNT_NO_MONEY, "用户余额不足");
        put(ConServerErr.CODE_EMPTY_STRING_PARAMETER, "空的字符串参数");
        put(ConServerErr.CODE_DES_DECRYPT_FAIL, "DES解密失败");
        put(ConServerErr.CODE_EMPTY_PARAMETER, "空的参数");
        put(ConServerErr.CODE_CREATE_USER_FAIL, "新建用户失败");
        put(ConServerErr.CODE_INVALID_PACKAGEID, "非法的PackageId");
        put(ConServerErr.CODE_INVALID_SESSION, "非法SESSION");
        put(ConServerErr.CODE_SYS_OFFLINE, "系统离线");
        put(ConServerErr.CODE_SYS_REDUNDANCE_CARD, "索引卡冗余");
        put(ConServerErr.CODE_INIT_INFO, "初始化信息有误");
        put(ConServerErr.CODE_INVALID_DEVICE, "无效设备");
        put(ConServerErr.CODE_LINITED_ACCESS, "无效访问");
        put(ConServerErr.CODE_INVALID_ORDER, "无效订单");
        put(ConServerErr.CODE_NO_PORTAL, "无portal");
        put(ConServerErr.CODE_HAS_OCC, "被占用");
        put(ConServerErr.CODE_WHITE_LIST_FALSE, "白名单被拉黑");
        put(ConServerErr.CODE_VPN_SERVER_ERROR, "vpn服务器出现异常");
        put(ConServerErr.CODE_WIFI_HAS_SHARE, "wifi已被分享");
        put(ConServerErr.CODE_WIFI_STOP_SHARE, "wifi共享已经停止");
        put(ConServerErr.CODE_USER_NOT_EXIT, "用户不存在");
        put(ConServerErr.CODE_USER_NAME_PASSWORD_ERROR, "用户名密码错误");
        put(ConServerErr.CODE_USER_HAS_EXIST, "用户已存在");
    }
}
