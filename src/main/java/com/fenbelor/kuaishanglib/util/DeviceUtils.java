package com.fenbelor.kuaishanglib.util;

import android.content.Context;

import com.fenbelor.jalsavel.util.SdCardUtils;

/**
 * 设备信息。
 */
public class DeviceUtils {

    /**
     * 本机的唯一标识 (与应用上报的 muid 相同, 由 SdCardUtils.getMuid 给出)。
     */
    public static String getUniqueNumber(Context context) {
        return SdCardUtils.getMuid(context);
    }

    private DeviceUtils() {
    }
}
