/*
 * Fixed server endpoints. Four of them are HOST plus a path, so changing HOST moves all four
 * together. SERVER_URI is a complete string on another port and must be edited on its own.
 */
package com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.Model;

/**
 * 客户端与服务器通信的相关链接
 */
public class ConClientUrls {


    public static final String HOST = "http://203.0.113.10:18099";


    public static final String SERVER_URI = "http://203.0.113.10:18033/ksapi/sdkvisit.do";

    //发起sdk_service服务初始化呼叫
    public static final String SERVER_3G_INIT = HOST + "/kssdk/sdkvisit.do";

    //心跳接口
    public static final String SERVER_HEARTBEAT_URI = HOST + "/sdk3g/server/sdk/ua/sdk/service/heart3g_service";


    //上传wifi占用接口
    public static final String WIFI_OCCUPATION_UPLOAD_URL = HOST + "/upload/upload/sdk/wifi/service/occ_upload_service";
    //检测服务器上wifi被占用情况
    public static final String WIFI_OCCUPATION_URL = HOST + "/wifi/server/sdk/wifi/service/occ_wifi_service";



}
