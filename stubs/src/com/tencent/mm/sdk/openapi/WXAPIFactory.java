// Stand-in for the WeChat SDK's factory (com.tencent.mm.sdk.openapi), which no package registry serves.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Makes the app's link to WeChat. No WeChat app is on this host: a request is not sent (the app is
 * "not signed in") unless a WeChat account has been set with {@link #setSignedInAccount}; then
 * WeChat answers it at once with that account's openid, as WeChat does, by starting the app's
 * {@code <package>.wxapi.WXEntryActivity} with the answer's extras.
 */
public class WXAPIFactory {

    static final String EXTRA_COMMAND_TYPE = "wxapi_command_type";
    static final String EXTRA_ERR_CODE = "wxapi_err_code";
    static final String EXTRA_OPEN_ID = "wxapi_openid";

    private static String signedInOpenId;

    /** Sets the WeChat account (openid) that requests are answered for; null means none. */
    public static synchronized void setSignedInAccount(String openId) {
        signedInOpenId = openId;
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || handler == null || !intent.hasExtra(EXTRA_COMMAND_TYPE)) {
                    return false;
                }
                if (intent.hasExtra(EXTRA_ERR_CODE)) {
                    BaseResp resp = new BaseResp(intent.getIntExtra(EXTRA_COMMAND_TYPE, 0));
                    resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
                    resp.openId = intent.getStringExtra(EXTRA_OPEN_ID);
                    handler.onResp(resp);
                } else {
                    handler.onReq(new BaseReq());
                }
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                String openId;
                synchronized (WXAPIFactory.class) {
                    openId = signedInOpenId;
                }
                if (openId == null || context == null) {
                    return false;
                }
                Intent answer = new Intent()
                        .setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity")
                        .putExtra(EXTRA_COMMAND_TYPE, req.getType())
                        .putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK)
                        .putExtra(EXTRA_OPEN_ID, openId)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(answer);
                return true;
            }
        };
    }
}
