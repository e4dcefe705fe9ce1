// Stand-in for the WeChat SDK's factory (com.tencent.mm.sdk.openapi), which no package registry serves.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {

    static final String EXTRA_COMMAND_TYPE = "wxapi_command_type";
    static final String EXTRA_ERR_CODE = "wxapi_err_code";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || handler == null || !intent.hasExtra(EXTRA_COMMAND_TYPE)) {
                    return false;
                }
                if (intent.hasExtra(EXTRA_ERR_CODE)) {
                    BaseResp resp = new BaseResp(intent.getIntExtra(EXTRA_COMMAND_TYPE, 0));
                    resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
                    handler.onResp(resp);
                } else {
                    handler.onReq(new BaseReq());
                }
                return true;
            }
        };
    }
}
