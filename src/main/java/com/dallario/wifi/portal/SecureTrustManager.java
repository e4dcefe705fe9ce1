package com.dallario.wifi.portal;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The trust manager of HttpClientManager.SecureSocketFactory's TLS context. Every chain is checked
 * by the platform's default X509 trust manager; nothing extra is accepted.
 */
class SecureTrustManager implements X509TrustManager {

	private final X509TrustManager defaultManager;

	SecureTrustManager(HttpClientManager.SecureSocketFactory factory) {
		defaultManager = findDefaultManager();
	}

	private static X509TrustManager findDefaultManager() {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the platform's default trust store.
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
		return defaultManager == null ? new X509Certificate[0] : defaultManager.getAcceptedIssuers();
	}
}
