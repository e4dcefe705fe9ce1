/*
 * Loads the native library "system" and exposes its three native entry points.
 */
package com.github.shadowsocks;

public class System {

	static {
		java.lang.System.loadLibrary("system");
	}

	public static native int sendfd(int fd);

	public static native void jniclose(int fd);

	public static native String getABI();
}
