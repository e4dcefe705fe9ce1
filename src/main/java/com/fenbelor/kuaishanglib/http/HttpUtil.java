/*
 * Sends HTTP requests and returns their bodies as strings, turning failures into logged sentinel
 * values instead of exceptions. request, called by the get/post wrappers, builds the URL, opens a
 * connection through openConnection, lets configureMethod set the verb and write the form body,
 * and reads a 200 response with readStream. uploadFile posts a multipart entity through a new
 * Apache HttpClient for each call. uploadFiles writes a multipart body by hand through
 * writeFormFields, writeFileParts and writeFormEnd, which must run in that order and share the
 * static boundary. executeWithTimeout runs a ConnectionChecker on the shared thread pool and waits
 * a bounded time for its answer.
 */
package com.fenbelor.kuaishanglib.http;

import android.support.annotation.Nullable;

import com.fenbelor.kuaishanglib.util.FileUtils;
import de.blinkt.openvpn.files.IoUtils;
import com.fenbelor.kuaishanglib.util.Logger;
import de.blinkt.openvpn.files.StringUtils;
import com.fenbelor.kuaishanglib.util.TextEncoding;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import com.jalsavel.content.ServerSettings;
import com.dallario.wifi.portal.HttpClientManager;

/**
 * A helper class for issue http request utils.
 */
public class HttpUtil {

    /**
     * Header names used as request property keys; openConnection sets CHARSET and CONNECTION on
     * every HttpURLConnection it opens.
     */
    public static final String CONTENT_TYPE = "Content-Type";
    public static final String CHARSET = "Charset";

    public static final String CONNECTION = "connection";
    /**
     * LINE_END and PREFIX frame multipart parts: each part opens with "--" + boundary + CRLF, and
     * the body closes with "--" + boundary + "--" + CRLF.
     */
    private static final String LINE_END = "\r\n";
    private static final boolean DEBUG = true;
    public static final String ENCODING_GZIP = "gzip";
    public static final String HEADER_ACCEPT_ENCODING = "Accept-Encoding";
    private static final String PREFIX = "--";

    public static final String CONTENT_RANGE = "Content-Range";

    public static final String CONTENT_ENCODING = "Content-Encoding";

    public static final String CONTENT_DISPOSITION = "Content-Disposition";

    /**
     * Both values are milliseconds (5 * 1000 = 5 s); CONNECT_TIMEOUT also bounds the Apache client
     * built in getHttpClient, but READ_TIMEOUT applies only to HttpURLConnection.
     */
    private static final int CONNECT_TIMEOUT = 5 * 1000;
    private static final int READ_TIMEOUT = 5 * 1000;

    private static final String TAG = HttpUtil.class.getSimpleName();

    /**
     * A public pool fixed at 20 threads; executeWithTimeout submits its checks here, so at most 20
     * run at once and later ones wait in the queue.
     */
    public static final ExecutorService executor = Executors.newFixedThreadPool(20);


    private HttpUtil() { }

    /**
     * get and getHttps append params to the URL, while post and postHttps send them as a form
     * body; all four return request's body or its "-1"/"-2" sentinels.
     */
    public static String get(String url, @Nullable Map<String, String> params) {
        return request(HttpMethod.GET, url, params, false);
    }

    public static String post(String url, Map<String, String> params) {
        return request(HttpMethod.POST, url, params, false);
    }

    public static String getHttps(String url, @Nullable Map<String, String> params) {
        return request(HttpMethod.GET, url, params, true);
    }

    public static String postHttps(String url, Map<String, String> params) {
        return request(HttpMethod.POST, url, params, true);
    }

