/*
 * Implements X509TrustManager by passing both client and server certificate checks to the
 * platform's default trust manager, looked up once per instance. When none can be obtained, each
 * check throws CertificateException, so no chain is accepted, and the accepted-issuer list is
 * empty.
 */
package com.evtatix.net;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustAllManager implements X509TrustManager {

	// Certificates are checked by the platform's default trust manager
	private final X509TrustManager defaultManager = findDefaultManager();

	/**
	 * A null KeyStore makes the factory use the system's default trust store; the first X509
	 * manager offered is taken, and null is returned when there is none or the factory fails.
	 */
	private static X509TrustManager findDefaultManager() {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		if (defaultManager == null) {
			throw new CertificateException("No default trust manager");
		}
		defaultManager.checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		if (defaultManager == null) {
			throw new CertificateException("No default trust manager");
		}
		defaultManager.checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		if (defaultManager == null) {
			return new X509Certificate[0];
		}
		return defaultManager.getAcceptedIssuers();
	}
	
	
}
