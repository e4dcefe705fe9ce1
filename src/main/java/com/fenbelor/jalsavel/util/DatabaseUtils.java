package com.fenbelor.jalsavel.util;

import android.text.TextUtils;

import de.blinkt.openvpn.files.FileUtils;

import seud.game.syb123.util.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 字符串与文件的小工具
 */
public class DatabaseUtils {

	public static boolean isNotEmpty(String text) {
		return !TextUtils.isEmpty(text);
	}

	/**
	 * 路径非空且不全是空白
	 */
	public static boolean isNotEmptyPath(String path) {
		return path != null && path.trim().length() > 0;
	}

	/**
	 * 删除文件 (目录连同其内容); null 或不存在视为成功
	 */
	public static boolean deleteFile(File file) {
		return FileUtils.deleteRecursive(file);
	}

	/**
	 * 把输入流写入 dir/name (覆盖), 写完后关闭输入流
	 */
	public static File writeFile(String dir, String name, InputStream in) throws IOException {
		File file = new File(dir, name);
		IoUtils.copyToFile(in, file);
		return file;
	}

	/**
	 * 文件字节数; 不存在时为 0
	 */
	public static long getFileSize(File file) {
		return file != null ? file.length() : 0;
	}

	private DatabaseUtils() {
	}
}
