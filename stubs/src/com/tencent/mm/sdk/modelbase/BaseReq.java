// Stand-in for the WeChat SDK's request record (com.tencent.mm.sdk.modelbase), which no package registry serves.
package com.tencent.mm.sdk.modelbase;

/**
 * A request that WeChat sends to the app, handed on by {@link com.tencent.mm.sdk.openapi.IWXAPI#handleIntent}.
 */
public class BaseReq {

    /** The kind of command this is (0 for a request WeChat sends to the app). */
    public int getType() {
        return 0;
    }
}
