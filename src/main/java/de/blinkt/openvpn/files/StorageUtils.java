/*
 * Static wrappers around Android's Environment and StatFs for checking whether external storage is
 * mounted, locating its folders, measuring its free and total space, and deleting paths
 * recursively.
 */
package de.blinkt.openvpn.files;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import de.blinkt.openvpn.core.VpnStatus;

import java.io.File;

public class StorageUtils {

    private static final String TAG = StorageUtils.class.getSimpleName();

    private StorageUtils() {

    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static File getExternalStorageDir() {
        // Null when storage is not mounted, so callers must check before using the File.
        return isExternalStorageMounted()
                ? Environment.getExternalStorageDirectory().getAbsoluteFile() : null;
    }

    public static File getPublicDcimDir() {
        return isExternalStorageMounted()
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) : null;
    }

    /**
     * 获取系统根目录
     */
    public static File getRootDir() {
        return Environment.getRootDirectory();  // 获取系统根目录
    }

    /**
     * 获取外部存储可用空间大小
     *
     * @return 出错时返回 0
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static long getAvailableBytes() {
        long size = 0L;
        try {
            // When storage is unmounted, getExternalStorageDir gives null, the resulting
            // NullPointerException is caught, and 0 is returned as for any other error.
            StatFs statFs = new StatFs(getExternalStorageDir().getAbsolutePath());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                long availableBlocks = statFs.getAvailableBlocksLong();
                size = availableBlocks * statFs.getBlockSizeLong();
            } else {
                // The int block count is widened to long before multiplying, so large volumes do
                // not overflow int.
                long availableBlocks = statFs.getAvailableBlocks();
                size = availableBlocks * statFs.getBlockSize();
            }
        } catch (Exception e) {
            VpnStatus.logError(e.getMessage());
        }
        return size;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static long getTotalBytes(Context context) {
        File file = Environment.getExternalStorageDirectory();//获取外部存储目录即 SDCard
        StatFs stat = new StatFs(file.getPath());
        long blockSize;
        long totalBlocks;
        // Branches like getAvailableBytes, but reads the external folder without a mounted check
        // and lets errors propagate.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.getBlockSize();
            totalBlocks = stat.getBlockCount();
        } else {
            blockSize = stat.getBlockSizeLong();
            totalBlocks = stat.getBlockCountLong();
        }
        return blockSize * totalBlocks;
    }

    public static boolean deleteFile(String pathSDCard) {
        File f = new File(pathSDCard);
        if (!f.exists()) {
            return true;
        }
        if (!f.isFile()) {
            File[] fileArr = f.listFiles();
            if (fileArr == null) {
                return false;
            }
            // Child results are ignored; success is decided by deleting f itself, which fails if
            // any child was left behind.
            for (File file : fileArr) {
                deleteFile(file.getPath());
            }
            return f.delete();
        }
        return f.delete();
    }
}
