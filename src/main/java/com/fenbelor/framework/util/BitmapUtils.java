package com.fenbelor.framework.util;

import android.graphics.Bitmap;

import com.jalsavel.content.ServerSettings;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import seud.game.syb123.util.IoUtils;

/**
 * 网络图片
 */
public class BitmapUtils {

    /**
     * 下载url指向的图片并缩放为 width x height (不保持宽高比). 须在后台线程调用; 下载或解码失败时返回 null.
     */
    public static Bitmap loadBitmap(String url, int width, int height) {
        if (url == null || url.length() == 0) {
            return null;
        }
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpURLConnection) new URL(ServerSettings.resolve(url)).openConnection();
            connection.setConnectTimeout(15 * 1000);
            connection.setReadTimeout(15 * 1000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            in = connection.getInputStream();
            // 按目标大小采样解码, 再缩放到目标大小
            return seud.game.syb123.util.BitmapUtils.decodeSampledStream(in, width, height, false);
        } catch (Exception e) {
            return null;
        } finally {
            IoUtils.closeQuietly(in);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
