/*
 * Wraps a native zbar decode call; the library loads once, when the class is initialized.
 */
package com.fenbelor.jalsavel.third;

public class FindScanZbarManager {
	static {
		System.loadLibrary("zbar");
	}

	public native String decode(byte[] bytes, int w, int h, boolean rotate, int left, int top, int width, int height);
}
