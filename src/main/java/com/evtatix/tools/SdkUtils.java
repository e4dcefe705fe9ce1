/*
 * Static helpers shared by the SDK: pixel and dp conversion, hex encoding, passphrase-keyed AES
 * text encryption, wrappers around the native JNI cipher, date and expiry checks, and shortcuts to
 * the LocalStore database named by AppConfig.DB_NAME. The AES pair shares one key derivation and
 * one IV so decryptText can reverse encryptText, and the hex helpers carry the binary cipher
 * output as text. Several helpers log a failure and return a default such as "" or 0 rather than
 * throw; decryptText instead propagates its exceptions.
 */
package com.evtatix.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evtatix.common.util.LocalStore;
import com.evtatix.core.AppConfig;
import com.evtatix.core.PrefUtil;
import com.evtatix.entity.EventBean;
import com.evtatix.jni.JNI;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SdkUtils {
	/**
	 * A shared cached pool creates threads on demand and reuses idle ones.
	 */
	public static final ExecutorService executor = Executors.newCachedThreadPool();
	/**
	 * Indexed by a 4-bit value to give its uppercase hex digit.
	 */
	private static final String HEX_DIGITS = "0123456789ABCDEF";
	static String tag = "Utils";

	public static int dpToPx(Context context, float f) {
		// Adding 0.5 before truncating rounds to the nearest value for positive input; for
		// example, density 1.5 and 11 dp give 16.5 + 0.5, which becomes 17 px.
		return (int) ((context.getResources().getDisplayMetrics().density * f) + 0.5f);
	}

	public static String getCurrentDate() {
		String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
		LogUtil.e(tag, date);
		return date;
	}

	public static String toHex(String str) {
		// Uses the platform default charset, so non-ASCII text can give different hex on devices
		// with other charsets.
		return bytesToHex(str.getBytes());
	}

	public static String encryptText(String key, String text) {
		String result = "";
		try {
			// The 256-bit key comes from generateAesKey; for example, a 5-byte text pads to one
			// 16-byte block and yields 32 hex characters. Any failure returns "" rather than
			// throwing.
			return bytesToHex(aesEncrypt(generateAesKey(key.getBytes()), text.getBytes()));
		} catch (Exception e) {
			e.printStackTrace();
			return result;
		}
	}

	/**
	 * Joins ten fields with ";" and ends with CRLF; a null field is written as "null" by
	 * String.valueOf, so ("a", null, ...) starts "a;null;".
	 */
	public static String buildLogLine(String str1, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10) {
		StringBuffer stringBuf = new StringBuffer();
		stringBuf.append(new StringBuilder(String.valueOf(str1)).append(";").toString());
		stringBuf.append(new StringBuilder(String.valueOf(str2)).append(";").toString());
		stringBuf.append(new StringBuilder(String.valueOf(str3)).append(";").toString());
		stringBuf.append(new StringBuilder(String.valueOf(str4)).append(";").toString());
		stringBuf.append(new StringBuilder(String.valueOf(str5)).append(";").toString());
		stringBuf.append(new StringBuilder(String.valueOf(str6)).append(";").toString());
		stringBuf.append(new StringBuilder(String.valueOf(str7)).append(";").toString());
		stringBuf.append(new StringBuilder(String.valueOf(str8)).append(";").toString());
		stringBuf.append(new StringBuilder(String.valueOf(str9)).append(";").toString());
		stringBuf.append(new StringBuilder(String.valueOf(str10)).append("\r\n").toString());
		return stringBuf.toString();
	}

	public static String bytesToHex(byte[] bytes) {
		if (bytes == null) {
			return "";
		}
		// Each byte gives two hex characters, so the capacity is exact; a null array gives "".
		StringBuffer buffer = new StringBuffer(bytes.length * 2);
		for (byte b : bytes) {
			appendHexByte(buffer, b);
		}
		return buffer.toString();
	}

	public static void copyDbIfMissing(Context ctx, String path) {
		File file = new File(path);
		if (!file.exists()) {
			// The copy runs on a new thread and this method returns at once, so the file may still
			// be missing or partial when callers continue.
			new Thread(new DbCopyTask(file, ctx)).start();
		}
	}

	public static void saveStringToDb(Context ctx, String key, String value) {
		if (key == null) {
			LogUtil.e(tag, "KEY 为空，saveStringToDB 拒绝执行");
		}
		new LocalStore(ctx, AppConfig.DB_NAME).putString(key, value);
	}

	public static void saveEvent(Context ctx, String name, Map desc, String time) {
		if (ctx == null) {
			LogUtil.e(tag, "context 为空，saveEvent 拒绝执行");
		}
		if (desc == null || desc.size() < 0) {
			LogUtil.e(tag, "eventDesc 为空，saveEvent 拒绝执行");
		}
		EventBean event = new EventBean();
		event.setName(name);
		event.setDesc(desc);
		event.setTime(time);
		// The user id from LogInDataUtils.getUserId is parsed with Integer.valueOf, which throws
		// NumberFormatException for a non-numeric id; the stored token is saved along with the
		// event.
		new LocalStore(ctx, AppConfig.DB_NAME).saveEvent(Integer.valueOf(LogInDataUtils.getUserId(ctx)).intValue(), PrefUtil.getString(ctx, "STRING_TOKEN"), event);
	}

	public static void writeStreamToFile(String path, InputStream is) {
		BufferedInputStream bis = null;
		FileOutputStream fileOutputStream = null;
		try {
			File file = new File(path);
			// Parent directories are created only when the target file does not exist yet.
			if (!file.exists()) {
				file.getParentFile().mkdirs();
			}
			byte[] buffer = new byte[1024];
			// Wrapping the caller's stream means closing the wrapper also closes it.
			bis = new BufferedInputStream(is);
			fileOutputStream = new FileOutputStream(path);
			while (true) {
				int i = bis.read(buffer);
				if (i != -1) {
					fileOutputStream.write(buffer, 0, i);
				} else {
					fileOutputStream.close();
					bis.close();
					return;
				}
			}
		} catch (FileNotFoundException e) {
			// Errors are only printed; the method does not report failure, and any partly written
			// file stays in place.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (bis != null) {
					bis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private static void appendHexByte(StringBuffer buf, byte b) {
		// The shifted value is masked with & 15 because >> sign-extends negative bytes; for
		// example, (byte) 0xA7 is -89, giving 'A' and then '7'.
		buf.append(HEX_DIGITS.charAt((b >> 4) & 15)).append(HEX_DIGITS.charAt(b & 15));
	}

	public static boolean isSameDay(long time) {
		boolean isSameDay = false;
		if (time > 0) {
			try {
				Date currentDate = new Date(time);
				Date todayDate = new Date();
				// Compares calendar year, month and day in the default time zone using the Date
				// getters; a time of zero or below gives false.
				if (currentDate.getYear() == todayDate.getYear() && currentDate.getMonth() == todayDate.getMonth() && currentDate.getDate() == todayDate.getDate()) {
					isSameDay = true;
				} else {
					isSameDay = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isSameDay;
	}

	public static boolean isNotExpired(long time, long timeout) {
		boolean isExpired = false;
		if (time > 0) {
			try {
				// Returns true until time + timeout has passed; for example, time 1000 and timeout
				// 500 give true at now 1400 and false at now 1600. A time of zero or below gives
				// false.
				if (time + timeout >= System.currentTimeMillis()) {
					isExpired = true;
				} else {
					isExpired = false;
				}
			} catch (Exception e) {
			}
		}
		return isExpired;
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (info != null) {
			return info.isAvailable();
		}
		return false;
	}

	private static byte[] aesEncrypt(byte[] key, byte[] cleartext) throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// Mode 1 is Cipher.ENCRYPT_MODE; the IV is a zero-filled array of the block size, and
		// aesDecrypt builds the same IV so the two agree.
		cipher.init(1, skeySpec, new IvParameterSpec(new byte[cipher.getBlockSize()]));
		return cipher.doFinal(cleartext);
	}

	public static int pxToDp(Context context, float f) {
		// Uses the same half-up rounding as dpToPx; for example, 300 px at density 2.0 gives 150 +
		// 0.5, which truncates to 150 dp.
		return (int) ((f / context.getResources().getDisplayMetrics().density) + 0.5f);
	}

	public static String getCityCodeMap() {
		// A JSON object mapping province-level region names to two-letter codes.
		return "{\"北京\":\"bj\",\"重庆\":\"cq\",\"新疆\":\"xj\",\"广东\":\"gd\",\"天津\":\"tj\",\"浙江\":\"zj\",\"澳门\":\"am\",\"广西\":\"gx\",\"内蒙古\":\"nm\",\"宁夏\":\"nx\",\"江西\":\"jx\",\"安徽\":\"ah\",\"贵州\":\"gz\",\"陕西\":\"sn\",\"辽宁\":\"ln\",\"山西\":\"sx\",\"青海\":\"qh\",\"四川\":\"sc\",\"江苏\":\"js\",\"河北\":\"he\",\"西藏\":\"xz\",\"福建\":\"fj\",\"吉林\":\"jl\",\"上海\":\"sh\",\"海南\":\"hi\",\"湖北\":\"hb\",\"云南\":\"yn\",\"湖南\":\"hn\",\"甘肃\":\"gs\",\"山东\":\"sd\",\"河南\":\"ha\",\"黑龙江\":\"hl\"}";
	}

	public static String getDefaultWordbook() {
		return getCityCodeMap();
	}

	public static String getStringFromDb(Context context, String key) {
		if (key == null) {
			LogUtil.e(tag, "KEY 为空，saveStringToDB 拒绝执行");
		}
		return new LocalStore(context, AppConfig.DB_NAME).getString(key);
	}

	public static String hexToString(String hex) {
		// Decodes the hex to bytes and then to a String in the platform default charset.
		return new String(hexToBytes(hex));
	}

	public static String decryptText(String key, String binary) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// Reverses encryptText by running the same passphrase through generateAesKey and decoding
		// the hex. Unlike encryptText, any failure, such as a padding error, is thrown to the
		// caller.
		byte[] finalByte = aesDecrypt(generateAesKey(key.getBytes()), hexToBytes(binary));
		return new String(finalByte);
	}

	public static void logDpValues(Context context) {
		// Only logs the conversions of a fixed set of pixel sizes; nothing is returned.
		int dp300 = pxToDp(context, 300.0f);
		LogUtil.e(tag, "300px = " + dp300 + "dp");
		int dp290 = pxToDp(context, 290.0f);
		LogUtil.e(tag, "290px = " + dp290 + "dp");
		int dp230 = pxToDp(context, 230.0f);
		LogUtil.e(tag, "230px = " + dp230 + "dp");
		int dp110 = pxToDp(context, 110.0f);
		LogUtil.e(tag, "110px = " + dp110 + "dp");
		int dp270 = pxToDp(context, 270.0f);
		LogUtil.e(tag, "270px = " + dp270 + "dp");
		int dp180 = pxToDp(context, 180.0f);
		LogUtil.e(tag, "180px = " + dp180 + "dp");
		int dp60 = pxToDp(context, 60.0f);
		LogUtil.e(tag, "60px = " + dp60 + "dp");
		int dp120 = pxToDp(context, 120.0f);
		LogUtil.e(tag, "120px = " + dp120 + "dp");
		int dp35 = pxToDp(context, 35.0f);
		LogUtil.e(tag, "35px = " + dp35 + "dp");
		int dp5 = pxToDp(context, 5.0f);
		LogUtil.e(tag, "5px = " + dp5 + "dp");
		int dp15 = pxToDp(context, 15.0f);
		LogUtil.e(tag, "15px = " + dp15 + "dp");
		int dp20 = pxToDp(context, 20.0f);
		LogUtil.e(tag, "20px = " + dp20 + "dp");
		int dp30 = pxToDp(context, 30.0f);
		LogUtil.e(tag, "30px = " + dp30 + "dp");
		int dp80 = pxToDp(context, 80.0f);
		LogUtil.e(tag, "80px = " + dp80 + "dp");
	}

	private static byte[] generateAesKey(byte[] key) throws NoSuchAlgorithmException {
		KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
		// The SHA1PRNG generator is seeded with the passphrase bytes before it feeds KeyGenerator.
		// decryptText can only undo encryptText when this yields the same 256-bit key for the same
		// passphrase.
		SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
		random.setSeed(key);
		keyGenerator.init(256, random);
		return keyGenerator.generateKey().getEncoded();
	}

	private static byte[] aesDecrypt(byte[] key, byte[] encrypted) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// Mode 2 is Cipher.DECRYPT_MODE; doFinal strips the padding and throws BadPaddingException
		// when the padding does not check out.
		cipher.init(2, skeySpec, new IvParameterSpec(new byte[cipher.getBlockSize()]));
		return cipher.doFinal(encrypted);
	}

	public static long parseDateToMillis(String dateStr, String formatString) {
		long result = 0;
		try {
			// Parses in the default time zone; an unparseable string returns 0.
			return new SimpleDateFormat(formatString).parse(dateStr).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			return result;
		}
	}

	public static void deleteFromDb(Context ctx, String key) {
		if (key == null) {
			LogUtil.e(tag, "KEY 为空，deleteFromDB 拒绝执行");
		}
		new LocalStore(ctx, AppConfig.DB_NAME).delete(key);
		LogUtil.e(tag, "删除信息成功  KEY = " + key);
	}

	public static byte[] hexToBytes(String hex) {
		// Reads two characters per byte, so a trailing odd character is ignored: "4A1" gives the
		// single byte 0x4A. A non-hex pair throws NumberFormatException.
		int len = hex.length() / 2;
		byte[] result = new byte[len];
		for (int i = 0; i < len; i++) {
			// Integer.valueOf reads "FF" as 255, and byteValue wraps it to -1, so pairs above 7F
			// become negative bytes.
			result[i] = Integer.valueOf(hex.substring(i * 2, (i * 2) + 2), 16).byteValue();
		}
		return result;
	}

	// A timestamp counts as expired once it is more than two hours old
	public static boolean isExpired(String time) {
		boolean isExpired = true;
		if (!"".equals(time)) {
			try {
				// For example, a time three hours old gives 7200000 + t < now and returns true. An
				// empty string counts as expired, while an unparseable or null time is logged and
				// treated as not expired.
				if (((long) 7200000) + Long.parseLong(time) > System.currentTimeMillis()) {
					isExpired = false;
				} else {
					isExpired = true;
				}
			} catch (Exception e) {
				LogUtil.e(tag, e.toString());
				isExpired = false;
			}
		}
		return isExpired;
	}

	public static String md5(String s) {
		MessageDigest md;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		char[] charArray = s.toCharArray();
		byte[] byteArray = new byte[charArray.length];
		for (int i = 0; i < charArray.length; i++) {
			// Each char is narrowed to its low 8 bits, so only characters up to U+00FF hash as
			// their Latin-1 bytes; other characters lose their high bits.
			byteArray[i] = (byte) charArray[i];
		}
		byte[] md5Bytes = md.digest(byteArray);
		StringBuffer hexValue = new StringBuffer();
		for (byte b : md5Bytes) {
			int val = b & 255;
			// Values below 16 get a leading zero so every byte gives two lowercase hex digits, 32
			// characters in all.
			if (val < 16) {
				hexValue.append("0");
			}
			hexValue.append(Integer.toHexString(val));
		}
		return hexValue.toString();
	}

	public static String encryptWithJni(String text) {
		String encrypted = "";
		try {
			// Exceptions from the native cipher are logged and turned into ""; ApInfoReporter and
			// NotifyConnectionTask pass this result straight on.
			return JNI.getInstance().getEncrypt(text);
		} catch (Exception e) {
			LogUtil.e(tag, e.toString());
			return encrypted;
		}
	}

	public static String decryptWithJni(String encrypted) {
		String decrypted = "";
		try {
			// Any failure is logged and becomes "", so callers cannot tell a failed decryption
			// from an empty plaintext.
			return JNI.getInstance().getDecrypt(encrypted);
		} catch (Exception e) {
			LogUtil.e(tag, e.toString());
			return decrypted;
		}
	}
}
