/*
 * URL-encodes strings as UTF-8 and guesses a text file's charset from its first two bytes.
 * detectCharset falls back to "GBK" whenever those bytes match none of its three byte order marks,
 * including when the file cannot be read.
 */
package com.fenbelor.jalsavel.util;

import android.text.TextUtils;

import seud.game.syb123.util.IoUtils;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EncodingUtils {

    private static final String TAG = EncodingUtils.class.getSimpleName();
    private static final String CHARSET_UTF8 = "UTF-8";

    /**
     * Null or empty input, and an unsupported charset, both give "".
     */
    public static String encode(String encodeStr) {
        if (TextUtils.isEmpty(encodeStr))
            return "";
        try {
            return URLEncoder.encode(encodeStr, getDefaultCharset());
        } catch (UnsupportedEncodingException e) {
            Logger.logThrowable(e);
            return "";
        }
    }

    public static String getDefaultCharset() {
        return CHARSET_UTF8;
    }

    public static String detectCharset(String filename) {
        String charset = null;
        BufferedInputStream bis = null;
        int head = 0;
        try {
            bis = new BufferedInputStream(new FileInputStream(filename));
            // the first two bytes of the file, read as a byte order mark
            head = (bis.read() << 8) + bis.read();
        } catch (Exception e) {
            Logger.logError(TAG, e);
        } finally {
            IoUtils.closeQuietly(bis);
        }
        // A UTF-8 file with a byte order mark starts EF BB, so head is 0xEFBB. If opening fails,
        // head stays 0. For a file with fewer than two bytes, read returns -1 at the end, giving
        // (-1 << 8) + -1 = -257. Both of these fall to GBK.
        switch (head) {
            case 0xefbb:
                charset = "UTF-8";
                break;
            case 0xfffe:
                charset = "Unicode";
                break;
            case 0xfeff:
                charset = "UTF-16BE";
                break;
            default:
                charset = "GBK";
        }
        return charset;
    }

    /**
     * Private, so the class is used only through its static methods.
     */
    private EncodingUtils() {
    }
}
