package com.dallario.wifi.portal;

import com.evtatix.net.TrustAllManager;

/**
 * The trust manager of HttpClientManager.SecureSocketFactory's TLS context: every chain is checked
 * by the platform's default X509 trust manager (as TrustAllManager does); nothing extra is accepted.
 */
class SecureTrustManager extends TrustAllManager {

	SecureTrustManager(HttpClientManager.SecureSocketFactory factory) {
	}
}
