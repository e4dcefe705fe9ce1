package com.fenbelor.kuaishanglib.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 字符串帮助函数。字节与十六进制的互转由 de.blinkt.openvpn.files.StringUtils 完成。
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * 按默认字符集(UTF-8)取字节。
     */
    public static byte[] toBytes(String str) {
        return de.blinkt.openvpn.files.StringUtils.getUtf8Bytes(str);
    }

    /**
     * 两位一字节，大写输出。
     */
    public static String bytesToHex(byte[] bytes) {
        return de.blinkt.openvpn.files.StringUtils.bytesToHex(bytes);
    }

    /**
     * 空字符串返回 null。
     */
    public static byte[] hexToBytes(String hex) {
        return de.blinkt.openvpn.files.StringUtils.hexToBytes(hex);
    }

    /**
     * 对字符串进行UTF-8的URL解码，与 TextEncoding.encode 相对。
     *
     * @return 解码后的内容；为空时原样返回，内容不是合法的URL编码时记录日志并原样返回。
     */
    public static String decodeUrl(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        try {
            return URLDecoder.decode(str, TextEncoding.getDefaultCharset());
        } catch (UnsupportedEncodingException e) {
            Logger.logThrowable(e);
        } catch (IllegalArgumentException e) {
            Logger.logThrowable(e);
        }
        return str;
    }

    private StringUtils() {
    }
}
