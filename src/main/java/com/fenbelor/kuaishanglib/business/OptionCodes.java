/*
 * Maps an SDK operation scene to a short string code that reflects the device's state at the
 * moment of the call. getOptionCode stores the caller's Context in a static field, logs the scene,
 * then dispatches to one private helper per scene. Each helper samples some of: login state,
 * active network type, an HttpUtil.executeWithTimeout check when on Wi-Fi, the Wi-Fi switch, and
 * whether the current connection or a scan result matches a WifiAuthManager record. It then walks
 * an ordered if/else table where the first matching row picks the code. isLogin and the DEBUG
 * overrides read the static Context rather than a parameter, so they depend on getOptionCode
 * having set it first; with DEBUG on, most checks read booleans from a "dfc_test" preference store
 * instead of the system.
 */
package com.fenbelor.kuaishanglib.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.annotation.Nullable;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.manager.WifiAdmin;
import com.fenbelor.kuaishanglib.atom.manager.WifiAuthManager;
import com.fenbelor.kuaishanglib.atom.manager.WifiShareUploader;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;
import com.fenbelor.kuaishanglib.atom.model.WifiEncryption;
import com.fenbelor.kuaishanglib.util.PreferenceHelper;
import com.fenbelor.kuaishanglib.http.HttpUtil;

/**
 * Holds only static members and has a private constructor, so it is never instantiated. The LOGIN,
 * CONNECTEDSPNET, SPNET, OPENEDWIFI, WIFIENABLE and WIFISCANALWAYSAVAILABLE key strings double as
 * preference keys: each DEBUG branch below reads one of them from the "dfc_test" store in place of
 * the matching system check.
 */
public class OptionCodes {

    /*场景值*/
    // SDK初始化
    public static final String SDK_INIT_CODE_0101 = "0101";
    public static final String SDK_INIT_CODE_0102 = "0102";

    // SDK销毁
    public static final String SDK_DESTROY_CODE_0201 = "0201";
    /**
     * getSdkDestroyCode returns 0201 to 0208 in declaration order, and 0209 when Wi-Fi is on but
     * not on a Jalsavel network.
     */
    public static final String SDK_DESTROY_CODE_0202 = "0202";
    public static final String SDK_DESTROY_CODE_0203 = "0203";
    public static final String SDK_DESTROY_CODE_0204 = "0204";
    public static final String SDK_DESTROY_CODE_0205 = "0205";
    public static final String SDK_DESTROY_CODE_0206 = "0206";
    public static final String SDK_DESTROY_CODE_0207 = "0207";
    public static final String SDK_DESTROY_CODE_0208 = "0208";
    public static final String SDK_DESTROY_CODE_0209 = "0209";

    // 应用登录
    public static final String LOGIN_CODE_0301 = "0301";
    public static final String LOGIN_CODE_0302 = "0302";

    // 应用注销
    public static final String LOGOUT_CODE_0401 = "0401";
    public static final String LOGOUT_CODE_0402 = "0402";
    public static final String LOGOUT_CODE_0403 = "0403";
    public static final String LOGOUT_CODE_0404 = "0404";
    public static final String LOGOUT_CODE_0405 = "0405";
    public static final String LOGOUT_CODE_0406 = "0406";
    public static final String LOGOUT_CODE_0407 = "0407";
    public static final String LOGOUT_CODE_0408 = "0408";
    public static final String LOGOUT_CODE_0409 = "0409";

    // 显示警告对话框——有线网络
    public static final String OPEN_NET_CAUTION_CODE_0501 = "0501";
    public static final String OPEN_NET_CAUTION_CODE_0502 = "0502";
    public static final String OPEN_NET_CAUTION_CODE_0503 = "0503";
    public static final String OPEN_NET_CAUTION_CODE_0504 = "0504";
    public static final String OPEN_NET_CAUTION_CODE_0505 = "0505";
    public static final String OPEN_NET_CAUTION_CODE_0506 = "0506";
    public static final String OPEN_NET_CAUTION_CODE_0507 = "0507";
    public static final String OPEN_NET_CAUTION_CODE_0508 = "0508";
    public static final String OPEN_NET_CAUTION_CODE_0509 = "0509";
    // 显示警告对话框——无线网络
    public static final String CLOSE_NET_CAUTION_CODE_0601 = "0601";

    // 连接快商网络
    public static final String CONNECT_KS_NET_CODE_0701 = "0701";
    /**
     * 0701 to 0704 need Wi-Fi on and a cached record for the scan result. 0705 means the SSID is
     * not a Jalsavel one. 0706 means Wi-Fi is off.
     */
    public static final String CONNECT_KS_NET_CODE_0702 = "0702";
    public static final String CONNECT_KS_NET_CODE_0703 = "0703";
    public static final String CONNECT_KS_NET_CODE_0704 = "0704";
    public static final String CONNECT_KS_NET_CODE_0705 = "0705";
    public static final String CONNECT_KS_NET_CODE_0706 = "0706";

    // 连接一类网络
    public static final String CONNECT_NET_CODE_0801 = "0801";
    public static final String CONNECT_NET_CODE_0802 = "0802";
    public static final String CONNECT_NET_CODE_0803 = "0803";

    // 断开一类网络
    public static final String DISCONNECT_NET_CODE_0901 = "0901";

