/*
 * File helpers: picks and creates a per-app directory for cached files, preferring external
 * storage when it is mounted, copies a file byte for byte, and recognises disk-full IOExceptions
 * by their message text.
 */
package com.elvano.sdk.channel.common;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil{

	public static final String FOLDER_FILES = "files";
	public static final String FOLDER_CACHE = "cache";
	public static final String FOLDER_ZIP ="zip";
	public static final String tag = "FileUtil";
	
	public static boolean handleIOException(IOException e) {
        String message = e.getMessage();
        // Only a message containing this exact phrase counts as disk full; a null message or any
        // other text returns false.
        if (message != null && message.contains("No space left")) {
            return true;
        }
        return false;
    }
	
	public static File getCacheDirectory(Context context, String dir) {
        File cacheDir;
        // When external storage is mounted, the app-specific external directory is used; otherwise
        // the internal files directory is used.
        if (isDiskCacheAviable()) {
            if (Build.VERSION.SDK_INT < 8) {
            	// getExternalFilesDir only exists from API level 8, so the same app-specific path
            	// is built by hand: package com.example and dir cache give
            	// /Android/data/com.example/files/cache under the storage root.
            	String cacheDirPath = String.format(
                        "/Android/data/%s/files/%s",
                        context.getPackageName(), dir);
                cacheDir = new File(
                        Environment.getExternalStorageDirectory(),
                        cacheDirPath);
            } else {
                cacheDir = context.getExternalFilesDir(dir);

            }

        } else {
            cacheDir = new File(context.getFilesDir(), dir);
        }
        if (!cacheDir.exists()) {
            // mkdirs also creates any missing parent directories.
            cacheDir.mkdirs();
        }
        return cacheDir;
    }
	
	public static final boolean isDiskCacheAviable() {
        return Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
    }
	
    public static boolean copyFile(String source, String saveFile) {
		File srcFile = new File(source);
		File descFile = new File(saveFile);

		if (srcFile.exists()) {
			FileInputStream fis = null;
			FileOutputStream fos = null;
			try {
				fis = new FileInputStream(srcFile);
				// An existing destination file is truncated and overwritten.
				fos = new FileOutputStream(descFile);
				// Copies in 1024-byte chunks; read returns -1 at end of file, and only the len
				// bytes actually read are written.
				byte[] b = new byte[1024];
				int len = 0;
				while ((len = fis.read(b)) != -1) {
					fos.write(b, 0, len);
				}

				fos.close();
				fis.close();
				return true;
			} catch (IOException e) {
				Log.d(tag, e.getMessage());
			} finally {
				try {
					if (fos != null) {
						fos.close();
					}
				} catch (IOException ignored) {
				}
				try {
					if (fis != null) {
						fis.close();
					}
				} catch (IOException ignored) {
				}
			}

		} else {
			Log.d(tag, source + "is not exist");
		}
		// Reached when the source is missing or an IOException occurred; after a failed copy, a
		// partly written destination file may remain.
		return false;
	}
}
