package com.fenbelor.framework.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fenbelor.kuaishanglib.util.SystemUtils;

/**
 * 应用市场
 */
public class MarketUtil {

    /**
     * 在应用市场打开指定包名的应用详情页 (地址由 SystemUtils.marketUrl 给出)
     */
    public static void openMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SystemUtils.marketUrl(packageName)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
