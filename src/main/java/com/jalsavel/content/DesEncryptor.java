package com.jalsavel.content;

import com.fenbelor.framework.util.CryptoUtil;

/**
 * 报文加密 (请求头 CRYPT-CWX: OWN3DES): 随机异或后3重DES, 输出十六进制串.
 * 算法与密钥见 CryptoUtil (密钥取自设置 CryptoUtil.DES_KEY_SETTING); 解密见 DesDecryptor.
 */
public class DesEncryptor {

	public String encrypt(String text) throws Exception {
		return CryptoUtil.encryptTripleDesHex(text);
	}
}