    // 智能连接网络
    public static final String INTELLIGENT_CONNECT_CODE_1001 = "1001";
    public static final String INTELLIGENT_CONNECT_CODE_1002 = "1002";
    public static final String INTELLIGENT_CONNECT_CODE_1003 = "1003";
    public static final String INTELLIGENT_CONNECT_CODE_1004 = "1004";
    /**
     * getIntelligentConnectCode returns 1009 whenever the Wi-Fi switch is off, whatever the login
     * or network state.
     */
    public static final String INTELLIGENT_CONNECT_CODE_1009 = "1009";
    public static final String INTELLIGENT_CONNECT_CODE_1010 = "1010";

    // 断开快商网络
    public static final String DISCONNECT_KS_NET_CODE_1101 = "1101";
    public static final String DISCONNECT_KS_NET_CODE_1102 = "1102";
    public static final String DISCONNECT_KS_NET_CODE_1103 = "1103";

    // 获取当前所连接wifi的信息
    public static final String GETCONNETWIFI_INFO_CODE_1201 = "1201";
    public static final String GETCONNETWIFI_INFO_CODE_1202 = "1202";

    // 开始自动时时WiFi扫描
    public static final String START_AUTO_WIFI_SCAN_CODE_1301 = "1301";
    public static final String START_AUTO_WIFI_SCAN_CODE_1302 = "1302";
    public static final String START_AUTO_WIFI_SCAN_CODE_1303 = "1303";
    public static final String START_AUTO_WIFI_SCAN_CODE_1304 = "1304";
    public static final String START_AUTO_WIFI_SCAN_CODE_1305 = "1305";
    public static final String START_AUTO_WIFI_SCAN_CODE_1306 = "1306";
    public static final String START_AUTO_WIFI_SCAN_CODE_1307 = "1307";
    public static final String START_AUTO_WIFI_SCAN_CODE_1308 = "1308";
    public static final String START_AUTO_WIFI_SCAN_CODE_1309 = "1309";

    // 停止自动时时WiFi扫描
    public static final String STOP_AUTO_WIFI_SCAN_CODE_1401 = "1401";
    // 手动扫描WiFi
    public static final String MANUAL_SCAN_WIFI_CODE_1501 = "1501";
    public static final String MANUAL_SCAN_WIFI_CODE_1502 = "1502";
    // 查询WiFi账户信息
    public static final String QUERY_ACCOUNT_INFO_CODE_1601 = "1601";
    public static final String QUERY_ACCOUNT_INFO_CODE_1602 = "1602";
    // 打开WiFi开关
    public static final String OPEN_WIFI_CODE_1701 = "1701";
    public static final String OPEN_WIFI_CODE_1702 = "1702";
    /**
     * getOpenWifiCode returns this code whatever the device state.
     */
    public static final String OPEN_WIFI_CODE_1801 = "1801";
    // 关闭WiFi开关
    public static final String CLOSE_WIFI_CODE_1901 = "1901";
    public static final String CLOSE_WIFI_CODE_1902 = "1902";
    public static final String CLOSE_WIFI_CODE_1903 = "1903";
    // OCC——无线网络
    public static final String OCC_WIFI_CODE_2004 = "2004";


    /*操作属性*/
    // 是否存在一个可被访问的网络（非快商一类网络）
    public static final String NET_AVAILABLE_KEY = "NETAVAILABLE";
    // 用户是否登录
    public static final String LOGIN_KEY = "LOGIN";
    // 是否已连接快商网络
    public static final String CONNECTED_SPNET_KEY = "CONNECTEDSPNET";
    // 要连接的或已扫描到的网络是否为快商网络
    public static final String SPNET_KEY = "SPNET";
    // 待连接的WiFi是否为开放网络
    public static final String OPENED_WIFI_KEY = "OPENEDWIFI";
    // wifi 是否开启
    public static final String WIFI_ENABLE_KEY = "WIFIENABLE";
    // 是否始终允许扫描
    public static final String WIFI_SCAN_ALWAYS_AVAILABLE_KEY = "WIFISCANALWAYSAVAILABLE";

    /**
     * Shared by all callers and overwritten on each getOptionCode call, so isLogin and the DEBUG
     * branches use the Context of the most recent call rather than a parameter.
     */
    private static Context mContext;

    /**调试标识*/
    private static boolean DEBUG = false;

    /**
     * Each constant needs a case both in getOptionCode and in toSceneName; a constant without them
     * yields the code "" and is logged as ERROR_SCENE.
     */
    public enum OptionScene {
        // SDK初始化
        SDKINIT,
        // SDK销毁
        SDKDESTROY,
        // 登录
        LOGIN,
        // 注销
        LOGOUT,
        // 显示警告对话框——有线网络
        OPENNETCAUTION,
        // 显示警告对话框——无线网络
        CLOSENETCAUTION,
        // 连接快商网络
        CONNECTKSNET,
        // 连接一类网络
        CONNECTNET,
        // 断开快商网络
        DISCONNECTKSNET,
        // 断开一类网络
        DISCONNECTNET,
        // 智能连接网络
        INTELLIGENTCONNECT,
        // 获取当前所连接wifi的信息
        GETCONNETWIFIINFO,
        // 开始自动时时WiFi扫描
        STARTAUTOWIFISCAN,
        // 停止自动时时WiFi扫描
        STOPAUTOWIFISCAN,
        // 手动扫描WiFi
        MANUALSCANWIFI,
        // 查询WiFi账户信息
        QUERYACOUNTINFO,
        // 打开WiFi开关
        OPENWIFI,
        // 关闭WiFi开关
        CLOSEWIFI,
        // OCC——无线网络
        OCC_WIFI
    }

