// Stand-in for the WeChat SDK's API (com.tencent.mm.sdk.openapi), which no package registry serves.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * The app's link to WeChat, made by {@link WXAPIFactory#createWXAPI}.
 */
public interface IWXAPI {
    /**
     * Hands the request or response an intent from WeChat carries to the handler: onResp when the
     * intent has the extras {@code wxapi_command_type} (int) and {@code wxapi_err_code} (int),
     * onReq when it has only the command type. Returns false, calling nothing, for an intent
     * without a command type.
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    /**
     * Sends a request to WeChat; false when it could not be sent. WeChat answers later by starting
     * the app's {@code wxapi.WXEntryActivity} with the answer's extras.
     */
    boolean sendReq(BaseReq req);
}
