/*
 * Stores bitmaps as JPEG files in a folder on external storage and shows them in an ImageView.
 * Each file path is cacheDir followed by the image url string. cacheAndShow writes the file and
 * then displays the bitmap, isCached checks whether the file exists, and loadCachedImage decodes
 * it back, showing a default face drawable when decoding yields nothing.
 */
package com.fenbelor.jalsavel.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.ImageView;

import com.fenbelor.jalsavel.R;

import java.io.File;
import java.io.FileOutputStream;

import seud.game.syb123.util.IoUtils;

public class ImageCache {

    /**
     * Set once in the static block and ends with "/", so cacheDir + imageUrl forms the path. Any
     * slashes in imageUrl become subfolders.
     */
    public static String cacheDir;

    static {
        cacheDir = Environment.getExternalStorageDirectory() + "/jalsavel/";
    }


    public interface ImageCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * decodeFile returns null for a missing or undecodable file, which selects the default
     * drawable.
     */
    public static void loadCachedImage(ImageView imageView, Resources res, String imageUrl) {
        Bitmap bmp = BitmapFactory.decodeFile(cacheDir + imageUrl);
        if (bmp == null) {
            imageView.setImageResource(R.drawable.user_face_default);
        } else {
            Drawable drawable = new BitmapDrawable(res, bmp);
            imageView.setImageDrawable(drawable);
        }
    }

    public static boolean isCached(String imageUrl) {
        File file = new File(cacheDir + imageUrl);
        return file.exists();
    }

    /**
     * A null bitmap leaves the view unchanged and writes nothing.
     */
    public static void cacheAndShow(Bitmap bitmap, ImageView imageView, Resources res, String imageUrl) {
        if (bitmap != null) {
            saveBitmap(bitmap, imageUrl);
            Drawable drawable = new BitmapDrawable(res, bitmap);
            imageView.setImageDrawable(drawable);
        }
    }

    /**
     * Writes JPEG at quality 100. Any I/O failure is printed and swallowed, so the caller still
     * shows the image even if it was not cached.
     */
    private static void saveBitmap(Bitmap bitmap, String imageUrl) {
        File file = new File(cacheDir + imageUrl);
        FileOutputStream fos = null;
        try {
            file.createNewFile();
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(fos);
        }
    }
}
