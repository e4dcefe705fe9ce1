/*
 * Logs in to a captive web portal over HTTP by sending GET or POST requests and reading back the
 * page. openConnection puts a fresh connection into the shared connection field. Each request
 * method then follows up to maxRedirects 302 responses by hand, reopening each target with GET. On
 * a final 200 it reads the body into lastError. sendDataGet also records baseUrl, indexUrl and
 * baseName, while fetchOptions turns a page's option list into JSON. All methods share connection
 * and lastError, so calls on one instance must not overlap.
 */
package com.evtatix.net;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import com.evtatix.common.util.JsonUtil;
import com.evtatix.tools.LogUtil;
import com.evtatix.tools.SdkUtils;
import com.jalsavel.content.ServerSettings;

/**
 * 联通认证http客户端
 * 
 */
public class PortalHttpClient {

    /**
     * The current connection: each openConnection call replaces it, and the request methods and
     * closeQuietly act on whatever it holds at that moment.
     */
    private HttpURLConnection connection;

    String logTag = "UnicomHttp";

    /**
     * Cleared to null when each request starts and set to the page text on a 200; sendDataPost's
     * failure path may replace it with a fixed message.
     */
    private String lastError = null; // 最后一次的响应内容或网络异常

    public String baseUrl = null; // 最后响应地址的协议、主机与端口

    /**
     * Caps the 302 hops per request; with 5, a sixth 302 ends the loop with code 302, so the call
     * reports failure.
     */
    private int maxRedirects = 5;

    public String baseName = null; // 联通门户特定重定向参数识别

    /**
     * Built by sendDataGet from the final address's protocol, host and explicit port, plus a fixed
     * index.do path and query.
     */
    public String indexUrl = null;

