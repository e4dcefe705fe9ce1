/*
 * Hands every hostname check straight to Apache's browser-compatible verifier and returns whatever
 * that verifier decides for the host and session.
 */
package com.dallario.wifi.portal;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import org.apache.http.conn.ssl.SSLSocketFactory;

class TrustAllHostnameVerifier implements HostnameVerifier {

	@Override
	public boolean verify(String hostname, SSLSession session) {
		return SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(hostname, session);
	}

}