    /**
     * @param scene 操作对应的业务标识
     */
    public static String getOptionCode(Context context, OptionScene scene, @Nullable KScanResult kScanResult) {
        // Stored before anything else because isLogin and the DEBUG overrides, which run inside
        // the helpers called below, read mContext instead of the context argument.
        mContext = context;

        // toSceneName runs before the dispatch switch, so a null scene throws NullPointerException
        // here, since a switch on an enum dereferences its value.
        JalsavelSdk.log("+++ getOptionCode+++  OptionScene :  " + toSceneName(scene));

        // Stays "" only for a scene with no case below; getConnectKsNetCode,
        // getDisconnectKsNetCode and getQueryAccountInfoCode can also return "" when none of their
        // rows match.
        String code = "";
        // kScanResult is read only for CONNECTKSNET and CONNECTNET. Both dereference it
        // (CONNECTNET only when DEBUG is off), so it must be non-null for those scenes; every
        // other scene ignores it.
        switch (scene) {
            case SDKINIT:
                // sdk 初始化
                code = getSdkInitCode(context);
                break;
            case SDKDESTROY:
                // sdk 销毁
                code = getSdkDestroyCode(context);
                break;
            case LOGIN:
                // 登录
                code = getLoginCode(context);
                break;
            case LOGOUT:
                // 注销
                code = getLogoutCode(context);
                break;
            case OPENNETCAUTION:
                // 显示警告对话框——有线网络
                code = getOpenNetCautionCode(context);
                break;
            case CLOSENETCAUTION:
                // 显示警告对话框——无线网络
                code = getCloseNetCautionCode(context);
                break;
            case CONNECTKSNET:
                // 连接快商网络
                code = getConnectKsNetCode(context, kScanResult);
                break;
            case CONNECTNET:
                // 连接一类网络
                code = getConnectNetCode(context, kScanResult);
                break;
            case DISCONNECTKSNET:
                // 断开快商网络
                code = getDisconnectKsNetCode(context);
                break;
            case DISCONNECTNET:
                // 断开一类网络
                code = getDisconnectNetCode(context);
                break;
            case INTELLIGENTCONNECT:
                // 智能连接网络
                code = getIntelligentConnectCode(context);
                break;
            case GETCONNETWIFIINFO:
                // 获取当前所连接wifi的信息
                code = getConnetWifiInfoCode(context);
                break;
            case STARTAUTOWIFISCAN:
                // 开始自动时时WiFi扫描
                code = getStartAutoWifiScanCode(context);
                break;
            case STOPAUTOWIFISCAN:
                // 停止自动时时WiFi扫描
                code = getStopAutoWifiScanCode(context);
                break;
            case MANUALSCANWIFI:
                // 手动扫描WiFi
                code = getManualScanWifiCode(context);
                break;
            case QUERYACOUNTINFO:
                // 查询WiFi账户信息
                code = getQueryAccountInfoCode(context);
                break;
            case OPENWIFI:
                // 打开WiFi开关
                code = getOpenWifiCode(context);
                break;
            case CLOSEWIFI:
                // 关闭WiFi开关
                code = getCloseWifiCode(context);
                break;
            case OCC_WIFI:
                // OCC——无线网络
                code = OCC_WIFI_CODE_2004;
                break;
        }

        return code;
    }

    /**
     * Private so the class is used only through its static methods.
     */
    private OptionCodes() {
    }

    private static String toSceneName(OptionScene scene) {
        // Used only for the log line in getOptionCode; a scene with no case keeps this default.
        String name = "ERROR_SCENE";
        switch (scene) {
            case SDKINIT:
                name = "SDK_INIT";
                break;
            case SDKDESTROY:
                name = "SDK_DESTROY";
                break;
            case LOGIN:
                name = "LOGIN";
                break;
            case LOGOUT:
                name = "LOGOUT";
                break;
            case OPENNETCAUTION:
                name = "OPEN_NET_CAUTION";
                break;
            case CLOSENETCAUTION:
                name = "CLOSE_NET_CAUTION";
                break;
            case CONNECTKSNET:
                name = "CONNECT_KS_NET";
                break;
            case CONNECTNET:
                name = "CONNECT_NET";
                break;
            case DISCONNECTKSNET:
                name = "DISCONNECT_KS_NET";
                break;
            case DISCONNECTNET:
                name = "DISCONNECT_NET";
                break;
            case INTELLIGENTCONNECT:
                name = "INTELLIGENT_CONNECT";
                break;
            case GETCONNETWIFIINFO:
                name = "GETCONNETWIFI_INFO";
                break;
            case STARTAUTOWIFISCAN:
                name = "START_AUTO_WIFI_SCAN";
                break;
            case STOPAUTOWIFISCAN:
                name = "STOP_AUTO_WIFI_SCAN";
                break;
            case MANUALSCANWIFI:
                name = "MANUAL_SCAN_WIFI";
                break;
            case QUERYACOUNTINFO:
                name = "QUERY_ACOUNT_INFO";
                break;
            case OPENWIFI:
                name = "OPEN_WIFI";
                break;
            case CLOSEWIFI:
                name = "CLOSE_WIFI";
                break;
            case OCC_WIFI:
                name = "OCC_WIFI";
                break;
        }

        return name;
    }

