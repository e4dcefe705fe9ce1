package com.jalsavel.content;

/**
 * Where the app's server addresses go. With the system property {@code jalsavel.server} set (for
 * example {@code -Djalsavel.server=http://127.0.0.1:18765}), every http/https address is sent to
 * that one server instead, with its original host kept as the first path segment:
 * {@code http://host:81/a/b?c=1} becomes {@code http://127.0.0.1:18765/host:81/a/b?c=1}. Without
 * the property (a real device) addresses are used as they are.
 */
public class ServerSettings {

	public static final String SERVER_PROPERTY = "jalsavel.server";

	/** The server set by the property, without a trailing "/", or null when none is set. */
	public static String getServer() {
		String server = System.getProperty(SERVER_PROPERTY);
		if (server == null || server.trim().length() == 0) {
			return null;
		}
		server = server.trim();
		while (server.endsWith("/")) {
			server = server.substring(0, server.length() - 1);
		}
		return server;
	}

	/** Returns the address to open for url: url itself, or its place on the set server. */
	public static String resolve(String url) {
		String server = getServer();
		if (server == null || url == null) {
			return url;
		}
		int schemeEnd = url.indexOf("://");
		if (schemeEnd <= 0) {
			return url;
		}
		String scheme = url.substring(0, schemeEnd);
		if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
			return url;
		}
		int hostStart = schemeEnd + 3;
		int hostEnd = hostStart;
		while (hostEnd < url.length() && "/?#".indexOf(url.charAt(hostEnd)) < 0) {
			hostEnd++;
		}
		String host = url.substring(hostStart, hostEnd);
		if (host.length() == 0 || server.equalsIgnoreCase(url.substring(0, hostEnd))) {
			return url;
		}
		String rest = url.substring(hostEnd);
		if (!rest.startsWith("/")) {
			rest = "/" + rest;
		}
		return server + "/" + host + rest;
	}
}
