/*
 * URL-encodes strings as UTF-8 and guesses a text file's charset from its first two bytes.
 */
package de.blinkt.openvpn.files;

import android.text.TextUtils;

import de.blinkt.openvpn.core.VpnStatus;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TextEncoding {

    private static final String TAG = TextEncoding.class.getSimpleName();

    private TextEncoding() {
    }

    private static final String CHARSET_NAME = "UTF-8";
    public static String encode(String input) {
        // Null and empty input both give "", as does an unsupported charset, which is also logged.
        if (TextUtils.isEmpty(input)) {
            return "";
        } else {
            try {

                return URLEncoder.encode(input, getDefaultCharset());

            } catch (UnsupportedEncodingException e) {
                VpnStatus.logError(e.getMessage());
            }
            return "";
        }
    }
    /**
     * The one charset name used by encode and StringUtils.getUtf8Bytes.
     */
    public static String getDefaultCharset() {
        return CHARSET_NAME;
    }

    public static String detectEncoding(String path) {
        BufferedInputStream bis = null;
        int p = 0;
        try {
            bis = new BufferedInputStream(new FileInputStream(path));
            // The first two bytes form p big-endian, e.g. EF BB give 0xEFBB; a read error leaves p
            // at 0 and an empty file gives -257, both falling to GBK.
            p = (bis.read() << 8) + bis.read();
        } catch (Exception e) {
            VpnStatus.logError(e.getMessage());
        } finally {
            IoUtils.closeQuietly(bis);
        }
        String code;
        switch (p) {
            case 0xefbb:
                code = "UTF-8";
                break;
            case 0xfffe:
                code = "Unicode";
                break;
            case 0xfeff:
                code = "UTF-16BE";
                break;
            default:
                code = "GBK";
        }

        return code;
    }
}