    /**
     * SDK初始化：网络可用返回0101，否则0102
     */
    private static String getSdkInitCode(Context context) {
        String code = "";
        // Passing false skips the HttpUtil check, so any active mobile or Wi-Fi connection
        // reported by ConnectivityManager counts as available.
        boolean netAvailable = isNetAvailable(context, false);
        if(netAvailable) {
            code = SDK_INIT_CODE_0101;
        }else {
            code = SDK_INIT_CODE_0102;
        }

        return code;
    }

    /**
     * SDK销毁：按登录状态、网络可用性、WiFi开关及是否连接快商网络返回0201~0209
     */
    private static String getSdkDestroyCode(Context context) {
        String code = "";
        boolean login = isLogin();
        boolean netAvailable = isNetAvailable(context, false);
        boolean wifiEnable = isWifiEnabled(context);
        boolean connectedSpNet = isConnectedSpnet(context);
        // The order of branches decides the code. With Wi-Fi off, 0202, 0204, 0206 or 0208 is
        // chosen whatever connectedSpNet is. With Wi-Fi on and no Jalsavel connection, none of
        // the first eight match and 0209 is returned for any login or network state. So this
        // method never returns "".
        if(login && netAvailable && wifiEnable && connectedSpNet) {
            // 已登录 && 网络可用 && Wifi开关(开) && 快商一类网络
            code = SDK_DESTROY_CODE_0201;
        }else if(login && netAvailable && !wifiEnable) {
            // 已登录 && 网络可用 && Wifi开关(关)
            code = SDK_DESTROY_CODE_0202;
        }else if(login && !netAvailable && wifiEnable && connectedSpNet) {
            // 已登录 && 网络不可用 && Wifi开关(开) && 快商一类网络
            code = SDK_DESTROY_CODE_0203;
        }else if(login && !netAvailable && !wifiEnable) {
            // 已登录 && 网络不可用 && Wifi开关(关)
            code = SDK_DESTROY_CODE_0204;
        }else if(!login && netAvailable && wifiEnable && connectedSpNet) {
            // 未登录 && 网络可用 && Wifi开关(开) && 快商一类网络
            code = SDK_DESTROY_CODE_0205;
        }else if(!login && netAvailable && !wifiEnable) {
            // 未登录 && 网络可用 && Wifi开关(关)
            code = SDK_DESTROY_CODE_0206;
        }else if(!login && !netAvailable && wifiEnable && connectedSpNet) {
            // 未登录 && 网络不可用 && Wifi开关(开) && 快商一类网络
            code = SDK_DESTROY_CODE_0207;
        }else if(!login && !netAvailable && !wifiEnable) {
            // 未登录 && 网络不可用 && Wifi开关(关)
            code = SDK_DESTROY_CODE_0208;
        }else if(!connectedSpNet) {
            // 非快商一类网络
            code = SDK_DESTROY_CODE_0209;
        }

        return code;
    }

    /**
     * 登录：网络可用（含wifi下的连通性检测）返回0301，否则0302
     */
    private static String getLoginCode(Context context) {
        String code = "";
        // Passing true means that when the active network is Wi-Fi, the answer is
        // HttpUtil.executeWithTimeout's result rather than the mere presence of a connection; on
        // mobile data no such call is made.
        boolean netAvailable = isNetAvailable(context, true);
        if(netAvailable) {
            code = LOGIN_CODE_0301;
        }else {
            code = LOGIN_CODE_0302;
        }

        return code;
    }

    /**
     * 注销：按登录状态、网络可用性、WiFi开关及是否连接快商网络返回0401~0409
     */
    private static String getLogoutCode(Context context) {
        String code = "";
        boolean login = isLogin();
        // Unlike getLoginCode, no HttpUtil check is made here, so any active Wi-Fi or mobile
        // connection counts as available.
        boolean netAvailable = isNetAvailable(context, false);
        boolean wifiEnable = isWifiEnabled(context);
        boolean connectedSpNet = isConnectedSpnet(context);
        // Same decision table as getSdkDestroyCode, with 04xx codes. Wi-Fi on without a Jalsavel
        // connection falls through to 0409.
        if(login && netAvailable && wifiEnable && connectedSpNet) {
            // 已登录 && 网络可用 && Wifi开关(开) && 快商一类网络
            code = LOGOUT_CODE_0401;
        }else if(login && netAvailable && !wifiEnable) {
            // 已登录 && 网络可用 && Wifi开关(关)
            code = LOGOUT_CODE_0402;
        }else if(login && !netAvailable && wifiEnable && connectedSpNet) {
            // 已登录 && 网络不可用 && Wifi开关(开) && 快商一类网络
            code = LOGOUT_CODE_0403;
        }else if(login && !netAvailable && !wifiEnable) {
            // 已登录 && 网络不可用 && Wifi开关(关)
            code = LOGOUT_CODE_0404;
        }else if(!login && netAvailable && wifiEnable && connectedSpNet) {
            // 未登录 && 网络可用 && Wifi开关(开) && 快商一类网络
            code = LOGOUT_CODE_0405;
        }else if(!login && netAvailable && !wifiEnable) {
            // 未登录 && 网络可用 && Wifi开关(关)
            code = LOGOUT_CODE_0406;
        }else if(!login && !netAvailable && wifiEnable && connectedSpNet) {
            // 未登录 && 网络不可用 && Wifi开关(开) && 快商一类网络
            code = LOGOUT_CODE_0407;
        }else if(!login && !netAvailable && !wifiEnable) {
            // 未登录 && 网络不可用 && Wifi开关(关)
            code = LOGOUT_CODE_0408;
        }else if(!connectedSpNet) {
            // 非快商一类网络
            code = LOGOUT_CODE_0409;
        }

        return code;
    }

