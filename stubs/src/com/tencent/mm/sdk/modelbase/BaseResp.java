// Stand-in for the WeChat SDK's response record (com.tencent.mm.sdk.modelbase), which no package registry serves.
package com.tencent.mm.sdk.modelbase;

/**
 * WeChat's answer to a share, sign-in or payment the app asked for: the kind of command it answers
 * and its error code.
 */
public class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_SENT_FAILED = -3;
    }

    public int errCode;

    /** The WeChat user's id for this app, in the answer to a sign-in. */
    public String openId;

    private final int type;

    public BaseResp(int type) {
        this.type = type;
    }

    /** The command this answers (5 is a payment). */
    public int getType() {
        return type;
    }
}
