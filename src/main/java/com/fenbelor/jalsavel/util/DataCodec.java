/*
 * Static helpers that turn strings into hex digests (SHA-1, MD5, and MD5 of a file), into Base64
 * text and back, and into gzip bytes and back. The methods share no state apart from the log tag.
 * Failures are logged and turned into null or "" rather than thrown, except that fileMd5 throws
 * for an empty path. gzipCompress returns raw bytes, but gzipDecompress takes a String holding one
 * char per byte in ISO-8859-1, so compressed bytes need that conversion before they go back in.
 */
package com.fenbelor.jalsavel.util;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import seud.game.syb123.util.IoUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class DataCodec {
	private static final String TAG = DataCodec.class.getSimpleName();

	/**
	 * Hashes the string's bytes in the platform default charset and returns 40 lowercase hex
	 * characters, or null if anything in the try throws.
	 */
	public static String sha1(String data) {
		String result = null;
		MessageDigest sha;
		try {
			sha = MessageDigest.getInstance("sha1");
			sha.update(data.getBytes());
			// Signum 1 keeps the digest positive. The hex string is padded with leading zeros to 40
			// characters.
			BigInteger b = new BigInteger(1, sha.digest());
			result = String.format("%040x", b);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
		return result;
	}

	/**
	 * Null or empty input gives "" without hashing. Any failure while hashing is logged and also
	 * gives "".
	 */
	public static String md5(String data) {
		if (TextUtils.isEmpty(data))
			return "";
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(data.getBytes("UTF-8"));
			byte[] md5stream = md5.digest();
			StringBuffer md5code = new StringBuffer("");

			for (int i = 0; i < md5stream.length; i++) {
				int tempValue = md5stream[i];
				// Each signed digest byte is widened to 0..255 and written as two hex digits, so a
				// successful result is 32 characters. For example, byte -16 becomes 240, which is
				// "f0", and byte 5 is under 16, so it gets a leading zero and becomes "05".
				if (tempValue < 0)
					tempValue += 256;
				if (tempValue < 16)
					md5code.append("0");
				md5code.append(Integer.toHexString(tempValue));
			}

			return md5code.toString();

		} catch (Exception e) {
			Logger.logError(e.getMessage());
			return "";
		}
	}

	/**
	 * Encodes the UTF-8 bytes with Base64.DEFAULT flags, so long output is wrapped into lines.
	 * Null or empty input returns null.
	 */
	public static String base64Encode(String data) {
		String result = null;
		if (!TextUtils.isEmpty(data)) {
			try {
				byte[] srcBytes = data.getBytes("UTF-8");
				result = new String(Base64.encode(srcBytes, 0,
						srcBytes.length, Base64.DEFAULT), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				Log.e(TAG, e.getMessage());
			}
		}
		return result;
	}

	/**
	 * Decodes the Base64 text and reads the bytes as UTF-8, returning null for null or empty
	 * input. Text that is not valid Base64 makes Base64.decode throw IllegalArgumentException,
	 * which this catch does not handle.
	 */
	public static String base64Decode(String data) {
		String result = null;
		if (!TextUtils.isEmpty(data)) {
			try {
				byte[] srcBytes = data.getBytes("UTF-8");
				result = new String(Base64.decode(srcBytes, 0, srcBytes.length,
						Base64.DEFAULT), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				Log.e(TAG, e.getMessage());
			}
		}
		return result;
	}

	/**
	 * Returns the gzip bytes of the UTF-8 string, or null for empty input or any failure.
	 */
	public static byte[] gzipCompress(String data) {
		byte[] compressData = null;
		if (!TextUtils.isEmpty(data)) {
			try {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				GZIPOutputStream gos = new GZIPOutputStream(bos);
				byte[] src = data.getBytes("UTF-8");
				gos.write(src);
				// Closing the gzip stream writes the gzip trailer, so it has to happen before
				// toByteArray or the copied bytes would be incomplete.
				gos.close();
				compressData = bos.toByteArray();
				bos.flush();
				bos.close();
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			}
		}
		return compressData;
	}

	public static String gzipDecompress(String data) {
		String s = null;
		// data holds the gzip bytes one char each (ISO-8859-1). Returns null for empty input or
		// for any failure while inflating.
		if (!TextUtils.isEmpty(data)) {
			try {
				ByteArrayInputStream in = new ByteArrayInputStream(
						data.getBytes("ISO-8859-1"));
				GZIPInputStream gunzip = new GZIPInputStream(in);
				byte[] buffer = new byte[8192];

				int n;
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// Reads in 8 KB chunks until the stream ends, so the output is not limited by the
				// buffer size.
				while ((n = gunzip.read(buffer, 0, buffer.length)) != -1) {
					out.write(buffer, 0, n);
				}

				gunzip.close();

				out.flush();
				byte[] result = out.toByteArray();
				out.close();

				s = new String(result, "UTF-8");
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			}
		}
		return s;
	}

	/**
	 * Throws IllegalArgumentException when DatabaseUtils.isNotEmpty rejects the path. Otherwise it
	 * streams the file through MD5 1 KB at a time, returns "" if the file cannot be opened or
	 * read, and closes the stream in finally on every path.
	 */
	public static String fileMd5(String path) {
		if (!DatabaseUtils.isNotEmpty(path))
			throw new IllegalArgumentException("file path is empty!");

		FileInputStream fis = null;
		byte[] buf = new byte[1024];
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			fis = new FileInputStream(new File(path));
			int len = 0;
			while ((len = fis.read(buf, 0, buf.length)) != -1) {
				md5.update(buf, 0, len);
			}
			// As in sha1, the hex string is padded with leading zeros to 32 characters.
			BigInteger bi = new BigInteger(1, md5.digest());
			return String.format("%032x", bi);
		} catch (Exception e) {
			return "";
		} finally {
			IoUtils.closeQuietly(fis);
		}
	}

	/**
	 * Private, so the class is used only through its static methods.
	 */
	private DataCodec() {

	}
}
