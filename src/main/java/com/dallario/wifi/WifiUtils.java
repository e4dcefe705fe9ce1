/*
 * Static helpers shared by the Wi-Fi request code. mapResultCode turns a DkfResponse status string
 * into an integer result code, and getResultMessage turns that integer into display text, so the
 * two are normally called in that order. md5Hex produces the uppercase hex digests that the
 * request classes return from sign, and currentTimestamp produces formatted local time text. The
 * preference helpers read and write strings in one private preferences file, where a null value
 * means the key is absent. isInternetReachable makes a blocking HTTP request, so it belongs off
 * the UI thread.
 */
package com.dallario.wifi;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;

import com.dallario.wifi.request.DkfResponse;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import com.jalsavel.content.ServerSettings;

/**
 * 某些工具函数
 */
public class WifiUtils implements ServerConfig {

    /**
     * Holds only static members; the private constructor keeps the class from being instantiated.
     */
    private WifiUtils() {
    }

    /**
     * 将服务器返回的状态码转换为结果码
     */
    static int mapResultCode(String code) {
        // Any code that no test below matches falls through to 1, the generic unstable-network
        // result. A null code also lands here and never throws, because each test calls equals on
        // the constant. Example: "0004" becomes 10 and "0019" becomes 32.
        int result = 1;
        if (DkfResponse.CODE_SUCCESS.equals(code)) {
            result = 0;
        } else if (DkfResponse.CODE_0001.equals(code)) {
            result = 7;
        } else if (DkfResponse.CODE_0009.equals(code)) {
            result = 8;
        } else if (DkfResponse.CODE_0003.equals(code)) {
            result = 9;
        } else if (DkfResponse.CODE_0004.equals(code)) {
            result = 10;
        } else if (DkfResponse.CODE_0005.equals(code)) {
            result = 11;
        } else if (DkfResponse.CODE_0006.equals(code)) {
            result = 12;
        } else if (DkfResponse.CODE_0007.equals(code)) {
            result = 13;
        } else if (DkfResponse.CODE_0020.equals(code)) {
            result = 21;
        } else if (DkfResponse.CODE_0021.equals(code)) {
            result = 22;
        } else if (DkfResponse.CODE_0012.equals(code)) {
            result = 23;
        } else if (DkfResponse.CODE_0010.equals(code)) {
            result = 24;
        } else if (DkfResponse.CODE_0011.equals(code)) {
            result = 25;
        } else if (DkfResponse.CODE_0013.equals(code)) {
            result = 26;
        } else if (DkfResponse.CODE_0014.equals(code)) {
            result = 27;
        } else if (DkfResponse.CODE_0015.equals(code)) {
            result = 28;
        } else if (DkfResponse.CODE_0016.equals(code)) {
            result = 29;
        } else if (DkfResponse.CODE_0002.equals(code)) {
            result = 30;
        } else if (DkfResponse.CODE_0008.equals(code)) {
            result = 31;
        } else if (DkfResponse.CODE_0019.equals(code)) {
            result = 32;
        }
        return result;
    }

    /**
     * 返回错误描述文字
     */
    static String getResultMessage(int resultCode) {
        // The default equals the case 1 text, so a code without a case gets the generic message;
        // that covers negatives, 37 to 49 and anything above 50. Case order does not matter: 10
        // appears after 17, but a switch matches by value. Example: mapResultCode("0004") gives
        // 10, which selects the maximum-terminals text here.
        String message = "网络信号不稳定";
        switch (resultCode) {
            case 0:
                message = "操作成功";
                break;
            case 1:
                message = "网络信号不稳定";
                break;
            case 2:
                message = "GPRS不能打开";
                break;
            case 3:
                message = "GPRS连接超时";
                break;
            case 4:
                message = "当前ChinaNet 热点信号强度太弱";
                break;
            case 5:
                message = "正在连接中，稍后重试";
                break;
            case 6:
                message = "当前没有ChinaNet热点或热点信号强度太弱";
                break;
            case 7:
                message = "DKF 开卡失败或其他错误";
                break;
            case 8:
                message = "DKF 未订购套餐";
                break;
            case 9:
                message = "DKF 账号已用完";
                break;
            case 11:
                message = "DKF 超过最大连接应用数";
                break;
            case 12:
                message = "DKF 会员已存在，不需要重复注册";
                break;
            case 13:
                message = "DKF 时间格式不正确";
                break;
            case 14:
                message = "DKF 激活失败";
                break;
            case 15:
                message = "正在断开连接，稍后重试";
                break;
            case 16:
                message = "连接超时";
                break;
            case 17:
                message = "当前手机为飞行模式";
                break;
            case 10:
                message = "DKF 超过最大连接终端数";
                break;
            case 18:
                message = "需要先进行手机短信验证";
                break;
            case 19:
                message = "当前热点故障";
                break;
            case 20:
                message = "正常使用Wifi中，无需重新登陆";
                break;
            case 21:
                message = "TCJTZTDG!";
                break;
            case 22:
                message = "TCTZDG!";
                break;
            case 23:
                message = "该会员超过最大使用时间!";
                break;
            case 24:
                message = "应用厂商不允许开卡！";
                break;
            case 25:
                message = "试用期的终端数已经过期!";
                break;
            case 26:
                message = "电信开卡失败!";
                break;
            case 27:
                message = "从卡池获取卡号失败!";
                break;
            case 28:
                message = "试用期的终端数已经过期!";
                break;
            case 29:
                message = "客户端没有激活!";
                break;
            case 30:
                message = "该会员无效或套餐已经过期!";
                break;
            case 31:
                message = "会员订单已存在!";
                break;
            case 32:
                message = "无需求继续发送心跳!";
                break;
            case 33:
                message = "请使用GPRS方式连接!";
                break;
            case 34:
                message = "网络中断";
                break;
            case 35:
                message = "当前卡号已过期";
                break;
            case 36:
                message = "请删除WIFI配置";
                break;
            case 50:
                message = "登录电信服务器失败";
                break;
        }

        return message;
    }