    /**
     * Connects to the address as rewritten by ServerSettings.resolve, with automatic redirects
     * off, 10-second timeouts and form-encoded headers. Any failure is logged and rethrown as
     * IllegalStateException, which each caller's catch absorbs.
     */
    private void openConnection(boolean useSSL, String url) {
        try {

            if (useSSL) { // 使用自定义的证书与主机名校验
                SSLContext sc = SSLContext.getInstance("TLS");
                sc.init(null, new TrustManager[] { new TrustAllManager() }, new SecureRandom());
                // These set process-wide defaults for HttpsURLConnection, so they also apply to
                // HTTPS connections opened elsewhere after this call.
                HttpsURLConnection.setDefaultSSLSocketFactory(sc
                        .getSocketFactory());
                HttpsURLConnection
                        .setDefaultHostnameVerifier(org.apache.http.conn.ssl.SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
                connection = (HttpURLConnection) new URL(ServerSettings.resolve(url))
                        .openConnection();
            } else {
                connection = (HttpURLConnection) new URL(ServerSettings.resolve(url)).openConnection();
            }
            // The static setter only affects connections created later; the instance call below
            // covers this one, so 302 responses reach the manual redirect loops.
            HttpURLConnection.setFollowRedirects(false);// 禁止重定向
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setReadTimeout(10 * 1000); // 10秒超时
            connection.setConnectTimeout(10 * 1000);
            connection.setRequestProperty("Accept-Charset", "UTF-8");
            connection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            connection.setRequestProperty("User-Agent",
                    "Chinaunicom /1.0 (Wlan Client;iOS4.1)");
            connection.setInstanceFollowRedirects(false);// 禁止重定向
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.e(logTag, ex.toString());
            throw new IllegalStateException(ex);
        }
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Returns true only when the chain ends in 200 and the whole body has been read into
     * lastError. A non-302 error status, running out of redirects, or any exception returns false.
     */
    public boolean sendDataGet(boolean useSSL, String url) {
        BufferedReader bi = null;
        String line = "";
        StringBuffer buffer = new StringBuffer();
        boolean isSuccess = false;
        try {
            openConnection(useSSL, url);
            connection.setRequestMethod("GET");
            connection.connect();

            lastError = null;
            int code = connection.getResponseCode();
            int redirects = 0;
            if (redirects < maxRedirects) {// 支持重定向
                while (code != HttpURLConnection.HTTP_OK && redirects < maxRedirects) {
                    if (code == HttpURLConnection.HTTP_MOVED_TEMP) {
                        String location = connection.getHeaderField("Location");
                        redirects++;
                        // indexOf > 0 needs '#?' after the first character; a Location without it
                        // keeps the earlier baseName.
                        if (location.indexOf("#?") > 0) {
                            baseName = location.substring(
                                    location.indexOf("#?") + 2,
                                    location.indexOf("=", location.indexOf("#?")));
                        }
                        LogUtil.debug(logTag, "sendDataGet location=" + location
                                + " basename=" + baseName);
                        connection.disconnect();
                        // Redirect targets are always opened without the SSL setup and fetched
                        // with GET, whatever the first request used.
                        openConnection(false, location);
                        connection.setRequestMethod("GET");
                        connection.connect();
                        code = connection.getResponseCode();
                    } else {
                        break;
                    }
                }
                if (HttpURLConnection.HTTP_OK == code) {
                    // 获取请求的URL地址（jalsavel.server 改写过的地址还原为门户原来的地址，请求时再由 ServerSettings.resolve 改写）
                    String at = connection.getURL().toString(), server = ServerSettings.getServer();
                    URL base = new URL(server != null && at.startsWith(server + "/") ? "http://" + at.substring(server.length() + 1) : at);
                    // getPort gives -1 when the URL names no port, so the protocol default (80 for
                    // http, 443 for https) is written instead.
                    int port = base.getPort();
                    indexUrl = base.getProtocol()
                            + "://"
                            + base.getHost()
                            + ":"
                            + (port == -1 ? base.getDefaultPort() : port)
                            + "/index.do?basPushUrl=http://www.baidu.com";
                    setBaseUrl(base.getProtocol() + "://" + base.getHost() + ":"
                            + (port == -1 ? base.getDefaultPort() : port));
                    bi = new BufferedReader(new InputStreamReader(
                            connection.getInputStream(), "UTF-8"));
                    // If reading fails midway, lastError stays the empty string set here rather
                    // than null.
                    setLastError("");
                    while ((line = bi.readLine()) != null) {
                        buffer.append(line + "\r\n");
                    }
                    setLastError(buffer.toString());
                    bi.close();
                    connection.getInputStream().close();
                    connection.disconnect();
                    isSuccess = true;
                }
            }
        } catch (Exception e) {
            LogUtil.e(logTag, "sendDataGet exception: " + e.toString());
            e.printStackTrace();
        }
        return isSuccess;

    }

    /**
     * Sends param as the raw POST body, encoded with the platform default charset. It then follows
     * redirects as GET requests like sendDataGet, but records no baseUrl, indexUrl or baseName.
     */
    public boolean sendDataPost(boolean useSSL, String url, String param) {
        BufferedReader bi = null;
        String line = "";
        StringBuffer buffer = new StringBuffer();
        boolean isSuccess = false;
        try {
            openConnection(useSSL, url);
            connection.setRequestMethod("POST");
            connection.connect();
            DataOutputStream os = new DataOutputStream(
                    connection.getOutputStream());
            os.write(param.getBytes());
            os.flush();
            os.close();

            lastError = null;
            int code = connection.getResponseCode();
            int redirects = 0;
            if (redirects < maxRedirects) {// 支持重定向
                while (code != HttpURLConnection.HTTP_OK && redirects < maxRedirects) {
                    if (code == HttpURLConnection.HTTP_MOVED_TEMP) {
                        String location = connection.getHeaderField("Location");
                        redirects++;
                        connection.disconnect();
                        openConnection(false, location);
                        connection.setRequestMethod("GET");
                        connection.connect();
                        code = connection.getResponseCode();
                    } else {
                        break;
                    }
                }
                if (code == HttpURLConnection.HTTP_OK) {

                    bi = new BufferedReader(new InputStreamReader(
                            connection.getInputStream(), "UTF-8"));

                    setLastError("");
                    while ((line = bi.readLine()) != null) {
                        buffer.append(line + "\r\n");
                    }

                    setLastError(buffer.toString());
                    bi.close();
                    connection.getInputStream().close();
                    connection.disconnect();
                    isSuccess = true;
                }
            } else {
                isSuccess = false;
            }

        } catch (Exception e) {
            LogUtil.e(logTag, e.toString());
            for (StackTraceElement ele : e.getStackTrace()) {
                LogUtil.e(logTag, ele.toString());
            }
            // When the message mentions a system-call I/O error or a connection timeout, a plain
            // GET probe decides the result. If the probe fails, or succeeds but its page lacks the
            // marker text, the POST counts as a success with a fixed message in lastError. Only a
            // probe page that contains the marker returns false. The probe runs through
            // sendDataGet, so it also replaces connection, baseUrl, indexUrl and lastError.
            try {
                if (e.getMessage() != null
                        && (e.getMessage()
                                .indexOf("I/O error during system call") != -1 || e
                                .getMessage().indexOf("Connection timed out") != -1)) {
                    if (!sendDataGet(false, "http://www.baidu.com")) {
                        isSuccess = true;
                        setLastError("I/O error during system call");
                    } else {
                        if (lastError != null
                                && lastError
                                        .indexOf("http://news.baidu.com") != -1) {
                            isSuccess = false;
                        } else {
                            isSuccess = true;
                            setLastError("I/O error during system call");
                        }
                    }
                }

            } catch (Exception e2) {
                LogUtil.e(logTag, e2.toString());
            }
        }
        return isSuccess;
    }

    public String getLastError() {
        return lastError;
    }

    public void setLastError(String last_error) {
        this.lastError = last_error;
    }

    /**
     * Sends an empty POST, follows redirects, and returns a JSON object that maps each option's
     * text to its value attribute. A non-200 result, a page without '<option', or any exception
     * returns SdkUtils.getCityCodeMap() instead. It never sets lastError beyond clearing it.
     */
    public String fetchOptions(String url) {
        String ret = null;
        BufferedReader bi = null;
        try {
            String line = "";
            StringBuffer buffer = new StringBuffer();
            boolean isSucc = false;
            openConnection(false, url);
            connection.setRequestMethod("POST");
            connection.connect();
            lastError = null;
            int code = connection.getResponseCode();
            int redirects = 0;
            if (redirects < maxRedirects) {// 支持重定向
                while (code != HttpURLConnection.HTTP_OK && redirects < maxRedirects) {
                    if (code == HttpURLConnection.HTTP_MOVED_TEMP) {
                        String location = connection.getHeaderField("Location");
                        redirects++;
                        connection.disconnect();
                        openConnection(false, location);
                        connection.setRequestMethod("GET");
                        connection.connect();
                        code = connection.getResponseCode();
                    } else {
                        break;
                    }
                }

                if (code == HttpURLConnection.HTTP_OK) {
                    bi = new BufferedReader(new InputStreamReader(
                            connection.getInputStream(), "UTF-8"));

                    while ((line = bi.readLine()) != null) {
                        buffer.append(line + "\r\n");
                    }
                    String srcCode = buffer.toString();

                    LogUtil.debug(logTag, srcCode);
                    if (srcCode.contains("<option")) {
                        // lastIndexOf("option") finds the word inside the final closing tag, and
                        // +7 covers "option>", so the slice ends exactly at the last '</option>'.
                        String cond = srcCode.substring(
                                srcCode.indexOf("<option"),
                                srcCode.lastIndexOf("option") + 7);
                        // Example: <option value="11" selected="selected">A</option> becomes
                        // 11>A</option>, which the split below turns into key "A" with value "11".
                        cond = cond.replace("<option value=", "");
                        cond = cond.replace(" selected=\"selected\"", "");
                        cond = cond.replace("\"", "");

                        LogUtil.debug(logTag, cond);

                        String[] city_list = cond.split("</option>");
                        Map<String, String> conds_map = new HashMap<String, String>();
                        for (String record : city_list) {
                            // Whitespace between options stays at the front of each fragment and
                            // is trimmed. A fragment without '>' throws here, which leads to the
                            // fallback map. For a repeated option text, the last value wins.
                            String key_val[] = record.split(">");
                            conds_map.put(key_val[1].trim(), key_val[0].trim());
                        }
                        bi.close();
                        connection.getInputStream().close();
                        connection.disconnect();
                        ret = JsonUtil.toJson(conds_map);
                        isSucc = true;
                    }
                }
            }
            if (!isSucc) {
                ret = SdkUtils.getCityCodeMap();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret = SdkUtils.getCityCodeMap();
        } finally {
            // Runs on every path, so a connection left open after a non-200 code or a page without
            // options is still disconnected.
            closeQuietly(bi);
        }

        return ret;
    }

    /**
     * Closes the reader if there is one and only logs a close failure. It then disconnects
     * whatever the connection field holds, even when the reader was null.
     */
    private void closeQuietly(BufferedReader bi) {
        try {
            if (bi != null) {
                bi.close();
            }
        } catch (Exception e) {
            LogUtil.e(logTag, e.toString());
        }
        if (connection != null) {
            connection.disconnect();
        }
    }

}
