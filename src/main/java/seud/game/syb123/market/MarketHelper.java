package seud.game.syb123.market;

import android.os.Environment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import seud.game.syb123.util.LogUtils2;

public final class MarketHelper {
    private MarketHelper() {
    }

    private static final MarketHelper INSTANCE = new MarketHelper();

    public static MarketHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Resolved once, when the class loads.
     */
    private static final String downloadDir = Environment.getExternalStorageDirectory() + "/syb_market_download";

    /**
     * Builds "?k1=v1&k2=v2" in the map's iteration order, with values form-encoded as UTF-8. For
     * example, {q:"a b"} gives "?q=a+b". An empty map yields "".
     */
    public static String toQueryString(Map<String, String> map) {
        StringBuffer sb = new StringBuffer();
        sb.append("?");
        for (String key : map.keySet()) {
            sb.append(key);
            sb.append("=");
            try {
                sb.append(URLEncoder.encode(map.get(key), "utf-8"));
            } catch (UnsupportedEncodingException ex) {
                LogUtils2.error(String.format("utf-8编码错误：%s", map.get(key)), ex);
                sb.append(map.get(key));
            }
            sb.append("&");
        }
        // Cuts the trailing "&". With no entries it cuts the lone "?" instead.
        String s = sb.substring(0, sb.length() - 1);
        return s;
    }

    public String getDownloadDir() {
        return downloadDir;
    }
}
