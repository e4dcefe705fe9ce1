package com.fenbelor.kuaishanglib.util;

import android.content.Context;

import java.util.Map;

/**
 * SDK的基础配置：应用签名证书的信息 (见 SystemUtils.getSignatureInfo)。
 */
public class SdkConfigUtils {

    /**
     * 键为 "public_key", "public_key_encoded" (公钥的Base64编码) 和 "serial_number"；
     * 读取签名失败时返回 null。
     */
    public static Map<String, String> loadConfigMap(Context context) {
        return SystemUtils.getSignatureInfo(context);
    }

    private SdkConfigUtils() {
    }
}
