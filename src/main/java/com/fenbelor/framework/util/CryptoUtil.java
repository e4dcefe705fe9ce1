/*
 * Static helpers for hashing (SHA-1 and MD5 of strings, bytes and files), Base64 and gzip text
 * conversion, and two cipher schemes. The DES pair builds a key from the caller's string on every
 * call, and its hex variants convert through HexCodec. The triple-DES pair wraps the data in a
 * frame of one length byte, a random XOR mask and the masked payload, then encrypts that frame
 * with DESede. The DESede key is read from a system property on every call, so encryption and
 * decryption only match when both sides see the same setting. Most methods catch failures inside,
 * log them through Logger and return an empty string or null instead of throwing.
 */
package com.fenbelor.framework.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Base64;

import com.fenbelor.jalsavel.util.DatabaseUtils;
import com.fenbelor.jalsavel.util.EncodingUtils;
import com.fenbelor.jalsavel.util.Logger;

import seud.game.syb123.util.IoUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;

public class CryptoUtil {
	static final boolean DEBUG = true;

	/**
	 * SHA1加密生成hex字符串
	 */
	public static String sha1Hex (String s) {
		// Stays empty when the digest cannot be computed. A null s throws NullPointerException
		// inside the try, so the caller also gets an empty string for it.
		String shas = "";
		try {
			MessageDigest sha1 = MessageDigest.getInstance("sha1");
			// getBytes() uses the platform default charset, so the hash of non-ASCII text depends
			// on that charset.
			sha1.update(s.getBytes());
			BigInteger bigInt = new BigInteger(1, sha1.digest());
			// The digest is read as a positive BigInteger, and %040x zero-pads it to 40 hex digits
			// (20 bytes), so a digest that starts with 0x00 keeps its leading zeros.
			shas = String.format("%040x", bigInt);
		} catch (Exception e) {
			Logger.logThrowable(e);
		}

		return shas;
	}

