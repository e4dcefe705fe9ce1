/*
 * Copies the bundled asset "wifiin.db" to a target file on a background thread, creating parent
 * directories first and copying in 8 KB chunks.
 */
package com.evtatix.tools;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class DbCopyTask implements Runnable {
	private final File dbFile;
	private final Context context;

	DbCopyTask(File file, Context context) {
		this.dbFile = file;
		this.context = context;
	}

	@Override
	public void run() {
		this.dbFile.getParentFile().mkdirs();
		InputStream inputStream = null;
		OutputStream fOutputStream = null;
		try {
			inputStream = this.context.getAssets().open("wifiin.db");
			fOutputStream = new FileOutputStream(this.dbFile);
			byte[] buffer = new byte[8192];
			while (true) {
				int length = inputStream.read(buffer, 0, buffer.length);
				if (length != -1) {
					fOutputStream.write(buffer, 0, length);
				} else {
					fOutputStream.close();
					inputStream.close();
					LogUtil.e(SdkUtils.tag, "copy数据库成功");
					return;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			closeQuietly(fOutputStream);
			closeQuietly(inputStream);
			// A non-null output stream means the target file was created, so a failed copy is
			// deleted; otherwise SdkUtils.copyDbIfMissing, which checks only that the file exists,
			// would skip copying next time.
			if (fOutputStream != null) {
				this.dbFile.delete();
			}
		}
	}

	/**
	 * Swallows the close error so cleanup of the second stream still runs when the first close
	 * fails; null is ignored.
	 */
	private static void closeQuietly(Closeable closeable) {
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (IOException ignored) {
		}
	}
}
