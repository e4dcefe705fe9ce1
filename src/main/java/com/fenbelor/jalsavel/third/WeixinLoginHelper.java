package com.fenbelor.jalsavel.third;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信登录: 向微信请求授权; 微信的回答打开微信回调界面, 由 ThirdPartyHelper 交回这里
 */
public class WeixinLoginHelper {

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    private final IWXAPI wxApi;

    /** 等待微信回答的登录, 没有时为 null */
    private static ThirdLoginListener listener;

    private WeixinLoginHelper(Context context) {
        wxApi = WXAPIFactory.createWXAPI(context, WX_APP_ID);
    }

    /**
     * 与 context 所在应用的微信连接; 等待中的登录为各实例共有
     */
    public static WeixinLoginHelper getInstance(Context context) {
        return new WeixinLoginHelper(context.getApplicationContext());
    }

    /**
     * 请求微信登录; 请求发不出 (没有可用的微信) 时 listener 立即收到 onFinished
     */
    public void login(ThirdLoginListener listener) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        WeixinLoginHelper.listener = listener;
        if (!wxApi.sendReq(req)) {
            WeixinLoginHelper.listener = null;
            listener.onFinished();
        }
    }

    /**
     * 微信的回答 (由 ThirdPartyHelper 交来); 是等待中的登录的回答时交给它
     */
    public void onResp(BaseResp resp) {
        ThirdLoginListener waiting = listener;
        if (waiting == null || resp.getType() != SendAuth.Req.TYPE) {
            return;
        }
        listener = null;
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && !TextUtils.isEmpty(resp.openId)) {
            waiting.onUserInfo(new ThirdUserInfo(resp.openId));
        }
        waiting.onFinished();
    }
}
