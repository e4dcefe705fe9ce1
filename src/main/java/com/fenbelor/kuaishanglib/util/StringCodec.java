/*
 * Static helpers that hash, Base64-encode, gzip and join strings. Most failures are logged and
 * answered with null or an empty string rather than thrown. The methods share no state beyond the
 * log tag. md5 and sha1 return lowercase hex digests. gzipCompress returns raw bytes, while
 * gzipDecompress takes a string in which each char carries one byte. concatSortedParams builds a
 * key-sorted string that ends with a secret.
 */
package com.fenbelor.kuaishanglib.util;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 包含了字符串的各类编码/解码函数。
 */
public class StringCodec {

    /**
     * 日志使用的字符串。
     */
    private static final String TAG = StringCodec.class.getSimpleName();

    private StringCodec() {
        // 工具类，不允许实例化。
    }

    /**
     * sha1哈希函数。
     *
     * @param value 要哈希的内容。
     * @return 字符串内容的sha1形式
     */
    public static String sha1(String value) {
        try {
            MessageDigest md = MessageDigest.getInstance("sha1");
            // The default charset is used here, while md5 uses UTF-8, so non-ASCII input can hash
            // differently between the two. A null value throws inside the try and is logged, and
            // the method returns null.
            md.update(value.getBytes());
            BigInteger hash = new BigInteger(1, md.digest());
            // The digest is read as a positive number. %040x pads it to 40 hex digits, because a
            // digest starting with zero bytes would otherwise print shorter.
            return String.format("%040x", hash);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }

        return null;
    }

    /**
     * md5哈希函数。
     *
     * @param value 要进行经过UTF-8编码的md5哈希内容。
     * @return 字符串内容的md5形式
     */
    public static String md5(String value) {
        // Null or empty input returns "" rather than the digest of the empty string.
        if (TextUtils.isEmpty(value)) {
            return "";
        }

        MessageDigest algorithm;

        byte[] digest;
        try {
            algorithm = MessageDigest.getInstance("MD5");
            algorithm.update(value.getBytes("UTF-8"));
            digest = algorithm.digest();

            StringBuffer hexString = new StringBuffer("");
            int b;
            for (int i = 0; i < digest.length; i++) {
                b = digest[i];
                // Each signed byte is mapped into 0 to 255 and padded below 16, so 0x0f gives "0f"
                // and the full result is always 32 characters.
                if (b < 0) {
                    b += 256;
                }

                if (b < 16) {
                    hexString.append("0");
                }
                hexString.append(Integer.toHexString(b));
            }
            return hexString.toString();
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }

        return "";
    }

    /**
     * 对字符串进行Base64编码。
     *
     * @param url 要进行Base64编码的字符串。
     * @return 经过Base64编码的字符串，为空或出错时返回null。
     */
    public static String base64Encode(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                //UTF-8是所使用的编码
                byte[] bytes = url.getBytes("UTF-8");

                // Base64.DEFAULT wraps the output every 76 characters and ends it with a newline,
                // so the returned text contains line breaks.
                return new String(Base64.encode(bytes, 0, bytes.length, Base64.DEFAULT), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, e.getMessage());
            }
        }
        return null;
    }

    /**
     * 对经过Base64编码的字符串进行解码。
     *
     * @param value 要进行Base64解码的值。
     * @return Base64解码后的值，否则返回null。
     */
    public static String base64Decode(String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                byte[] bytes = value.getBytes("UTF-8");
                // Input that is not valid Base64 makes decode throw IllegalArgumentException. Only
                // UnsupportedEncodingException is caught here, so that error reaches the caller.
                return new String(Base64.decode(bytes, 0, bytes.length, Base64.DEFAULT), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, e.getMessage());
            }
        }

        return null;
    }

    /**
     * 对要压缩的内容进行GZIP。
     *
     * @param value 要压缩的内容。
     * @return 给定内容的GZIP。
     */
    public static byte[] gzipCompress(String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                GZIPOutputStream gos = new GZIPOutputStream(baos);
                gos.write(value.getBytes("UTF-8"));
                // Closing the gzip stream writes the trailer, so the bytes must be taken after
                // close; taken earlier, the output would be incomplete.
                gos.close();
                byte[] compressed = baos.toByteArray();
                baos.flush();
                baos.close();
                return compressed;
            } catch (Exception ex) {
                Log.e(TAG, ex.getMessage());
            }
        }

        return null;
    }

    /**
     * 对GZIP压缩的字符串进行解压缩。
     *
     * @param value 要解压缩的值，每个字符是一个压缩字节（ISO-8859-1）。
     * @return 解压后获取的内容。
     */
    public static String gzipDecompress(String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                byte[] decompressed;
                // ISO-8859-1 maps each char from 0 to 255 back to exactly one byte. The compressed
                // data therefore survives only if the string was built from the bytes with the
                // same charset.
                byte[] buffer = value.getBytes("ISO-8859-1");
                ByteArrayInputStream bis = new ByteArrayInputStream(buffer);
                GZIPInputStream gis = new GZIPInputStream(bis);
                byte[] bs = new byte[8192];
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                while (true) {
                    // The loop reads until -1 marks the end of the stream, and the collected bytes
                    // are then decoded as UTF-8.
                    int n = gis.read(bs, 0, 8192);
                    if (n == -1) {
                        break;
                    }
                    bos.write(bs, 0, n);
                }
                gis.close();
                bos.flush();
                decompressed = bos.toByteArray();
                bos.close();
                return new String(decompressed, "UTF-8");
            } catch (Exception ex) {
                // Input without a valid gzip header makes the GZIPInputStream constructor throw;
                // the error is logged and null is returned.
                Log.e(TAG, ex.getMessage());
            }
        }

        return null;
    }

    /**
     * 读取映射中的键值，并将其连接成一个字符串。
     *
     * @param secret 附加到连接结果末尾的内容。
     * @param params 要按键排序连接的参数映射。
     * @return 按键排序连接后的字符串。
     */
    public static String concatSortedParams(String secret, Map<String, String> params) {
        // Keys are sorted in case-sensitive String order, and each key is followed directly by its
        // value, with no separator. For example {b=2, a=1} with secret s gives "a1b2s". A null
        // value is appended as "null".
        String[] keysArray = new String[params.keySet().size()];
        String[] keys = params.keySet().toArray(keysArray);
        Arrays.sort(keys);

        StringBuffer concated = new StringBuffer();
        for (String key : keys) {
            concated.append(key);
            concated.append(params.get(key));
        }
        concated.append(secret);

        return concated.toString();
    }
}