	/**
	 * 计算字符串的md5值
	 */
	public static String md5HexOfString(String s) {
		// TextUtils.isEmpty is true for both null and "", so an empty string also throws.
		if (TextUtils.isEmpty(s)) {
			throw new IllegalArgumentException("srcString cannot be null!");
		}

		String md5 = "";
		try {
			// UTF-8 is a charset every Java platform must support, so the empty catch is not
			// reached in practice.
			md5 = md5Hex(s.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {}

		return md5;
	}

	/**
	 * 计算bytes的MD5值, 输出字符串
	 */
	public static String md5Hex(byte[] bytes) {
		if (bytes == null) {
			throw new IllegalArgumentException("bytes cannot be null!");
		}
		String md5 = "";

		try {
			MessageDigest md5MessageDigest = MessageDigest.getInstance("MD5");
			md5MessageDigest.update(bytes);
			byte[] md5Digest = md5MessageDigest.digest();
			StringBuffer md5Str = new StringBuffer("");
			for (int i = 0; i < md5Digest.length; i++) {
				int md5sub = md5Digest[i];
				// Java bytes are signed, so adding 256 maps -1 to 255. Padding values below 16
				// gives exactly two hex characters per byte: 0x0A becomes "0a", and the result is
				// always 32 characters.
				if (md5sub < 0) {
					md5sub += 256;
				}
				if (md5sub < 16) {
					md5Str.append("0");
				}
				md5Str.append(Integer.toHexString(md5sub));
			}
			md5 = md5Str.toString();
		} catch (Exception e) {
			Logger.logThrowable(e);
		}

		return md5;
	}

    /**
     * Base64编码
     */
    public static String base64Encode(String str) {
        // Null or empty input returns "" without encoding anything.
        if (TextUtils.isEmpty(str)) return "";
        String result = "";
        try {
            byte[] codes = str.getBytes("UTF-8");
            // Base64.DEFAULT wraps long output with newline characters, so the result can contain
            // line breaks.
            result = new String(Base64.encode(codes, 0, codes.length, Base64.DEFAULT), "UTF-8");
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
        return result;
    }

    /**
     * Base64解码
     */
    public static String base64Decode(String src) {
        if (TextUtils.isEmpty(src)) return "";
        String result = "";
        try {
            byte[] codes = src.getBytes("UTF-8");
            // Only the encoding exception is caught here, so the IllegalArgumentException that
            // Base64.decode raises for malformed input reaches the caller.
            result = new String(Base64.decode(codes, 0, codes.length, Base64.DEFAULT), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.logThrowable(e);
        }
        return result;
    }

	/**
	 * gzip压缩
	 */
	public static byte[] gzipCompress(String src) {
		// Empty input gives null, not an empty array.
		if (TextUtils.isEmpty(src)) return null;
		byte[] compressed = null;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			GZIPOutputStream gzip = new GZIPOutputStream(out);
			gzip.write(src.getBytes("UTF-8"));
			// The gzip stream must be closed before toByteArray so that the gzip trailer is
			// written. Reading the buffer earlier would return a truncated stream.
			gzip.close();
			compressed = out.toByteArray();
			out.flush();
			out.close();
		} catch (Exception e) {
			Logger.logThrowable(e);
		}
		return compressed;
	}

	/**
	 * gzip解压，src的每个字符是一个压缩字节（ISO-8859-1）
	 */
	public static String gzipDecompress(String src) {
		if (TextUtils.isEmpty(src)) return "";
		String result;
		try {
			// ISO-8859-1 maps each char from 0 to 255 to exactly one byte, so a string built from
			// compressed bytes the same way turns back into those bytes.
			byte[] compressed = src.getBytes("ISO-8859-1");
			ByteArrayInputStream in = new ByteArrayInputStream(compressed);
			GZIPInputStream gzin = new GZIPInputStream(in);
			byte[] buffer = new byte[8192];
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int offset;
			// Reads in 8192-byte chunks until -1. Corrupt gzip data throws, and the catch below
			// turns that into "".
			while ((offset = gzin.read(buffer, 0, buffer.length)) != -1) {
				out.write(buffer, 0, offset);
			}
			gzin.close();
			out.flush();
			compressed = out.toByteArray();
			out.close();
			result = new String(compressed, "UTF-8");
		} catch (Exception e) {
			Logger.logThrowable(e);
			result = "";
		}
		return result;
	}

	/**
	 * 计算文件的MD5值
	 */
	public static String md5OfFile(String filePath) {

		// Rejects the path before any I/O when the helper reports it as empty.
		if(!DatabaseUtils.isNotEmptyPath(filePath)) {
			throw new IllegalArgumentException("file path is empty!");
		}

		FileInputStream in = null;
		String md5Str = "";
		byte buffer[] = new byte[1024];
		int len;
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			File f = new File(filePath);
			in = new FileInputStream(f);
			// Streams the file in 1024-byte blocks, so memory use does not grow with file size. A
			// missing file is logged and gives "".
			while ((len = in.read(buffer, 0, 1024)) != -1) {
				md5.update(buffer, 0, len);
			}
			BigInteger bigInt = new BigInteger(1, md5.digest());
			// Uses the same zero-padded 32-digit format as md5Hex, so results from both methods
			// can be compared directly.
			md5Str = String.format("%032x", bigInt);
		} catch (Exception e) {
			Logger.logThrowable(e);
		} finally {
			// Runs on every path, including when in is still null because opening the file failed.
			IoUtils.closeQuietly(in);
		}
		return md5Str;
	}

	/**
	 * DES加密，生成hex字符串
	 */
	public static String desEncryptHex(String data, String secretKey) {
		return HexCodec.toHexString(desEncrypt(data.getBytes(), secretKey));
	}

	/**
	 * DES解密，用hex字符串生成解密后内容
	 */
	public static String desDecryptHex(String src, String secretKey) {
		// A null result from desDecrypt, for example from a bad key or bad padding, becomes an
		// empty string.
		byte[] decrypted = desDecrypt(HexCodec.fromHexString(src), secretKey);
		if (decrypted == null) {
			return "";
		}
		// Decodes with the platform default charset, matching the getBytes() in desEncryptHex.
		return new String(decrypted);
	}

	/**
	 * DES加密
	 */
	@SuppressLint("TrulyRandom")
	public static byte[] desEncrypt(byte[] data, String secretKey) {
		byte[] rawData = null;
		if (data != null) {
			try {
				SecureRandom sr = new SecureRandom();
				// DESKeySpec uses only the first 8 key bytes and ignores any beyond them:
				// "abcdefgh1" and "abcdefgh2" give the same key. A key shorter than 8 bytes
				// throws, and the method returns null.
				DESKeySpec dks = new DESKeySpec(secretKey.getBytes());
				SecretKeyFactory keyFactory = SecretKeyFactory
						.getInstance("DES");
				SecretKey key = keyFactory.generateSecret(dks);
				// Plain "DES" leaves the mode and padding to the provider's default, so both ends
				// must resolve it the same way.
				Cipher cipher = Cipher.getInstance("DES");
				cipher.init(Cipher.ENCRYPT_MODE, key, sr);
				rawData = cipher.doFinal(data);
			} catch (Exception e) {
				Logger.logThrowable(e);
			}
		}
		return rawData;
	}

	/**
	 * DES解密
	 */
	public static byte[] desDecrypt(byte[] data, String secretKey) {
		byte[] rawData = null;
		if (data != null) {
			try {
				SecureRandom sr = new SecureRandom();
				DESKeySpec dks = new DESKeySpec(secretKey.getBytes());
				SecretKeyFactory keyFactory = SecretKeyFactory
						.getInstance("DES");
				SecretKey key = keyFactory.generateSecret(dks);
				Cipher cipher = Cipher.getInstance("DES");
				// Mirrors desEncrypt with the same key derivation, so only the same secretKey
				// string reverses it.
				cipher.init(Cipher.DECRYPT_MODE, key, sr);
				rawData = cipher.doFinal(data);
			} catch (Exception e) {
				Logger.logThrowable(e);
			}
		}
		return rawData;
	}

	/**
	 * 3重DES密钥 (24字节), 设置 jalsavel.des.key 未给出时使用
	 */
	private static byte[] mDesKey = new byte[24];

	/**
	 * 3重DES密钥的设置: 系统属性 jalsavel.des.key (24个字符, 不足补0), 应用与同一JVM里的服务端共用
	 */
	public static final String DES_KEY_SETTING = "jalsavel.des.key";

	/**
	 * Reads the property on every call. When it is unset or empty, this returns the shared mDesKey
	 * array itself. Otherwise the UTF-8 bytes are copied into a fresh 24-byte array, zero-filled
	 * if short and truncated after 24 bytes: "abc" gives 3 bytes followed by 21 zero bytes.
	 */
	private static byte[] tripleDesKey() {
		String setting = System.getProperty(DES_KEY_SETTING);
		if (TextUtils.isEmpty(setting)) {
			return mDesKey;
		}
		byte[] key = new byte[24];
		byte[] bytes = setting.getBytes(Charset.forName("UTF-8"));
		System.arraycopy(bytes, 0, key, 0, Math.min(bytes.length, key.length));
		return key;
	}

	/**
	 * 3重DES加密
	 */
	public static byte[] tripleDesEncrypt(byte[] s) {
		// The product of three values in [0,1) times 1e14 gives a long from 0 up to below 1e14.
		long rnd = (long) (Math.random() * Math.random() * Math.random() * 100000000000000D); // max
		// =
		// 10^14
		int rndsize = (int) (11 & 0xff);
		// The mask length is the low 8 bits of a remainder, raised to 11 when it is 10 or less, so
		// it stays between 11 and 255 and fits the header byte. Example: length 5 and rnd 1000003
		// give r 3, so the size is 11. An empty s divides by zero here and throws
		// ArithmeticException.
		if (rnd > s.length) {
			long r = rnd % s.length;
			if ((rndsize = (int) (r & 0xff)) <= 10) {
				rndsize = 11;
			}
		} else if (rnd < s.length) {
			long r = s.length % rnd;
			if ((rndsize = (int) (r & 0xff)) <= 10) {
				rndsize = 11;
			}
		}
		byte[] rndByte = new byte[rndsize];
		// Frame layout: one header byte, then rndsize mask bytes, then the masked payload.
		byte[] outputByte = new byte[rndByte.length + s.length + 1];
		// 随机发生器产生随机key
		String rstr = String.valueOf(Math.random() * Math.random()
				* Math.random() * 100000000000000D);

		// The mask comes from the text of a random double. When that text is shorter than rndsize,
		// the remaining mask bytes are zero and leave the matching payload bytes unchanged under
		// XOR.
		byte[] skey = rstr.getBytes();
		for (int i = 0; i < rndByte.length; i++) {
			if (i < skey.length) {
				rndByte[i] = skey[i];
			} else {
				rndByte[i] = 0;
			}
		}
		// encrypt by rndkey
		s = s.clone();
		for (int i = 0; i < s.length; i++) {
			// The mask repeats cyclically: with an 11-byte mask, payload byte 11 uses mask byte 0
			// again.
			int l = i % rndByte.length;
			byte s0 = s[i];
			s[i] = (byte) (s0 ^ ((byte) (rndByte[l])));
		}
		// 添加 byte头
		outputByte[0] = (byte) (rndByte.length & 0xff);
		System.arraycopy(rndByte, 0, outputByte, 1, rndByte.length); // fill
		// rndByte
		// to
		// outByte
		System.arraycopy(s, 0, outputByte, rndByte.length + 1, s.length);

		// 加密失败时返回随机key
		byte[] secretBytes = rndByte;
		try {
			// DESede needs a 24-byte key. PKCS5Padding pads the frame to a multiple of 8 bytes.
			DESedeKeySpec desKeySpec = new DESedeKeySpec(tripleDesKey());
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
			SecretKey key = keyFactory.generateSecret(desKeySpec);
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			secretBytes = cipher.doFinal(outputByte);
		} catch (Exception e) {
			Logger.logThrowable(e);
		}

		return secretBytes;
	}

	public static String encryptTripleDesHex(final String rawText) {
		String result = "";
		// Null or empty text returns "" without encrypting. The charset must match the one
		// decryptTripleDesHex uses to decode.
		if (!TextUtils.isEmpty(rawText)) {
			try {
				byte[] byteString = tripleDesEncrypt(rawText.getBytes(EncodingUtils.getDefaultCharset()));
				return HexCodec.toHexString(byteString);

			} catch (UnsupportedEncodingException e) {
				Logger.logThrowable(e);
			}
		}
		return result;
	}

	/**
	 * 3重DES解密
	 */
	private static byte[] tripleDesDecrypt(byte[] s) {
		// A wrong key or corrupt padding makes doFinal throw, and the method returns null.
		byte[] secretBytes = null;
		if (s != null) {
			try {
				DESedeKeySpec desKeySpec = new DESedeKeySpec(tripleDesKey());
				SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
				SecretKey key = keyFactory.generateSecret(desKeySpec);
				Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
				cipher.init(Cipher.DECRYPT_MODE, key);
				secretBytes = cipher.doFinal(s);
			} catch (Exception e) {
				Logger.logThrowable(e);
				return null;
			}
		} else {
			return null;
		}
		// seperate by head
		int rndsize = (int) (secretBytes[0] & 0xff);
		byte[] clearByte = new byte[secretBytes.length - rndsize - 1];
		byte[] rndByte = new byte[rndsize];
		System.arraycopy(secretBytes, rndsize + 1, clearByte, 0, clearByte.length);
		System.arraycopy(secretBytes, 1, rndByte, 0, rndByte.length);
		// decrypt by rndkey
		for (int i = 0; i < clearByte.length; i++) {
			int l = i % rndByte.length;
			byte s0 = clearByte[i];
			clearByte[i] = (byte) (s0 ^ ((byte) (rndByte[l])));
		}
		return clearByte;
	}

	public static String decryptTripleDesHex(final String tripledesText) {
		String result = "";
		try {
			// A null result from tripleDesDecrypt makes the String constructor throw, and the
			// catch below leaves result as "".
			byte[] byteString = tripleDesDecrypt(HexCodec.fromHexString(tripledesText));
			result = new String(byteString, EncodingUtils.getDefaultCharset());
		} catch (Exception e) {
			Logger.logThrowable(e);
		}
		return result;
	}

	/**
	 * The private constructor blocks instantiation; every member is static.
	 */
	private CryptoUtil() {
	}

}