    /**
     * request url.
     * @param method request method. {@link HttpMethod}
     * @param url request string.
     * @param params request params.
     * @param https whether to open an HTTPS connection.
     * @return response string. "-1" if the response code is not 200, "-2" if the request fails.
     */
    public static String request(HttpMethod method, String url, Map<String, String> params, boolean https) {
        // Declared outside the try so that finally can disconnect it even when a later step
        // throws.
        HttpURLConnection conn = null;
        try {
            URL u = null;
            switch (method) {
                case GET:
                    u = new URL(new StringBuilder(url).append(StringUtils.buildQuery(params, !url.contains("?"))).toString());
                    break;
                case POST:
                    // POST keeps the url unchanged; configureMethod writes the params into the
                    // body instead.
                    u = new URL(url);
                    break;
            }
            conn = openConnection(u, https);
            // This has to run before getResponseCode, because the verb must be set and the body
            // written before the request is sent.
            configureMethod(method, conn, params);
            int responseCode = conn.getResponseCode();
            // Any status other than 200, including other 2xx codes such as 204, returns "-1"
            // without reading the body.
            if (responseCode != HttpStatus.SC_OK) {
                return "-1";
            }
            String response = readStream(conn.getInputStream());
            return response;

        } catch (Exception ex) {
            Logger.logThrowable(ex);
        } finally {
            // finally runs on the "-1" and success returns too, so an opened connection is always
            // disconnected.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return "-2";
    }

    /**
     * @param url upload url.
     * @param params upload params.
     * @param file file data.
     * @return response string.
     */
    public static String uploadFile(String url, Map<String, String> params, File file) {
        // A null or nonexistent file returns null before any client is created.
        if (file == null || !file.exists()) {
            return null;
        }
        String resultString = null;

        // A new DefaultHttpClient is created for each call, and its connection manager is shut
        // down in finally.
        HttpClient client = getHttpClient();
        // The url goes through ServerSettings.resolve, the same step openConnection applies to the
        // other paths.
        HttpPost post = new HttpPost(ServerSettings.resolve(url));
        MultipartEntity entity = new MultipartEntity();
        if (params != null) {
            if (!params.isEmpty()) {
                Set<Map.Entry<String, String>> entrySet = params.entrySet();
                for (Map.Entry<String, String> entry : entrySet) {
                    try {
                        // A param that fails to encode is logged and left out, and the remaining
                        // params are still added.
                        entity.addPart(entry.getKey(), new StringBody(entry.getValue()));
                    } catch (UnsupportedEncodingException e) {
                        Logger.error(TAG, e);
                    }
                }
            }
        }
        FileBody fileBody = new FileBody(file);
        // The file part is always named "file" and is added after all string params.
        entity.addPart("file", fileBody);
        post.setEntity(entity);
        try {
            HttpResponse response = client.execute(post);
            int stateCode = response.getStatusLine().getStatusCode();
            // Only a 200 returns the body; other codes and exceptions fall through and return
            // null.
            if (stateCode == HttpStatus.SC_OK) {
                HttpEntity res = response.getEntity();
                return EntityUtils.toString(res);
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            client.getConnectionManager().shutdown();
        }
        post.abort();
        return resultString;
    }

    /**
     * Upload multiple files.
     *
     * @param requestURL request url.
     * @param params form request params.
     * @param files multiple file.
     * @return response string.
     */
    public static String uploadFiles(String requestURL, Map<String, String> params, Map<String, File> files) {
        String response = null;

        HttpURLConnection connection = null;
        InputStream inputStream = null;
        try {
            connection = openConnection(new URL(requestURL), false);
            // openConnection sets no request method; with doOutput true, HttpURLConnection sends
            // the request as a POST.
            connection.setDoOutput(true);
            // The boundary in this header must match the one the write helpers put in the body;
            // all of them read the same static field.
            connection.setRequestProperty(CONTENT_TYPE, "multipart/form-data; boundary=" + boundary);
            DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());

            // Fields, then files, then the closing delimiter. The helpers iterate their maps
            // directly, so a null params or files map throws, and the call then returns null.
            writeFormFields(outputStream, params);
            writeFileParts(outputStream, files);
            writeFormEnd(outputStream);

            // getResponseCode sends the written body; only a 200 reads a response, so any other
            // status leaves response null.
            int status = connection.getResponseCode();
            if (status == HttpStatus.SC_OK) {
                response = readStream(connection.getInputStream());
            }
        } catch (Exception ex) {
            Logger.error(TAG, ex);
        } finally {
            IoUtils.closeQuietly(inputStream);
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
    }

    /**
     * Lines are joined with no separator, so line breaks are dropped: "a\nb" becomes "ab". The
     * reader decodes with the platform default charset.
     */
    public static String readStream(InputStream is) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(is));
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } finally {
            IoUtils.closeQuietly(reader);
        }
        return sb.toString();
    }

    /**
     * GET only sets the verb. POST also writes the form body, which opens the output stream and so
     * must happen before the response is read. default throws if HttpMethod gains a value with no
     * case here.
     */
    private static void configureMethod(HttpMethod method, HttpURLConnection conn, Map<String, String> params) throws IOException {
        switch (method) {
            case GET:
                conn.setRequestMethod("GET");
                break;
            case POST:
                conn.setRequestMethod("POST");
                writeFormBody(conn, params);
                break;
            default:
                throw new IllegalStateException("Unknown method type.");
        }
    }

    /**
     * Both branches open the resolved URL the same way, and the URL's scheme decides the
     * connection type. The https flag only adds a cast to HttpsURLConnection, which throws
     * ClassCastException for a non-HTTPS URL; request turns that into "-2".
     */
    private static HttpURLConnection openConnection(URL url, boolean https) throws Exception {
        HttpURLConnection conn = null;
        if (https) {
            conn = (HttpsURLConnection) new URL(ServerSettings.resolve(url.toString())).openConnection();
        } else {
            conn = (HttpURLConnection) new URL(ServerSettings.resolve(url.toString())).openConnection();
        }
        // These settings apply to request and uploadFiles alike, because both open their
        // connections here.
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        conn.setUseCaches(false);
        conn.setDoInput(true);

        // set charset.
        conn.setRequestProperty(CHARSET, TextEncoding.getDefaultCharset());
        // set keep alive.
        conn.setRequestProperty(CONNECTION, "keep-alive");
        return conn;
    }

    /**
     * Null or empty params send no body and leave doOutput unset, so a POST without params goes
     * out with an empty body.
     */
    private static void writeFormBody(URLConnection conn, Map<String, String> params) throws IOException {
        if (params == null || params.size() == 0) {
            return;
        }
        // The body is the buildQuery string encoded to UTF-8 bytes, and it is written only when
        // getUtf8Bytes returns non-null.
        String data = StringUtils.buildQuery(params, false);
        byte[] byteData = StringUtils.getUtf8Bytes(data);
        if (byteData != null) {
            conn.setDoOutput(true);
            conn.addRequestProperty(CONTENT_TYPE, getFormContentType());
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            out.write(byteData);
            // Closing the stream finishes the body; the request itself is sent when request then
            // calls getResponseCode.
            out.close();
        }
    }

    private static String getFormContentType() {
        return "application/x-www-form-urlencoded; charset=" + TextEncoding.getDefaultCharset();
    }

    /**
     * Created once when the class loads, so every uploadFiles call in a process uses the same
     * boundary string.
     */
    private static String boundary = UUID.randomUUID().toString();
    /**
     * Each field becomes one part: the delimiter, a Content-Disposition line naming the key, a
     * blank line, then the value passed through TextEncoding.encode. writeBytes writes only the
     * low eight bits of each char.
     */
    private static void writeFormFields(DataOutputStream outputStream, Map<String, String> formFields) throws IOException {
        Iterator<Map.Entry<String, String>> iter = formFields.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            String key = entry.getKey();
            String value = entry.getValue();

            outputStream.writeBytes(PREFIX + boundary + LINE_END);
            outputStream.writeBytes("Content-Disposition: form-data; " + "name=\"" + key + "\"" + LINE_END);
            outputStream.writeBytes(LINE_END);
            outputStream.writeBytes(TextEncoding.encode(value) + LINE_END);
        }
    }

    /**
     * Null or missing files are skipped with no part. Every other file is read into memory whole
     * by FileUtils.readBytes and sent as application/octet-stream, with its name passed through
     * TextEncoding.encode.
     */
    private static void writeFileParts(DataOutputStream outputStream, Map<String, File> uploadFiles) throws Exception {
        Iterator<Map.Entry<String, File>> iter = uploadFiles.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, File> entry = iter.next();
            String inputName = entry.getKey();
            File file = entry.getValue();
            if (file == null || !file.exists()) {
                continue;
            }
            // build form request body.
            outputStream.writeBytes(PREFIX + boundary + LINE_END);
            outputStream.writeBytes("Content-Disposition: form-data; " + "name=\"" + inputName + "\"; " + "filename=\"" + TextEncoding.encode(file.getName()) + "\"" + LINE_END);
            outputStream.writeBytes("Content-Type: application/octet-stream" + LINE_END);
            outputStream.writeBytes(LINE_END);
            byte[] byteData = FileUtils.readBytes(file);
            outputStream.write(byteData);
            // This CRLF ends the file data so that the next delimiter or the closing line starts
            // on its own line.
            outputStream.writeBytes(LINE_END);
        }
    }

    /**
     * For a boundary b, the body ends with "--b--\r\n\r\n".
     */
    private static void writeFormEnd(DataOutputStream outputStream) throws IOException {
        outputStream.writeBytes(PREFIX + boundary + PREFIX + LINE_END);
        outputStream.writeBytes(LINE_END);
    }

    /**
     * @return create http client.
     */
    private static HttpClient getHttpClient() {
        // Only the connection timeout of 5000 ms is set on these params.
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT);
        HttpClient client = new DefaultHttpClient(params);
        return client;
    }

    /**
     * Unlike getHttpClient, these delegate to HttpClientManager's shared client, and releaseClient
     * shuts down that client's connections.
     */
    public static HttpClient getSharedHttpClient() {
        return HttpClientManager.getHttpClient();
    }

    public static void releaseClient() {
        HttpClientManager.shutdownConnections();
    }

    /**
     * Runs a {@link ConnectionChecker} for the url on the executor and waits for its result.
     * @param timeout seconds to wait; 0 means 5.
     * @param url url to check.
     * @return the checker's result, false on timeout or failure.
     */
    public static boolean executeWithTimeout(int timeout, String url) {
        // The task starts as soon as a pool thread is free. A timed-out Future is not cancelled,
        // so the check keeps its thread until it finishes.
        Future<Boolean> future = executor.submit(new ConnectionChecker(url));
        Boolean isOpen = false;
        try {
            // Only zero is replaced with 5 seconds; negative values are passed on unchanged.
            if (0 == timeout) {
                timeout = 5;
            }
            // Wait at most timeout seconds.
            isOpen = future.get(timeout, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            isOpen = false;
        } catch (ExecutionException e) {
            isOpen = false;
        } catch (TimeoutException e) {
            isOpen = false;
        }
        // A null result from the checker becomes false, as do interruption, an exception thrown by
        // the check, and a timeout.
        return isOpen == null ? false : isOpen;
    }

}
