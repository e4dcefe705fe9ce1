/*
 * Declares native methods that encrypt and decrypt a byte array with a key, and loads the
 * portalSdk native library when the class initializes.
 */
package com.fenbelor.kuaishanglib.jni;

public class portalSdk {
	
	public native byte[] encryptByteArray(byte data[], byte keyBytes[]);
	public native byte[] decryptByteArray(byte data[], byte keyBytes[]);
	
	public portalSdk(){}
	static
	{
		System.loadLibrary("portalSdk");
	}
	
}
