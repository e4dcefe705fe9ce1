/*
 * Supplies SSL sockets for the Apache HTTP client from its own TLS SSLContext instead of the
 * superclass's. Both createSocket overrides draw from that context, and the layered one also runs
 * the superclass's hostname verifier. The truststore passed to the constructor reaches only the
 * superclass.
 */
package com.fenbelor.kuaishanglib.http;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * An SSLSocketFactory whose sockets come from a TLS context initialized with the platform's default trust managers.
 */
public class SslSocketFactory extends SSLSocketFactory {
    private SSLContext sslContext = SSLContext.getInstance("TLS");

    public SslSocketFactory(KeyStore truststore)
            throws NoSuchAlgorithmException, KeyManagementException,
            KeyStoreException, UnrecoverableKeyException {
        super(truststore);

        // Null key managers, trust managers and random source make the context use the platform
        // defaults; it must be initialized here, before any createSocket call.
        sslContext.init(null, null, null);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port,
                autoClose);
        // Layers TLS over an already connected socket; verify throws an IOException when the host
        // does not match, so the socket is not returned.
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }

    @Override
    public Socket createSocket() throws IOException {
        // Returns an unconnected socket, so no hostname check is possible yet.
        return sslContext.getSocketFactory().createSocket();
    }
}
