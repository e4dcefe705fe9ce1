package com.fenbelor.ks.sdk.util;

import com.fenbelor.kuaishanglib.util.DesCipher;

/**
 * 推送等报文的 DES 解密 (由 DesCipher 完成; 密钥 8 字节, 双方一致)
 */
public class CryptoUtil {

	public static String decrypt(String data, String key) throws Exception {
		return DesCipher.decrypt(data, key);
	}

	private CryptoUtil() {
	}
}
