package seud.game.syb123.util;

import android.content.Context;

import java.io.File;

/**
 * Walks subdirectories only; plain files are never deleted.
 */
class WebViewCacheTask implements Runnable {

    private final String path;
    private final Context context;

    WebViewCacheTask(String path, Context context) {
        this.path = path;
        this.context = context;
    }

    @Override
    public void run() {
        File dir = new File(path);
        File[] childDir = dir.listFiles();
        if (null != childDir) {
            for (File file : childDir) {
                if (file.isDirectory()) {
                    // Deletes any subdirectory whose path contains "webview" (case-sensitive).
                    // Every other subdirectory gets its own background thread.
                    if (file.getPath().contains("webview")) {
                        CacheCleaner.deleteRecursive(file);
                    } else {
                        CacheCleaner.clearAsync(context, file.getPath());
                    }
                }
            }
        }
    }
}
