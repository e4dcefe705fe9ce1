package com.jalsavel.content;

import com.fenbelor.framework.util.CryptoUtil;

import java.security.GeneralSecurityException;

/**
 * 报文解密, 与 DesEncryptor 相对. 不是本方案加密的内容 (非十六进制, 密钥不符) 抛出异常.
 */
public class DesDecryptor {

	public String decrypt(String text) throws Exception {
		String plain = CryptoUtil.decryptTripleDesHex(text);
		if (plain.length() == 0 && text.length() != 0) {
			throw new GeneralSecurityException("not an OWN3DES text");
		}
		return plain;
	}
}
