/*
 * Chooses where a downloaded APK is stored on external storage. getDownloadPath picks a readable,
 * writable root, and buildPath lays out root/YZChannelDowload/<app package>/<id>.apk. An empty
 * string comes back when no usable location is found or when the id would lead outside that
 * folder.
 */
package com.elvano.sdk.channel.module.download;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class DownloadHelper {

	/**
	 * 获取下载路径；外部存储不可读写时，尝试其父目录下其他可读写且非空的存储目录
	 */
	public static String getDownloadPath(Context context, String id) {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)
				|| Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			File sdCard = Environment.getExternalStorageDirectory();
			if (sdCard != null && sdCard.isDirectory() && sdCard.canRead()
					&& sdCard.canWrite()) {
				return buildPath(sdCard, context, id);
			} else {
				// Fallback: scan the siblings of the default storage directory and use the first
				// that is a readable, writable directory with at least one entry. If none
				// qualifies, control falls through to the default directory below.
				File sdCard2 = sdCard.getParentFile();
				if (sdCard2 != null) {
					File[] sdCards = sdCard2.listFiles();
					if (sdCards != null && sdCards.length > 0) {
						for (File sdCard3 : sdCards) {
							if (sdCard3.isDirectory() && sdCard3.canRead()
									&& sdCard3.canWrite()
									&& sdCard3.listFiles() != null
									&& sdCard3.listFiles().length > 0) {
								return buildPath(sdCard3, context, id);
							}
						}
					}
				} else {
					return "";
				}

			}
		}
		return buildPath(Environment.getExternalStorageDirectory(), context, id);
	}

	private static String buildPath(File root, Context context, String id) {
		String base = root.getAbsolutePath() + File.separator
				+ "YZChannelDowload" + File.separator
				+ context.getPackageName();
		String path = base + File.separator + id + ".apk";
		try {
			String canonicalBase = new File(base).getCanonicalPath();
			// The canonical check keeps the file inside base. For example, an id of "../x"
			// resolves to root/YZChannelDowload/x.apk, which lacks the base prefix, so "" is
			// returned.
			if (!new File(path).getCanonicalPath().startsWith(
					canonicalBase + File.separator)) {
				return "";
			}
		} catch (IOException e) {
			return "";
		}
		return path;
	}

}