    /**
     * 显示警告对话框——有线网络：按登录状态、网络可用性及WiFi开关返回0501~0509
     */
    private static String getOpenNetCautionCode(Context context) {
        String code = "";
        boolean login = isLogin();
        boolean netAvailable = isNetAvailable(context, false);
        boolean wifiEnable = isWifiEnabled(context);
        // Unlike the destroy and logout tables, the KS connection is not consulted, so each of the
        // eight login, network and switch combinations has its own row. Example: logged out, no
        // active network, Wi-Fi on: the first six rows fail on login or netAvailable, and the
        // seventh gives 0507.
        if(login && netAvailable && wifiEnable) {
            // 已登录 && 网络可用 && Wifi开关(开)
            code = OPEN_NET_CAUTION_CODE_0501;
        }else if(login && netAvailable && !wifiEnable) {
            // 已登录 && 网络可用 && Wifi开关(关)
            code = OPEN_NET_CAUTION_CODE_0502;
        }else if(login && !netAvailable && wifiEnable) {
            // 已登录 && 网络不可用 && Wifi开关(开)
            code = OPEN_NET_CAUTION_CODE_0503;
        }else if(login && !netAvailable && !wifiEnable) {
            // 已登录 && 网络不可用 && Wifi开关(关)
            code = OPEN_NET_CAUTION_CODE_0504;
        }else if(!login && netAvailable && wifiEnable) {
            // 未登录 && 网络可用 && Wifi开关(开)
            code = OPEN_NET_CAUTION_CODE_0505;
        }else if(!login && netAvailable && !wifiEnable) {
            // 未登录 && 网络可用 && Wifi开关(关)
            code = OPEN_NET_CAUTION_CODE_0506;
        }else if(!login && !netAvailable && wifiEnable) {
            // 未登录 && 网络不可用 && Wifi开关(开)
            code = OPEN_NET_CAUTION_CODE_0507;
        }else if(!login && !netAvailable && !wifiEnable) {
            // 未登录 && 网络不可用 && Wifi开关(关)
            code = OPEN_NET_CAUTION_CODE_0508;
        }else if(isWifiScanAlwaysAvailable(context)) {
            // 是否始终允许扫描
            code = OPEN_NET_CAUTION_CODE_0509;
        }

        return code;
    }

    /**
     * 显示警告对话框——无线网络
     */
    private static String getCloseNetCautionCode(Context context) {
        return CLOSE_NET_CAUTION_CODE_0601;
    }

    /**
     * 连接kuaishang网络：按登录状态、网络可用性、WiFi开关及待连接网络是否为快商网络返回0701~0706
     */
    private static String getConnectKsNetCode(Context context, KScanResult kScanResult) {
        String code = "";
        boolean login = isLogin();
        boolean netAvailable = isNetAvailable(context, false);
        boolean wifiEnable = isWifiEnabled(context);
        // Throws NullPointerException if kScanResult is null, because isSpnetResult reads its SSID
        // and BSSID before any branch is chosen.
        boolean ksNet = isSpnetResult(kScanResult);
        // ksNet needs a cached SSID+BSSID record, while 0705 uses the SSID-only test. A Jalsavel
        // SSID with no cached record and Wi-Fi on matches no branch and returns "". With Wi-Fi off
        // and a non-Jalsavel SSID, 0705 wins over 0706 because it is tested first.
        if(login && netAvailable && wifiEnable && ksNet) {
            // 已登录 && 网络可用 && Wifi开关(开) && 快商一类网络
            code = CONNECT_KS_NET_CODE_0701;
        }else if(login && !netAvailable && wifiEnable && ksNet) {
            // 已登录 && 网络不可用 && Wifi开关(开) && 快商一类网络
            code = CONNECT_KS_NET_CODE_0702;
        }else if(!login && netAvailable && wifiEnable && ksNet) {
            // 未登录 && 网络可用 && Wifi开关(开) && 快商一类网络
            code = CONNECT_KS_NET_CODE_0703;
        }else if(!login && !netAvailable && wifiEnable && ksNet) {
            // 未登录 && 网络不可用 && Wifi开关(开) && 快商一类网络
            code = CONNECT_KS_NET_CODE_0704;
        }else if(!isSpnetSsid(kScanResult)) {
            // Reached when Wi-Fi is off or no cached record matches, and decided by the SSID name
            // alone. Example: logged in, Wi-Fi on, a scan result with no cached record and a
            // non-KS SSID: the four ksNet rows fail and 0705 is returned.
            code = CONNECT_KS_NET_CODE_0705;
        }else if(!wifiEnable) {
            // Only a KS SSID with the switch off reaches this row, since 0705 has already taken
            // every non-KS SSID.
            code = CONNECT_KS_NET_CODE_0706;

        }

        return code;
    }

