/*
 * Static string helpers: formatting durations and numbers, taking extensions and file names from
 * paths, mapping between extensions and MIME types through Android's MimeTypeMap, building URL
 * query strings, and converting between bytes and hex. Methods share no state; buildQuery and
 * getUtf8Bytes rely on TextEncoding for URL encoding and the UTF-8 charset name.
 */
package de.blinkt.openvpn.files;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import de.blinkt.openvpn.core.VpnStatus;

import java.io.UnsupportedEncodingException;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Map;

public class StringUtils {
    public static final String EXT_APK = "apk";
    public static final String EXT_DOC = "doc";
    public static final String EXT_DOCX = "docx";
    public static final String EXT_PDF = "pdf";
    public static final String EXT_PPT = "ppt";
    public static final String EXT_PPTX = "pptx";
    public static final String EXT_XLS = "xls";
    public static final String EXT_XLSX = "xlsx";
    public static final String EXT_TXT = "txt";
    public static final String EXT_XML = "xml";
    public static final String EXT_LOG = "log";
    public static final String EXT_ZIP = "zip";

    private StringUtils() {

    }

    public static String formatDuration(long millis) {
        String timeStr = "00:00";
        if (millis < 0) {
            return timeStr;
        }
        // 3,725,000 ms is 3725 s, giving h=1, m=2, s=5 and "01:02:05"; 65,000 ms gives "01:05".
        // Hours are not wrapped, so 90 hours shows as "90:00:00".
        int seconds = (int) (millis / 1000);
        int s = seconds % 60;
        int m = seconds / 60 % 60;
        int h = seconds / 3600;
        if (h == 0) { // 显示00:00的格式
            timeStr = String.format(Locale.SIMPLIFIED_CHINESE, "%02d:%02d", m, s);
        } else { // 显示 00:00:00的格式
            timeStr = String.format(Locale.SIMPLIFIED_CHINESE, "%02d:%02d:%02d", h, m, s);
        }
        return timeStr;
    }

    public static String getFileExtension(String fileName) {
        String ext = "";
        if (fileName != null && fileName.length() > 0) {
            int index = fileName.lastIndexOf('.');
            // Uses the last dot and lowercases with Locale.ROOT: "a.tar.GZ" gives "gz", "name."
            // gives "", and ".log" gives "log".
            if (index > -1 && index < fileName.length() - 1) {
                ext = fileName.substring(index + 1).toLowerCase(Locale.ROOT);
            }
        }
        return ext;
    }

    public static boolean isBlank(final CharSequence cs) {
        int strLen;
        if (cs == null || (strLen = cs.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String getMimeType(String fileExt) {
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        // MimeTypeMap returns null for extensions it does not know.
        String type = mime.getMimeTypeFromExtension(fileExt);
        return type;
    }

    public static String getMimeTypeFromPath(String path) {
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        String ext = getFileExtension(path);
        String type = mime.getMimeTypeFromExtension(ext);
        return type;
    }

    public static String getExtensionFromMime(String mimeType) {
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        String type = mime.getExtensionFromMimeType(mimeType);
        return type;
    }

    public static String getExtensionFromUrl(String url) {
        String type = MimeTypeMap.getFileExtensionFromUrl(url);
        return type;
    }

    public static String getFileNameFromPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "noname";
        } else {
            //判断是否是window路径
            if (path.contains("\\")) {
                // Any backslash makes it split on the last backslash only, so "C:\dir\a.txt" gives
                // "a.txt"; otherwise the text after the last "/" is returned, or the whole path if
                // it has none.
                return path.substring(path.lastIndexOf("\\") + 1);
            } else {
                return path.substring(path.lastIndexOf("/") + 1);
            }
        }
    }

    /***
     * 获取文件名（包含后缀）
     */
    public static String getFileNameFromUnixPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "noname";
        } else {
            return path.substring(path.lastIndexOf("/") + 1);
        }
    }

    /**
     * return the simple class name
     */
    public static String simpleClassName(String className) {
        // "a.b.Outer$Inner" has its last dot before "Outer" and its first "$" after it, giving
        // "Outer"; a name without "$" runs to its end.
        int i = className.lastIndexOf(".");
        int j = className.indexOf("$");
        return className.substring(i + 1, j == -1 ? className.length() : j);
    }

    public static String getClassSimpleName(String className) {

        return simpleClassName(className);
    }

    public static String formatNumber(double value, int digits) {
        // Uses the default locale's grouping and rounding, so formatNumber(1234.5678, 2) gives
        // "1,234.57" under an English locale.
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(digits);
        return format.format(value);
    }

    /**
     * @param flag   是否需要生成?
     */
    public static String buildQuery(Map<String, String> params, boolean flag) {
        if (params != null) {
            StringBuffer buffer = new StringBuffer();
            int idx = 0;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null keys are skipped without touching separators, since idx counts only written
                // pairs: "?" (when flag is set) precedes the first and "&" each later one. In
                // iteration order, {a=1, b="x y"} with flag gives "?a=1&b=x+y"; a null or empty
                // value yields just "a=".
                if (entry.getKey() == null) {
                    continue;
                } else {
                    if (idx == 0) {
                        if (flag) {
                            buffer.append("?");
                        }
                    } else {
                        buffer.append("&");
                    }
                    idx++;

                    buffer.append(entry.getKey()).append("=");
                    if (entry.getValue() == null) {
                        buffer.append("");
                    } else {
                        buffer.append(TextEncoding.encode(entry.getValue()));
                    }
                }
            }
            return buffer.toString();
        } else {
            return "";
        }
    }

    public static byte[] getUtf8Bytes(String text) {
        byte[] rawRequestBytes = null;
        try {
            // take bytes for correct UTF-8 invoke
            rawRequestBytes = text.getBytes(TextEncoding.getDefaultCharset());
        } catch (UnsupportedEncodingException e) {
            VpnStatus.logError(e.getMessage());
        }
        return rawRequestBytes;
    }

    @SuppressLint("DefaultLocale")
    public static String bytesToHex(byte[] hashInBytes) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < hashInBytes.length; i++) {
            // Masking with 0xff maps negative bytes to 0..255, and single digits get a leading
            // zero, so {0x0A, (byte) 0xFF} gives "0AFF".
            String hex = Integer.toHexString(0xff & hashInBytes[i]);
            if (hex.length() == 1) sb.append('0');
            sb.append(hex.toUpperCase());
        }
        return sb.toString();
    }

    public static byte[] hexToBytes(String hex) {
        if (hex.length() < 1)
            return null;
        else {
            // Reads digit pairs: an odd length drops the last character, empty input gives null,
            // and a non-hex digit throws NumberFormatException. "0AFF" gives {10, -1}.
            byte[] result = new byte[hex.length() / 2];// 根据字符串的长度创建字节数组

            for (int i = 0; i < hex.length() / 2; i++) {
                int high = Integer.parseInt(hex.substring(i * 2, i * 2 + 1), 16);
                int low = Integer.parseInt(hex.substring(i * 2 + 1, i * 2 + 2), 16);
                result[i] = (byte) (high * 16 + low);
            }
            return result;
        }
    }

}
