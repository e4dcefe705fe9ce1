package com.fenbelor.framework.util;

/**
 * 字节数组与十六进制字符串的互转 (两位一字节, 大写输出, 读入不分大小写)
 */
public class HexCodec {

	/**
	 * 由 de.blinkt.openvpn.files.StringUtils.bytesToHex 完成
	 */
	public static String toHexString(byte[] bytes) {
		return de.blinkt.openvpn.files.StringUtils.bytesToHex(bytes);
	}

	/**
	 * 长度为奇数或含非十六进制字符时抛出 IllegalArgumentException
	 */
	public static byte[] fromHexString(String hex) {
		if (hex.length() % 2 != 0) {
			throw new IllegalArgumentException("odd hex length: " + hex.length());
		}
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			int high = Character.digit(hex.charAt(2 * i), 16);
			int low = Character.digit(hex.charAt(2 * i + 1), 16);
			if (high < 0 || low < 0) {
				throw new IllegalArgumentException("not a hex string");
			}
			bytes[i] = (byte) ((high << 4) | low);
		}
		return bytes;
	}

	private HexCodec() {
	}
}
