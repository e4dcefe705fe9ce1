// Stand-in for xUtils 2 (com.lidroid.xutils), not served by any registry: HttpUtils sends a request
// through Apache HttpClient on a background thread and reports to its RequestCallBack on the main
// thread. Each URL goes through ServerSettings.resolve first, so a configured stand-in server answers.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.jalsavel.content.ServerSettings;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.StatusLine;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class HttpUtils {

    private static final int DEFAULT_TIMEOUT = 15 * 1000;

    /** Least time between two onLoading calls, in nanoseconds. */
    private static final long LOADING_INTERVAL = 100L * 1000 * 1000;

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "HttpUtils");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Sockets per scheme. https is made here from the platform's TLS sockets: httpclient's own TLS
     * factory cannot load on Android, whose framework carries older classes of the same names.
     */
    private static final Registry<ConnectionSocketFactory> SOCKET_FACTORIES = RegistryBuilder
            .<ConnectionSocketFactory>create()
            .register("http", PlainConnectionSocketFactory.getSocketFactory())
            .register("https", new TlsSocketFactory())
            .build();

    private int connectTimeout = DEFAULT_TIMEOUT;
    private int soTimeout = DEFAULT_TIMEOUT;

    /** Milliseconds to wait for the connection to the server. */
    public void configTimeout(int timeout) {
        connectTimeout = timeout;
    }

    /** Milliseconds to wait for data from the server once connected. */
    public void configSoTimeout(int timeout) {
        soTimeout = timeout;
    }

    /**
     * Sends the request with the params' headers and body. The callBack gets onStart, onLoading while
     * the body goes out and the answer comes in, then onSuccess with the answer's text (status below
     * 300) or onFailure.
     */
    public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                     final RequestCallBack<String> callBack) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        final RequestConfig config = RequestConfig.custom()
                .setConnectTimeout(connectTimeout)
                .setConnectionRequestTimeout(connectTimeout)
                .setSocketTimeout(soTimeout)
                .build();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                CloseableHttpClient client = null;
                try {
                    client = HttpClients.custom()
                            .setConnectionManager(new BasicHttpClientConnectionManager(SOCKET_FACTORIES))
                            .setDefaultRequestConfig(config)
                            .build();
                    HttpRequest request = new HttpRequest(method, ServerSettings.resolve(url));
                    if (params != null) {
                        for (Header header : params.getHeaders()) {
                            request.addHeader(header);
                        }
                        HttpEntity body = params.getBodyEntity();
                        if (body != null) {
                            request.setEntity(new UploadEntity(body,
                                    new Loading(mainHandler, callBack, body.getContentLength(), true)));
                        }
                    }
                    CloseableHttpResponse response = client.execute(request);
                    try {
                        String text = readText(response.getEntity(), mainHandler, callBack);
                        StatusLine status = response.getStatusLine();
                        if (status.getStatusCode() < 300) {
                            final ResponseInfo<String> responseInfo = new ResponseInfo<String>(text);
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.onSuccess(responseInfo);
                                }
                            });
                        } else {
                            postFailure(mainHandler, callBack, new HttpException(status.getStatusCode() + " "
                                    + status.getReasonPhrase()), status.getReasonPhrase());
                        }
                    } finally {
                        response.close();
                    }
                } catch (Exception e) {
                    postFailure(mainHandler, callBack, new HttpException(e), e.getMessage());
                } finally {
                    try {
                        if (client != null) {
                            client.close();
                        }
                    } catch (IOException e) {
                        // the answer is delivered already
                    }
                }
            }
        });
    }

    private static void postFailure(Handler mainHandler, final RequestCallBack<String> callBack,
                                    final HttpException error, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, msg);
            }
        });
    }

    /** The answer's body as text, in its declared charset (UTF-8 when none). */
    private static String readText(HttpEntity entity, Handler mainHandler, RequestCallBack<String> callBack)
            throws IOException {
        if (entity == null) {
            return "";
        }
        Loading loading = new Loading(mainHandler, callBack, entity.getContentLength(), false);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InputStream in = entity.getContent();
        try {
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
                loading.add(count);
            }
        } finally {
            in.close();
        }
        loading.finish();
        Charset charset = ContentType.getOrDefault(entity).getCharset();
        return new String(bytes.toByteArray(), charset != null ? charset : Charset.forName("UTF-8"));
    }

    /** Counts the bytes of one direction and posts onLoading now and then, and once at the end. */
    private static final class Loading {
        private final Handler mainHandler;
        private final RequestCallBack<String> callBack;
        private final long total;
        private final boolean isUploading;
        private long current;
        private long lastPost;
        private long posted = -1;

        Loading(Handler mainHandler, RequestCallBack<String> callBack, long total, boolean isUploading) {
            this.mainHandler = mainHandler;
            this.callBack = callBack;
            this.total = total;
            this.isUploading = isUploading;
        }

        void add(long count) {
            current += count;
            long now = System.nanoTime();
            if (lastPost == 0 || now - lastPost >= LOADING_INTERVAL) {
                lastPost = now;
                post();
            }
        }

        void finish() {
            if (posted != current) {
                post();
            }
        }

        private void post() {
            final long done = current;
            posted = done;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onLoading(total, done, isUploading);
                }
            });
        }
    }

    /** The request body, counting the bytes written. */
    private static final class UploadEntity extends HttpEntityWrapper {
        private final Loading loading;

        UploadEntity(HttpEntity body, Loading loading) {
            super(body);
            this.loading = loading;
        }

        @Override
        public void writeTo(OutputStream outStream) throws IOException {
            wrappedEntity.writeTo(new FilterOutputStream(outStream) {
                @Override
                public void write(byte[] b, int off, int len) throws IOException {
                    out.write(b, off, len);
                    loading.add(len);
                }

                @Override
                public void write(int b) throws IOException {
                    out.write(b);
                    loading.add(1);
                }
            });
            loading.finish();
        }
    }

    /** TLS sockets from the platform's default SSL socket factory, the host checked by its verifier. */
    private static final class TlsSocketFactory implements LayeredConnectionSocketFactory {

        @Override
        public Socket createSocket(HttpContext context) {
            return new Socket();
        }

        @Override
        public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host, InetSocketAddress remoteAddress,
                                    InetSocketAddress localAddress, HttpContext context) throws IOException {
            Socket plain = socket != null ? socket : createSocket(context);
            if (localAddress != null) {
                plain.bind(localAddress);
            }
            plain.connect(remoteAddress, connectTimeout);
            return createLayeredSocket(plain, host.getHostName(), remoteAddress.getPort(), context);
        }

        @Override
        public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context)
                throws IOException {
            SSLSocket tls = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault())
                    .createSocket(socket, target, port, true);
            tls.startHandshake();
            if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(target, tls.getSession())) {
                tls.close();
                throw new SSLPeerUnverifiedException("certificate does not match " + target);
            }
            return tls;
        }
    }
}