    /**
     * 获得当前时间
     */
    public static String currentTimestamp() {
        // Uses the current system clock, formatted in the device's default time zone.
        Date date = new Date();
        return formatTimestamp(date);
    }

    /**
     * 时间格式化
     */
    private static String formatTimestamp(Date date) {
        // The pattern gives year-month-day, a space, then hour, minute and second as two-digit
        // fields; kk selects the hour-of-day field rather than the 12-hour h.
        return formatWithPattern("yyyy-MM-dd kk:mm:ss", date);
    }

    /**
     * 时间格式化
     */
    private static String formatWithPattern(String pattern, Date date) {
        // Goes through android.text.format.DateFormat rather than java.text, and converts the
        // returned CharSequence to a String.
        return DateFormat.format(pattern, date).toString();
    }

    /**
     * 计算字符串MD5并返回大写16进制字符串
     */
    public static String md5Hex(String str) {
        // Stays empty if MD5 or UTF-8 is unavailable, because both checked exceptions are
        // swallowed. A null str is not caught and throws NullPointerException from getBytes.
        String returnValue = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(str.getBytes("UTF-8"));
            byte[] md5Bytes = digest.digest();
            StringBuffer hexValue = new StringBuffer();
            for (int i = 0; i < md5Bytes.length; i++) {
                // Masking with 0xff turns the signed byte into 0..255; for example, byte -1
                // becomes 255 and prints as ff rather than as a negative value.
                int val = ((int) md5Bytes[i]) & 0xff;
                // Values below 16 print as a single hex digit, so a leading 0 is added (10 becomes
                // 0a). Each byte therefore contributes two characters, giving 32 characters for
                // the 16-byte MD5.
                if (Integer.toHexString(val & 0xff).length() == 1) {
                    hexValue.append("0").append(Integer.toHexString(val & 0xff));
                } else {
                    hexValue.append(Integer.toHexString(val & 0xff));
                }
            }
            // Uppercased with the default locale, so the letters a to f come out as A to F in the
            // returned digest.
            returnValue = hexValue.toString().toUpperCase(
                    Locale.getDefault());
        } catch (NoSuchAlgorithmException e) {
        } catch (UnsupportedEncodingException e) {
        }

        return returnValue;
    }

    /**
     * 设置本地存储
     */
    public static void putPrefString(Context con, String name, String value) {
        // A null value deletes the key instead of storing it, so getPrefString returns null for
        // both never-set and cleared keys. commit writes synchronously before returning.
        if (value != null) {
            WifiUtils.getPrefs(con).edit().putString(name, value)
                    .commit();
        } else {
            WifiUtils.getPrefs(con).edit().remove(name)
                    .commit();
        }
    }

    /**
     * 获得本地存储
     */
    public static String getPrefString(Context con, String name) {
        // A missing key returns null, the same result that putPrefString leaves after a null
        // value.
        return WifiUtils.getPrefs(con).getString(name,
                null);
    }

    /**
     * 得到Preference
     */
    private static SharedPreferences getPrefs(Context con) {
        // Every helper uses this one file name with MODE_PRIVATE, so all keys share a single
        // namespace readable only by this app.
        return con.getSharedPreferences("chinanet_wifi",
                Context.MODE_PRIVATE);
    }

    /**
     * 是否为空字符串
     */
    public static boolean isEmpty(String str) {
        // Null and zero-length strings count as empty; a string of spaces does not.
        return str == null || str.length() == 0;
    }


    /**
     * 检查是否联网
     */
    public static boolean isInternetReachable() {
        // The probe address goes through ServerSettings.resolve before the GET is built.
        HttpGet req = new HttpGet(ServerSettings.resolve("http://www.baidu.com"));
        // A new client is created for each call, and its connection manager is shut down in
        // finally, so nothing is reused between calls.
        HttpClient client = new DefaultHttpClient();
        String html = "";
        try {
            // Sets the connection timeout to 10 seconds; the value is in milliseconds.
            client.getParams().setParameter("http.connection.timeout", 10000);
            HttpResponse response = client.execute(req);
            // Reachable means status 200 and a body containing the expected marker text. A 200
            // response with other content, such as a login page, returns false.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                html = EntityUtils.toString(response.getEntity());
                if (html.contains("baidu")) {
                    return true;
                }
            }
        } catch (Exception e) {
        } finally {
            client.getConnectionManager().shutdown();
        }
        // Reached for a non-200 status, a missing marker or any exception, all of which are
        // reported as unreachable.
        return false;
    }
}
