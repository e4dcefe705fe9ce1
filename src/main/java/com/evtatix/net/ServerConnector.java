/*
 * Sends each server request (activation, login, heartbeat, event reports and others) through
 * HttpClientHelper.postData to a URL taken from the JNI singleton, then decrypts the reply with
 * SdkUtils and, for all but the AP info upload, parses it into a ServiceDate. updateLocalAccount
 * adds a local path: it validates the parsed reply with checkAccountData, stores the account
 * version in preferences, writes the accounts grouped by apid through saveLocalAccounts and
 * records a success or failure event. Only updateLocalAccount and getRemainder encrypt the request
 * body before sending it.
 */
package com.evtatix.net;

import android.content.Context;

import com.evtatix.common.util.JsonUtil;
import com.evtatix.common.util.LocalStore;
import com.evtatix.common.util.NetUtil;
import com.evtatix.core.AppConfig;
import com.evtatix.core.PrefUtil;
import com.evtatix.entity.ClientAccount;
import com.evtatix.entity.Fields;
import com.evtatix.entity.ServiceDate;
import com.evtatix.jni.JNI;
import com.evtatix.tools.LogUtil;
import com.evtatix.tools.SdkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 所有与服务器通讯的关键步骤
 */
public class ServerConnector {

    private String TAG = "ServerConnect";
    /**
     * Every request method in this class posts through this helper's postData.
     */
    public HttpClientHelper client = null;
    /**
     * Supplies every endpoint URL; the singleton is fetched when the connector is constructed.
     */
    private JNI jni = JNI.getInstance();

    public ServerConnector() {
        client = new HttpClientHelper();
    }

