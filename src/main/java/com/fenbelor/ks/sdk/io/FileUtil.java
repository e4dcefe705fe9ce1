package com.fenbelor.ks.sdk.io;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 按 UTF-8 读写整个文本文件
 */
public class FileUtil {

	/**
	 * 文件的全部文字; 文件不存在或读取失败时为 null
	 */
	public static String readText(String path) {
		File file = new File(path);
		if (!file.isFile()) {
			return null;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			close(in);
		}
	}

	/**
	 * 以 text 覆盖文件 (目录不存在时先建), 成功返回 true
	 */
	public static boolean writeText(String path, String text) {
		return write(path, text, false);
	}

	/**
	 * 把 text 接到文件末尾
	 */
	public static boolean appendText(String path, String text) {
		return write(path, text, true);
	}

	private static boolean write(String path, String text, boolean append) {
		File file = new File(path);
		File dir = file.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		OutputStream out = null;
		try {
			out = new FileOutputStream(file, append);
			out.write((text == null ? "" : text).getBytes("UTF-8"));
			out.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			close(out);
		}
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}

	private FileUtil() {
	}
}