    /**
     * 连接一类网络：WiFi开启时开放网络返回0803、否则0801；WiFi关闭返回0802
     */
    private static String getConnectNetCode(Context context, KScanResult kScanResult) {
        String code = "";
        boolean wifiEnable = isWifiEnabled(context);
        // isOpenWifi runs even when Wi-Fi is off, so outside DEBUG kScanResult must be non-null
        // whichever branch is taken.
        boolean openedWifi = isOpenWifi(kScanResult);
        // Once wifiEnable is false the else-if below always holds, so one of the three codes is
        // always chosen. Example: Wi-Fi on and an OPEN scan result gives 0803, a secured one gives
        // 0801, and Wi-Fi off gives 0802 regardless of the scan result.
        if(wifiEnable) {
            // Wifi开关(开)
            if(openedWifi) {
                code = CONNECT_NET_CODE_0803;
            }else {
                code = CONNECT_NET_CODE_0801;
            }
        }else if(!wifiEnable) {
            // Wifi开关(关)
            code = CONNECT_NET_CODE_0802;
        }

        return code;
    }

    /**
     * 断开kuaishang网络：按登录状态、网络可用性、WiFi开关及是否连接快商网络返回1101~1103
     */
    private static String getDisconnectKsNetCode(Context context) {
        String code = "";
        boolean login = isLogin();
        boolean netAvailable = isNetAvailable(context, false);
        boolean wifiEnable = isWifiEnabled(context);
        boolean connectedSpNet = isConnectedSpnet(context);
        // 1102 catches the logged-in case first, so 1103 only occurs when not logged in. No
        // network, Wi-Fi off, or a Jalsavel connection while logged out all return "".
        if(login && netAvailable && wifiEnable && connectedSpNet) {
            code = DISCONNECT_KS_NET_CODE_1101;
        }else if(login && netAvailable && wifiEnable && !connectedSpNet) {
            code = DISCONNECT_KS_NET_CODE_1102;
        }else if(netAvailable && wifiEnable && !connectedSpNet) {
            code = DISCONNECT_KS_NET_CODE_1103;
        }

        return code;
    }

    /**
     * 断开一类网络
     */
    private static String getDisconnectNetCode(Context context) {
        return DISCONNECT_NET_CODE_0901;
    }

    /**
     * 智能连接网络：按登录状态、网络可用性及WiFi开关返回1001~1004、1009
     */
    private static String getIntelligentConnectCode(Context context) {
        String code = "";
        boolean login = isLogin();
        // Passing true means that on Wi-Fi, netAvailable is HttpUtil.executeWithTimeout's result.
        boolean netAvailable = isNetAvailable(context, true);
        boolean wifiEnable = isWifiEnabled(context);
        // The first four rows cover every login and network pair with Wi-Fi on, and the last row
        // takes every Wi-Fi-off case, so one row always matches. Example: logged in, switch on,
        // HttpUtil check failing: row two gives 1002.
        if(login && netAvailable && wifiEnable) {
            code = INTELLIGENT_CONNECT_CODE_1001;
        }else if(login && !netAvailable && wifiEnable) {
            code = INTELLIGENT_CONNECT_CODE_1002;
        }else if(!login && netAvailable && wifiEnable) {
            code = INTELLIGENT_CONNECT_CODE_1003;
        }else if(!login && !netAvailable && wifiEnable) {
            code = INTELLIGENT_CONNECT_CODE_1004;
        }else if(!wifiEnable) {
           code = INTELLIGENT_CONNECT_CODE_1009;
        }

        return code;
    }

    /**
     * 获取当前所连接wifi的信息：WiFi开启返回1201，否则1202
     */
    private static String getConnetWifiInfoCode(Context context) {
        // Depends only on the switch state, not on a connection: a switched-on radio with no link
        // still gives 1201.
        return isWifiEnabled(context) ? GETCONNETWIFI_INFO_CODE_1201 : GETCONNETWIFI_INFO_CODE_1202;
    }

    /**
     * 开始自动时时WiFi扫描：按登录状态、网络可用性及WiFi开关返回1301~1309
     */
    private static String getStartAutoWifiScanCode(Context context) {
        String code = "";
        boolean login = isLogin();
        // Passing true means that on Wi-Fi, availability comes from the HttpUtil check, as in
        // getLoginCode.
        boolean netAvailable = isNetAvailable(context, true);
        boolean wifiEnable = isWifiEnabled(context);
        // Example: logged in, switch on, connected to Wi-Fi but the HttpUtil check fails:
        // netAvailable is false, rows one and two fail, and row three gives 1303.
        if(login && netAvailable && wifiEnable) {
            // 已登录 && 网络可用 && Wifi开关(开)
            code = START_AUTO_WIFI_SCAN_CODE_1301;
        }else if(login && netAvailable && !wifiEnable) {
            // 已登录 && 网络可用 && Wifi开关(关)
            code = START_AUTO_WIFI_SCAN_CODE_1302;
        }else if(login && !netAvailable && wifiEnable) {
            // 已登录 && 网络不可用 && Wifi开关(开)
            code = START_AUTO_WIFI_SCAN_CODE_1303;
        }else if(login && !netAvailable && !wifiEnable) {
            // 已登录 && 网络不可用 && Wifi开关(关)
            code = START_AUTO_WIFI_SCAN_CODE_1304;
        }else if(!login && netAvailable && wifiEnable) {
            // 未登录 && 网络可用 && Wifi开关(开)
            code = START_AUTO_WIFI_SCAN_CODE_1305;
        }else if(!login && netAvailable && !wifiEnable) {
            // 未登录 && 网络可用 && Wifi开关(关)
            code = START_AUTO_WIFI_SCAN_CODE_1306;
        }else if(!login && !netAvailable && wifiEnable) {
            // 未登录 && 网络不可用 && Wifi开关(开)
            code = START_AUTO_WIFI_SCAN_CODE_1307;
        }else if(!login && !netAvailable && !wifiEnable) {
            // 未登录 && 网络不可用 && Wifi开关(关)
            code = START_AUTO_WIFI_SCAN_CODE_1308;
        }else if(isWifiScanAlwaysAvailable(context)) {
            // 是否始终允许扫描
            code = START_AUTO_WIFI_SCAN_CODE_1309;
        }

        return code;
    }