    /**
     * 获取 激活的 相关数据
     */
    public ServiceDate getActivate(String paramsJson) {

        // paramsJson is sent as given while the reply is decrypted before parsing; the log shows
        // the raw reply, before decryption.
        String returnString = client.postData(true, jni.getActivateURL(), paramsJson);
        String decrypted = SdkUtils.decryptWithJni(returnString);
        LogUtil.e(TAG, "getActivate 服务器返回来的数据 ： " + returnString);
        return JsonUtil.fromJson(decrypted, ServiceDate.class);
    }
    
    
    /**
     * 更新帐号权限，获取服务器响应的帐号数据，存本地文件数据库
     */
    public void updateLocalAccount(Context context, String paramsJson) {

        // Unlike most requests here, the body is encrypted before it is sent.
        String returnString = client.postData(true, jni.getAccountUpdateURL(), SdkUtils.encryptWithJni(paramsJson));
        LogUtil.e(TAG, "getAccountUpdate 服务器返回来的数据 ： " + returnString);
        // Stays false unless a non-empty reply decrypts to data that passes checkAccountData and
        // saveLocalAccounts reports success; any exception on the way, such as a null account
        // version, leaves it false.
        boolean result = false;
        if (returnString != null && !"".equals(returnString)) {
            try {
                returnString = SdkUtils.decryptWithJni(returnString);
                if (returnString != null && !"".equals(returnString)) {
                    ServiceDate item = JsonUtil.fromJson(returnString, ServiceDate.class);
                    if (checkAccountData(context, item)) {
                        Fields fields = item.getFields();
                        // The version is stored before the accounts are saved, so it changes even
                        // when the save then fails.
                        String ver = fields.getAccountVersion().toString().trim();
                        LogUtil.e(TAG, "本地权限数据版本号 ： " + ver + "/" + fields.getClientAccountList().size());
                        PrefUtil.putString(context, "clientAccountsVersion", ver);
                        result = this.saveLocalAccounts(item, context);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The event is recorded on every call, success or not, with the current time both in its
        // data and as its timestamp.
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("UpdateLocalAccountTime", NetUtil.getCurrentTime());
        if (result) {
            dataMap.put("UpdateLocalAccount", "success");
        } else {
            dataMap.put("UpdateLocalAccount", "fail");
        }
        SdkUtils.saveEvent(context, "UpdateLocalAccount", dataMap, NetUtil.getCurrentTime());
    }
    
    /**
     * Accepts only status "1" or "0" with a non-null account list. Either of those statuses also
     * clears the accountUpdate flag and stores the current time in milliseconds, even when fields
     * or the list are null and false is returned; other statuses write nothing.
     */
    public boolean checkAccountData(Context context, ServiceDate item) {

        boolean isAcValid = false;
        if (item != null && item.getStatus() != null) {
            if ("1".equals(item.getStatus()) || "0".equals(item.getStatus())) {
                PrefUtil.putBoolean(context, "accountUpdate", false);
                PrefUtil.putString(context, "KEY_UPDATE_LAST_TIME", String.valueOf((System.currentTimeMillis())));
                Fields fields = item.getFields();
                if (fields != null) {
                    if (fields.getClientAccountList() != null) {
                        isAcValid = true;
                    }
                }
            }
        }

        return isAcValid;
    }
    
    
    /**
     * 保存本地帐号数据到文件，按Apid分类
     */
    public boolean saveLocalAccounts(ServiceDate result, Context ctx) {
        // Accounts are split by apid 1 to 7, each group saved under its own key
        // localAccount_<apid>; the list named l8S holds apid 1. Entries with any other apid are
        // dropped, and no save is made for a group that stays empty.
        LocalStore store = new LocalStore(ctx, AppConfig.DB_PATH);
        LogUtil.e(TAG, "Const.dbPath =" + AppConfig.DB_PATH);

        List<ClientAccount> l8S = new ArrayList<ClientAccount>();
        List<ClientAccount> l7S = new ArrayList<ClientAccount>();
        List<ClientAccount> l3S = new ArrayList<ClientAccount>();
        List<ClientAccount> l6S = new ArrayList<ClientAccount>();
        List<ClientAccount> l2S = new ArrayList<ClientAccount>();
        List<ClientAccount> l4S = new ArrayList<ClientAccount>();
        List<ClientAccount> l5S = new ArrayList<ClientAccount>();

        boolean result1 = false;
        // A failure while grouping is logged and the groups filled so far are still saved below.
        try {
            if (result != null) {
                if (result.getFields().getClientAccountList() != null && result.getFields().getClientAccountList().size() > 0) {

                    for (int i = 0; i < result.getFields().getClientAccountList().size(); i++) {
                        int apid = result.getFields().getClientAccountList().get(i).getApid();
                        if (apid == 1) {
                            l8S.add(result.getFields().getClientAccountList().get(i));
                        }
                        if (apid == 2) {
                            l2S.add(result.getFields().getClientAccountList().get(i));
                        }
                        if (apid == 3) {
                            l3S.add(result.getFields().getClientAccountList().get(i));
                        }
                        if (apid == 4) {
                            l4S.add(result.getFields().getClientAccountList().get(i));
                        }
                        if (apid == 5) {
                            l5S.add(result.getFields().getClientAccountList().get(i));
                        }
                        if (apid == 6) {
                            l6S.add(result.getFields().getClientAccountList().get(i));
                        }
                        if (apid == 7) {
                            l7S.add(result.getFields().getClientAccountList().get(i));
                        }

                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "====出异常了=====" + e.toString());
        }

        // 结果取最后一个非空分组的保存结果
        if (l8S.size() > 0) {
            boolean res = store.save("localAccount_1", SdkUtils.encryptWithJni(JsonUtil.toJson(l8S)));
            if (res) {
                result1 = true;
                LogUtil.e(TAG, "1/" + l8S.size());
            } else {
                result1 = false;
            }
        }
        if (l2S.size() > 0) {
            boolean res = store.save("localAccount_2", SdkUtils.encryptWithJni(JsonUtil.toJson(l2S)));
            if (res) {
                result1 = true;
                LogUtil.e(TAG, "2/" + l2S.size());
            } else {
                result1 = false;
            }
        }
        if (l3S.size() > 0) {
            boolean res = store.save("localAccount_3", SdkUtils.encryptWithJni(JsonUtil.toJson(l3S)));
            if (res) {
                result1 = true;
                LogUtil.e(TAG, "3/" + l3S.size());
            } else {
                result1 = false;
            }
        }
        if (l4S.size() > 0) {
            boolean res = store.save("localAccount_4", SdkUtils.encryptWithJni(JsonUtil.toJson(l4S)));
            if (res) {
                result1 = true;
                LogUtil.e(TAG, "4/" + l4S.size());
            } else {
                result1 = false;
            }
        }
        if (l5S.size() > 0) {

            boolean res = store.save("localAccount_5",  SdkUtils.encryptWithJni(JsonUtil.toJson(l5S)));
            if (res) {
                result1 = true;
                LogUtil.e(TAG, "5/" + l5S.size());
            } else {
                result1 = false;
            }
        }
        if (l6S.size() > 0) {
            boolean res = store.save("localAccount_6", SdkUtils.encryptWithJni(JsonUtil.toJson(l6S)));
            if (res) {
                result1 = true;
                LogUtil.e(TAG, "6/" + l6S.size());
            } else {
                result1 = false;
            }
        }
        if (l7S.size() > 0) {
            boolean res = store.save("localAccount_7",SdkUtils.encryptWithJni(JsonUtil.toJson(l7S)));
            if (res) {
                result1 = true;
                LogUtil.e(TAG, "7/" + l7S.size());
            } else {
                result1 = false;
            }
        }
        return result1;
    }

    /**
     * 获取 登陆 相关数据
     */
    public ServiceDate getUserLogin(String paramsJson) {

        String returnString = client.postData(true, jni.getUserLoginURL(), paramsJson);
        String decrypted = SdkUtils.decryptWithJni(returnString);
        LogUtil.e(TAG, "getUserLogin 服务器返回来的数据 ： " + returnString);
        return JsonUtil.fromJson(decrypted, ServiceDate.class);

    }

    /**
     * 获取 选取帐号 相关数据
     */
    public ServiceDate getApAccount(String paramsJson) {

        String returnString = client.postData(true, jni.getRetriveAccountURL(), paramsJson);
        String decrypted = SdkUtils.decryptWithJni(returnString);
        LogUtil.e(TAG, "getApAccount 服务器返回来的数据 ： " + returnString);
        return JsonUtil.fromJson(decrypted, ServiceDate.class);

    }

    /**
     * 获取 logoff 相关数据
     */
    public ServiceDate logoutClient(String paramsJson) {

        String returnString = client.postData(true, jni.getOfflineURL(), paramsJson);
        String decrypted = SdkUtils.decryptWithJni(returnString);
        LogUtil.e(TAG, "logoutClient 服务器返回来的数据 ： " + returnString);
        return JsonUtil.fromJson(decrypted, ServiceDate.class);

    }

    /**
     * 发送心跳
     */
    public ServiceDate sendHeart(String paramsJson) {

        String returnString = client.postData(true, jni.getSendHeartURL(), paramsJson);
        String decrypted = SdkUtils.decryptWithJni(returnString);
        LogUtil.e(TAG, "sendHeart 服务器返回来的数据 ： " + returnString);
        return JsonUtil.fromJson(decrypted, ServiceDate.class);

    }

    /**
     * 获取 notifyConnect 相关数据
     */
    public ServiceDate getNotifyConnection(String paramsJson) {

        String returnString = client.postData(true, jni.getNotifyConnectionURL(), paramsJson);
        String decrypted = SdkUtils.decryptWithJni(returnString);
        LogUtil.e(TAG, "getNotifyConnectionURL 服务器返回来的数据 ： " + returnString);
        return JsonUtil.fromJson(decrypted, ServiceDate.class);
    }

    /**
     * 上传 AP 信息
     */
    public String upLoadApInfo(String paramsJson) {

        // Returns the decrypted text without parsing it, unlike the other requests here.
        String returnString = client.postData(true, jni.getUpLoadApInfoURL(), paramsJson);
        String decrypted = SdkUtils.decryptWithJni(returnString);
        LogUtil.e(TAG, "upLoadApInfo 服务器返回来的数据 ： " + returnString);
        return decrypted;


    }
    
    /**
     * 获取帐号流量数据
     */
    public ServiceDate getRemainder(String paramsJson) {

        // Encrypts the request body, as updateLocalAccount does; the other requests send
        // paramsJson unencrypted.
        String returnString = client.postData(true, jni.getRemainderURL(), SdkUtils.encryptWithJni(paramsJson));
        String decrypted = SdkUtils.decryptWithJni(returnString);
        LogUtil.e(TAG, "getRemainder 服务器返回来的数据 ： " + returnString);
        return JsonUtil.fromJson(decrypted, ServiceDate.class);
    }
    
    /**
     * 事件上报
     */
    public ServiceDate uploadEvent(String paramsJson) {

        // Logs the raw reply, then decrypts and parses it in one expression.
        String returnString = client.postData(true, jni.getUploadEventURL(), paramsJson);
        LogUtil.e(TAG, "uploadEvent 返回来的数据 ：" + returnString);
        return JsonUtil.fromJson(SdkUtils.decryptWithJni(returnString), ServiceDate.class);
    }
    

}
