/*
 * Builds and hands out Apache HttpClient instances that share one pooled, thread-safe connection
 * manager, with plain http on port 80 and https on port 443. getHttpClient runs the whole chain:
 * it rebuilds the static params, reuses or creates the cached scheme registry and connection
 * manager, prunes stale connections, and wraps the result in a new client that uses
 * KeepAliveStrategy. shutdownConnections clears the shared manager, so the next getHttpClient call
 * starts a fresh pool. The nested monitor thread can sweep a manager in the background, and the
 * nested socket factory makes TLS sockets from its own SSLContext.
 */
package com.dallario.wifi.portal;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpClientManager {
    /**
     * Replaced on every createParams call, while the pool keeps whichever object existed when it
     * was first built.
     */
    private static HttpParams params;
    private static ClientConnectionManager connectionManager;
    /**
     * With 400 per route out of 800 in total, two hosts can take the whole pool between them.
     */
    public static final int MAX_TOTAL_CONNECTIONS = 800;
    /**
     * How long, in milliseconds, a caller waits for a free pooled connection.
     */
    public static final int CONNECTION_MANAGER_TIMEOUT = 60000;
    public static final int MAX_CONNECTIONS_PER_ROUTE = 400;
    public static final int CONNECT_TIMEOUT = 10000;
    public static final int SOCKET_TIMEOUT = 10000;
    private static SchemeRegistry schemeRegistry;

    /**
     * The order matters: params must exist before getConnectionManager runs, because it passes
     * them to the pool constructor on first use.
     */
    private static ClientConnectionManager createConnectionManager() {
        createParams();
        SSLSocketFactory sslSocketFactory = getSocketFactory();
        SchemeRegistry schemeRegistry = createSchemeRegistry(sslSocketFactory);
        ClientConnectionManager connManager = getConnectionManager(schemeRegistry);
        return connManager;
    }

    public static synchronized void shutdownConnections() {
        if (connectionManager != null) {
            try {
                connectionManager.shutdown();
                // Cleared only after shutdown returns normally, so the next getHttpClient call
                // builds a new pool.
                connectionManager = null;
            } catch (Exception ignored) {
            }
        }
    }

    //Here are set parameters for http-client
    private static HttpParams createParams() {
        params = new BasicHttpParams();
        ConnManagerParams.setMaxTotalConnections(params, MAX_TOTAL_CONNECTIONS);
        ConnManagerParams.setTimeout(params, CONNECTION_MANAGER_TIMEOUT);
        ConnPerRouteBean connPerRoute = new ConnPerRouteBean(MAX_CONNECTIONS_PER_ROUTE);
        ConnManagerParams.setMaxConnectionsPerRoute(params, connPerRoute);
        HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, SOCKET_TIMEOUT);
        return params;
    }

    private static ClientConnectionManager getConnectionManager(SchemeRegistry schemeRegistry) {
        // Later calls return the existing pool and ignore the registry argument, so the pool's
        // settings are fixed when it is first created.
        if (connectionManager == null) {
            connectionManager = new ThreadSafeClientConnManager(
                    params, schemeRegistry);
        }
        return connectionManager;
    }

    public static synchronized HttpClient getHttpClient() {
        ClientConnectionManager connectionManager = createConnectionManager();
        // Every hand-out prunes the shared pool, closing connections past their keep-alive time
        // and those idle for more than 30 seconds.
        connectionManager.closeExpiredConnections();
        connectionManager.closeIdleConnections(30, TimeUnit.SECONDS);
        // The client gets its own fresh params object with the same values, separate from the one
        // the pool was built with.
        DefaultHttpClient httpClient = new DefaultHttpClient(connectionManager, createParams());
        httpClient.setKeepAliveStrategy(new KeepAliveStrategy());
        return httpClient;
    }
    
    private static SSLSocketFactory getSocketFactory() {
        return SSLSocketFactory.getSocketFactory();
    }

    private static SchemeRegistry createSchemeRegistry(SSLSocketFactory sslSocketFactory) {
        // Built once, and the factory argument is used only on that first call.
        if (schemeRegistry == null) {
            schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory
                    .getSocketFactory(), 80));
            schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));
        }
        return schemeRegistry;
    }

    /**
     * Sweeps the given manager every 5 seconds until shutdown is called or the thread is
     * interrupted.
     */
    public static class IdleConnectionMonitor extends Thread {

        private final ClientConnectionManager connectionManager;
        private volatile boolean shutdownRequested;

        public IdleConnectionMonitor(ClientConnectionManager connectionManager) {
            this.connectionManager = connectionManager;
        }

        @Override
        public void run() {
            try {
                while (!shutdownRequested) {
                    synchronized (this) {
                        // Waiting on this monitor lets the notifyAll in shutdown end the wait
                        // early, and one more sweep runs before the flag is checked again.
                        wait(5000);
                        // Close expired connections
                        connectionManager.closeExpiredConnections();
                        // Close connections
                        // that have been idle longer than 30 sec
                        connectionManager.closeIdleConnections(
                                30, TimeUnit.SECONDS);
                    }
                }
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }

        public void shutdown() {
            // Set before notifying, so the woken loop sees it and exits.
            shutdownRequested = true;
            synchronized (this) {
                notifyAll();
            }
        }
    }

    static class SecureSocketFactory extends SSLSocketFactory {
        @SuppressWarnings("UnusedDeclaration")
        public static SecureSocketFactory instance = null;
        SSLContext sslContext = SSLContext.getInstance("TLS");

        private SecureSocketFactory(KeyStore truststore)
                throws NoSuchAlgorithmException, KeyManagementException,
                KeyStoreException, UnrecoverableKeyException {
            super(truststore);

            // The context holds a single trust manager built around this factory, and the key
            // managers and random source are left to the defaults.
            TrustManager tm = new SecureTrustManager(this);
            sslContext.init(null, new TrustManager[]{tm}, null);
        }

        /**
         * Builds the shared instance once and ignores later truststore arguments. If construction
         * throws, null is returned and the next call tries again.
         */
        public static SecureSocketFactory create(KeyStore truststore) {
            if (instance == null) {
                try {
                    instance = new SecureSocketFactory(truststore);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return instance;
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port,
                                   boolean autoClose) throws IOException, UnknownHostException {
            // Sockets come from the TLS context set up in the constructor rather than from the
            // superclass's truststore setup.
            return sslContext.getSocketFactory().createSocket(socket, host,
                    port, autoClose);
        }

        @Override
        public Socket createSocket() throws IOException {
            return sslContext.getSocketFactory().createSocket();
        }
    }
}