    /**
     * 停止自动时时WiFi扫描
     */
    private static String getStopAutoWifiScanCode(Context context) {
        return STOP_AUTO_WIFI_SCAN_CODE_1401;
    }

    /**
     * 手动扫描WiFi：网络可用返回1501，否则1502
     */
    private static String getManualScanWifiCode(Context context) {
        // No HttpUtil check is made: any active mobile or Wi-Fi connection gives 1501, and no
        // connection gives 1502.
        return isNetAvailable(context, false) ? MANUAL_SCAN_WIFI_CODE_1501 : MANUAL_SCAN_WIFI_CODE_1502;
    }

    /**
     * 查询WiFi账户信息：已登录时网络可用返回1601，不可用返回1602
     */
    private static String getQueryAccountInfoCode(Context context) {
        String code = "";
        boolean login = isLogin();
        boolean netAvailable = isNetAvailable(context, false);
        // Only logged-in states have a row; when logged out, the method returns "" whatever the
        // network state.
        if(login && netAvailable) {
            // 已登录 && 网络可用
            code = QUERY_ACCOUNT_INFO_CODE_1601;
        }else if(login && !netAvailable) {
            // 已登录 && 网络不可用
            code = QUERY_ACCOUNT_INFO_CODE_1602;
        }

        return code;
    }

    /**
     * 打开WiFi开关
     */
    private static String getOpenWifiCode(Context context) {
        // Returns 1801 in every state; the context is not read.
        return OPEN_WIFI_CODE_1801;
    }

    /**
     * 关闭WiFi开关：已连接快商网络返回1901，连接的是支持联网的wifi返回1902，否则1903
     */
    private static String getCloseWifiCode(Context context) {
        String code = "";
        // The Jalsavel connection is checked first. A connected Jalsavel network with a cached
        // record therefore gives 1901, never 1902. isSupportNet has no DEBUG override.
        if(isConnectedSpnet(context)) {
            code = CLOSE_WIFI_CODE_1901;
        }else if(isSupportNet(context)) {
            code = CLOSE_WIFI_CODE_1902;
        }else {
            code = CLOSE_WIFI_CODE_1903;
        }

        return code;
    }

    /**
     * 是否存在可访问的网络
     * @param context
     * @param isOccAvailable 是否判断网络的可用性
     */
    private static boolean isNetAvailable(Context context, boolean isOccAvailable) {
        int networkType = getNetworkType(context);
        boolean occAvailable = false;
        // Any type other than -1 counts, so mobile types 0 and 1 and Wi-Fi type 2 all start as
        // available.
        boolean netAvailable = (networkType == -1) ? false : true;
        // Only a Wi-Fi connection with isOccAvailable set is checked further. The HttpUtil result
        // replaces the type-based answer, so a Wi-Fi link whose check fails reports false, while
        // mobile connections are never checked this way.
        if(networkType == 2 && isOccAvailable) {
            occAvailable = HttpUtil.executeWithTimeout(3,"");
            netAvailable = occAvailable;
        }

        JalsavelSdk.log("Optioncode ===  isNetAvailable : " + netAvailable);
        return netAvailable;
    }

