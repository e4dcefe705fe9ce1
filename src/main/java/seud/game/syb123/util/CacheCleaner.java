package seud.game.syb123.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CacheCleaner {

    public static void clearCache(Context context) {
        // Removes the cache directory itself as well as its contents.
        File dir = context.getCacheDir();
        LogUtils2.debug("" + dir);
        deleteRecursive(dir);
    }

    public static void clearWebViewCache(Context context) {
        String cacheDir = context.getCacheDir() + "/webviewCacheChromium";
        LogUtils2.debug(cacheDir);
        File file = new File(cacheDir);
        deleteRecursive(file);
    }

    public static void clearDatabases(Context context) {
        // The parent of the files directory is the app's data directory.
        String dataDir = context.getFilesDir().getParentFile().getPath();
        LogUtils2.debug(dataDir + "/databases");
        File dir = new File(dataDir + "/databases");
        clearDirectory(dir);
    }

    public static void clearSharedPrefs(Context context) {
        String dataDir = context.getFilesDir().getParentFile().getPath();
        File dir = new File(dataDir + "/shared_prefs");
        clearDirectory(dir);
    }

    public static void deleteDatabaseNamed(Context context, String name) {
        context.deleteDatabase(name);
    }

    public static void clearFiles(Context context) {
        File dir = context.getFilesDir();
        clearDirectory(dir);
    }

    /**
     * External cache is touched only while external storage is mounted.
     */
    public static void clearAllCaches(Context context) {
        deleteRecursive(context.getCacheDir());
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteRecursive(context.getExternalCacheDir());
        }
    }

    public static void clearPath(String path) {
        File dir = new File(path);
        CacheCleaner.deleteRecursive(dir);
    }

    /**
     * Wipes every app-private area first, then each extra path in order.
     */
    public static void clearAll(Context context, String... path) {
        clearCache(context);
        clearAllCaches(context);
        clearDatabases(context);
        clearSharedPrefs(context);
        clearFiles(context);

        for (String aPath : path) {
            CacheCleaner.clearPath(aPath);
        }
    }

    /**
     * Deletes direct children only. Subdirectories that still hold files survive, because
     * File.delete fails on non-empty directories.
     */
    private static void clearDirectory(File dir) {
        if (dir != null && dir.exists() && dir.isDirectory()) {
            File[] children = dir.listFiles();
            for (File child : children == null ? new File[0] : children) {
                child.delete();
            }
        }
    }

    /**
     * Children go first because File.delete removes only empty directories. A missing path is a
     * no-op. Delete failures are ignored.
     */
    public static void deleteRecursive(File dir) {
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            for (File child : children == null ? new File[0] : children) {
                deleteRecursive(child);
            }
            dir.delete();
        } else {
            dir.delete();
        }
    }

    /**
     * Starts one new thread per call and returns immediately.
     */
    public static void clearAsync(Context context, String path) {
        Thread th = new Thread(new WebViewCacheTask(path, context));
        th.start();
    }


}
