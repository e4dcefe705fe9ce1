// Stand-in for the Umeng social SDK's WeChat callback screen (com.umeng.socialize.weixin.view), which no package registry serves.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * The screen WeChat answers to. A subclass hands its intent to
 * {@link com.tencent.mm.sdk.openapi.IWXAPI#handleIntent} with itself as the handler (in onCreate).
 * The screen shows nothing: once it has handed on WeChat's intent, it closes.
 */
public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        finish();
    }
}