    /**
     * 获取当前手机网络类型
     * @param context
     * @return  -1 网络不可用状态
     *           0 移动网络（cmnet）
     *           1 其他移动网络
     *           2 wifi
     */
    @SuppressLint("DefaultLocale")
    public static int getNetworkType(Context context) {
        // Stays -1 when there is no active network and also for any type that is neither mobile
        // nor Wi-Fi, such as TYPE_ETHERNET, which isNetAvailable then treats as unavailable.
        int netType = -1;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        // A null result means no default network is active.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            String extraInfo = networkInfo.getExtraInfo();
            // The mobile extra info is lowercased before comparing (hence the DefaultLocale
            // suppression), and a null value falls to type 1. Example: "CMNET" gives 0, while
            // "internet" or null gives 1.
            if (extraInfo != null && "cmnet".equals(extraInfo.toLowerCase())) {
                netType = 0;
            } else {
                netType = 1;
            }
        } else if(nType == ConnectivityManager.TYPE_WIFI) {
            netType = 2;
        }
        return netType;
    }

    /**
     * 用户是否登录
     */
    private static boolean isLogin() {
        boolean login = false;
        // With DEBUG on, the LOGIN_KEY boolean from "dfc_test" decides; otherwise WifiAuthManager
        // decides. Both read mContext, so the Context set by the latest getOptionCode call is the
        // one consulted.
        if(DEBUG) {
            login = PreferenceHelper.getBoolean(mContext, "dfc_test", LOGIN_KEY);
        }else {
            login = WifiAuthManager.isLogin(mContext);
            JalsavelSdk.log("Optioncode ===  isLogin : " + login);
        }

        return login;
    }

    /**
     * 是否已连接快商网络
     * @param context
     */
    private static boolean isConnectedSpnet(Context context) {
        boolean connectedSpNet = false;
        if(DEBUG) {
            connectedSpNet = PreferenceHelper.getBoolean(mContext, "dfc_test", CONNECTED_SPNET_KEY);
        }else {
            // True only when WifiAdmin reports a connection, connection info is present, and
            // WifiAuthManager.isKsConnection accepts that info; every other path leaves the value
            // false.
            WifiAdmin wifiAdmin = WifiAdmin.getInstance(context);
            if(wifiAdmin.isWifiConnected()) {
                WifiInfo wifiInfo = wifiAdmin.getConnectionInfo();
                if(wifiInfo != null) {
                    connectedSpNet = WifiAuthManager.isKsConnection(wifiInfo);
                }

            }

        }

        return connectedSpNet;
    }

    /**
     * 扫描结果是否有对应的快商网络记录
     */
    private static boolean isSpnetResult(KScanResult kScanResult) {
        // SSID and BSSID both pass through stripQuotes, as in isSupportNet, before the cache
        // lookup; a null from findCachedResult means no record. There is no DEBUG override.
        String ssid = WifiShareUploader.stripQuotes(kScanResult.SSID);
        String bssid = WifiShareUploader.stripQuotes(kScanResult.BSSID);
        return WifiAuthManager.findCachedResult(ssid, bssid) != null;
    }

    /**
     * 是否为支持联网的wifi ssid
     * @param context
     */
    private static boolean isSupportNet(Context context) {
        boolean supportNet = false;
        WifiAdmin wifiAdmin = WifiAdmin.getInstance(context);
        // Same cached-record lookup as isSpnetResult, but for the live connection; if not
        // connected or the info is null, the result is false. getCloseWifiCode calls it only after
        // isConnectedSpnet has returned false.
        if(wifiAdmin.isWifiConnected()) {
            WifiInfo wifiInfo = wifiAdmin.getConnectionInfo();
            if (wifiInfo != null) {
                String ssid = WifiShareUploader.stripQuotes(wifiInfo.getSSID());
                String bssid = WifiShareUploader.stripQuotes(wifiInfo.getBSSID());
                supportNet = WifiAuthManager.findCachedResult(ssid, bssid) != null;
            }
        }

        JalsavelSdk.log("Optioncode ===  isSupportNet : " + supportNet);
        return supportNet;
    }

    /**
     * 是否为快商一类网络
     * @param kScanResult
     */
    private static boolean isSpnetSsid(KScanResult kScanResult) {
        if(DEBUG) {
            return PreferenceHelper.getBoolean(mContext, "dfc_test", SPNET_KEY);
        }else {
            // The raw SSID is passed here, without the stripQuotes step that isSpnetResult
            // applies.
            return WifiAuthManager.isKsSsid(kScanResult.SSID);
        }
    }

    /**
     * 待连接的WiFi是否为开放网络
     * @param kScanResult
     */
    private static boolean isOpenWifi(KScanResult kScanResult) {
        if(DEBUG) {
            return PreferenceHelper.getBoolean(mContext, "dfc_test", OPENED_WIFI_KEY);
        }else {
            // Only WifiEncryption.OPEN counts; any other encryption value gives false.
            return kScanResult.encryption == WifiEncryption.OPEN;
        }
    }

    /**
     * 系统wifi 是否开启
     * @param context
     */
    private static boolean isWifiEnabled(Context context) {
        boolean wifiEnable = false;
        if(DEBUG) {
            wifiEnable = PreferenceHelper.getBoolean(mContext, "dfc_test", WIFI_ENABLE_KEY);
        }else {
            // Only WIFI_STATE_ENABLED counts, so a radio that is ENABLING, DISABLING or UNKNOWN is
            // treated as off. Example: just after the user turns Wi-Fi on, the state can still be
            // ENABLING, and this returns false.
            wifiEnable = WifiAdmin.getInstance(context).getWifiState() == WifiManager.WIFI_STATE_ENABLED;
            JalsavelSdk.log("Optioncode ===  isWifiEnable : " + wifiEnable);
        }

        return wifiEnable;
    }

    /**
     * 是否始终允许扫描（API 18 及以上视为允许）
     * @param context
     */
    private static boolean isWifiScanAlwaysAvailable(Context context) {
        if(DEBUG) {
            return PreferenceHelper.getBoolean(mContext, "dfc_test", WIFI_SCAN_ALWAYS_AVAILABLE_KEY);
        }else {
            int sdk = Build.VERSION.SDK_INT;
            // Decided from the platform version alone; the user's scan-always setting is not read.
            // Example: API 17 gives false, and API 19 gives true.
            if (sdk >= 18) {
                return true;
            } else {
                return false;
            }
        }
    }
}
