// Stand-in for the WeChat SDK's sign-in request (com.tencent.mm.sdk.modelmsg), which no package registry serves.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Asking WeChat to sign the user in to the app.
 */
public class SendAuth {

    /** The sign-in request, with the rights asked for. */
    public static class Req extends BaseReq {
        /** The command type of a sign-in, also that of WeChat's answer to it. */
        public static final int TYPE = 1;

        public String scope;

        @Override
        public int getType() {
            return TYPE;
        }
    }
}
