/*
 * Loads an 80x80 bitmap from the user's token and writes it into ImageCache.cacheDir, using the
 * activity's phone as the file name, then posts message 17. LoginResultCallback runs it on a new
 * thread, so the load and write stay off the UI thread.
 */
package com.fenbelor.jalsavel.ui;

import android.graphics.Bitmap;

import com.fenbelor.framework.util.BitmapUtils;
import com.fenbelor.jalsavel.model.UserInfo2;
import com.fenbelor.jalsavel.util.ImageCache;
import com.fenbelor.kuaishanglib.util.FileUtils;

import java.io.File;

class AvatarSaveTask implements Runnable {
    final LoginResultCallback parent;
    private final UserInfo2 user;

    AvatarSaveTask(LoginResultCallback parent, UserInfo2 user) {
        this.parent = parent;
        this.user = user;
    }

    public void run() {
        Bitmap bitmap = BitmapUtils.loadBitmap(this.user.token, 80, 80);
        // If the cache directory cannot be ensured, nothing is written and message 17 is never
        // sent.
        if (FileUtils.ensureDirectory(ImageCache.cacheDir)) {
            FileUtils.saveBitmap(bitmap, new File(ImageCache.cacheDir), this.parent.activity.phone);
            this.parent.activity.mHandler.sendEmptyMessage(17);
        }
    }
}
