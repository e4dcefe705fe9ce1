/*
 * URL-encodes text in UTF-8 and guesses a file's charset from its first two bytes, falling back to
 * GBK. encode and getDefaultCharset share the single UTF-8 constant.
 */
package com.fenbelor.kuaishanglib.util;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import de.blinkt.openvpn.files.IoUtils;

/**
 * 字符编码帮助函数。
 */
public class TextEncoding {

    /**
     * 默认字符集。
     */
    private static final String DEFAULT_CHARSET = "UTF-8";

    /**
     * 日志使用的字符串。
     */
    private static final String TAG = TextEncoding.class.getSimpleName();

    /**
     * 对字符串进行UTF-8的URL编码。
     *
     * @param url 要处理的字符串。
     * @return URL编码后的内容，为空或出错时返回空字符串。
     */
    public static String encode(String url) {
        String encodedUrl = "";

        if (!TextUtils.isEmpty(url)) {
            try {
                // URLEncoder turns spaces into '+' and escapes non-ASCII characters as UTF-8
                // percent sequences.
                encodedUrl = URLEncoder.encode(url, getDefaultCharset());
            } catch (UnsupportedEncodingException e) {
                Logger.logThrowable(e);
            }
        }

        return encodedUrl;
    }

    /**
     * 获取默认字符编码。
     *
     * @return 要使用的字符编码名称。
     */
    public static String getDefaultCharset() {
        return DEFAULT_CHARSET;
    }

    /**
     * 根据文件开头的两个字节检测文本文件的编码。
     *
     * @param fileName 文件的文件名。
     * @return 检测到的编码字符集，否则返回GBK。
     */
    public static String detectFileCharset(String fileName) {
        BufferedInputStream bin = null;
        String charset;
        int code = 0;

        try {
            bin = new BufferedInputStream(new FileInputStream(fileName));
            // The first byte goes into the high 8 bits and the second into the low 8. A file that
            // fails to open leaves code at 0. An empty file gives -1<<8 plus -1 = -257. Either way
            // the result is GBK.
            code = bin.read() << 8;
            code += bin.read();
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            IoUtils.closeQuietly(bin);
        }

        // 0xefbb is the start of the UTF-8 byte-order mark, 0xfffe the little-endian mark,
        // reported as "Unicode", and 0xfeff the big-endian mark.
        switch (code) {
            case 0xefbb:
                //UTF-8
                charset = "UTF-8";
                break;
            case 0xfffe:
                //Unicode
                charset = "Unicode";
                break;
            case 0xfeff:
                //UTF-16BE
                charset = "UTF-16BE";
                break;
            default:
                charset = "GBK";
                break;
        }

        return charset;
    }

    private TextEncoding() {
        // 工具类，不允许实例化。
    }
}
