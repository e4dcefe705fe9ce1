// Stand-in for the WeChat SDK's event handler (com.tencent.mm.sdk.openapi), which no package registry serves.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Receives what {@link IWXAPI#handleIntent} finds in an intent from WeChat.
 */
public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
