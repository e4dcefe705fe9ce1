/*
 * Command names and fixed settings for server calls, plus getServerUrl, which hands a command to
 * ServerConfigure. Command names come in two styles, with and without a .do suffix. Several
 * near-duplicate identifier pairs hold different values.
 */
package com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.Model;

import android.content.Context;

public class Constants {

    /**
     * Pure pass-through that adds no logic of its own; the result is whatever
     * ServerConfigure.getServerUrl returns for this context and command.
     */
    public static String getServerUrl(Context context, String cmd) {
        return ServerConfigure.getServerUrl(context, cmd);
    }

    public static final String REDIRECT_URL = "http://www.sina.com";
    public static final String APP_KEY = "YOUR_WEIBO_APP_KEY";
    /**
     * Comma-separated scope names joined into one string with no spaces. Dropping a comma at a
     * join point would merge two names.
     */
    public static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,"
            + "invitation_write";

    public static final String SHAREWIFIINFO = "addShareWifi.do";

    public static final String MSG = "msg";
    public static final String OBTAINTRAFFIC = "queryPresentTime.do";
    public static final String USERREGISTER = "userRegister.do";
    /**
     * FINDPWD carries the .do suffix and FIND_PWD below does not. They are separate values, so
     * pick one by its exact string.
     */
    public static final String FINDPWD = "findPassword.do";
    public static final String CHECKUSERVALIDE = "checkIsExistenceByUserMobileNo.do";
    public static final String BINDINGHIRDPARTID = "userRegisterByOpenId.do";
    public static final String REGISTERBYOPENID = "userAssociated.do";
    public static final String COLLECTPHONEINFO = "updateUserInfoByUserId.do";
    public static final String UPDATEAPP = "update.do";
    public static final String GETINTALLEDAPP = "";
    public static final String GETAUTHCODE = "sendMessage.do";
    public static final String MYOEDERLIST = "getMyOrderList";




    public static final String ADD_FEED_BACK = "addUserFeedback";

    public static final String SMS_PAYMENT_NOTIFY = "smspayment";
    public static final String ALIPAY_NOTIFY = "alipay";
    public static final String USER_LOGIN = "userLogin";
    public static final String FIND_PWD = "findPassword";
    public static final String USER_LOGOUT = "userLogout";
    public static final String GET_USER_POINT = "getUserPoints";
    public static final String VALIDATE_USER_POINTS = "validateUserPoints";
    public static final String GET_USER_INFO = "getSybUserInfo";
    public static final String CHANGE_USER_INFO = "changeSybUserInfo";
    /**
     * USERLOGIN and USER_LOGIN hold different command strings despite the similar identifiers.
     */
    public static final String USERLOGIN = "appUserLogin.do";
    /**
     * This constant and the next differ by one F in the identifier but name different commands:
     * queryKsAccount.do and queryUserTrafficInfo.do.
     */
    public static final String QUERYUSERTRAFFICINFO = "queryKsAccount.do";
    public static final String QUERYUSERTRAFICINFO = "queryUserTrafficInfo.do";
    /**
     * Similar to ADD_FEED_BACK above, but a different command string.
     */
    public static final String ADDFEEDBACK = "addFeedBack.do";
    public static final String ADDUSERINFO = "addUserInfo.do";
    public static final String QUERYNETCONNECTINFO = "queryNetConnetInfo.do";
    public static final String ADDCONNECTEINFO = "addNetConnectInfo.do";

    //合作商标识
    public static final String CHANNEL_CODE = "des11111";
    public static final String CHANNEL_ID = "11";
    public static final String GET_MENU_LIST = "queryMenuList";
    public static final String WX_PUBLIC_NUMBER = "http://weixin.qq.com/r/YOUR_PUBLIC_ACCOUNT_ID";


    //红包信息
    public static final String UPDATE_USER_DOWNLOAD_APP = "updateUserDownloadApp"; //更新下载app信息
    public static final String SMS_PAYMENT_ACCEPT = "smspaymentAccept"; //接收短信付款信息


    public static final String PRODUCT = "product";
    public static final String PAYMENT = "payment";
    public static final String ORDER = "order";
    public static final String USER = "user";


    /**
     * Both flags are compile-time constants, so javac drops any code guarded by them while they
     * stay false.
     */
    public static final boolean ERROR_ENABLE = false; //是否虚拟数据用于测试
    public static final boolean DEBUG_ENABLE = false; //是否调试，打印log

    //当前版本号
    public static final String SERVER_SERSION = "V2.1.0";
    /**
     * The only mutable field here. It is not final and stays null until assigned.
     */
    public static String DOWN_LOAD_NEW_URL;



}
