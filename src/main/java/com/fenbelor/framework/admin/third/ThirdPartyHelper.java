package com.fenbelor.framework.admin.third;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fenbelor.jalsavel.third.WeixinLoginHelper;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 第三方(微信)回调的入口: 把微信打开回调界面时带来的intent交给微信SDK, 由该界面的 onReq/onResp 处理;
 * 微信登录的回答也交给 WeixinLoginHelper
 */
public class ThirdPartyHelper {

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    private static ThirdPartyHelper instance;

    private final IWXAPI wxApi;

    private ThirdPartyHelper(Context context) {
        wxApi = WXAPIFactory.createWXAPI(context, WX_APP_ID);
    }

    public static synchronized ThirdPartyHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ThirdPartyHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * activity 须实现 IWXAPIEventHandler (如微信回调界面), 否则不处理; 返回微信SDK是否处理了该intent
     */
    public boolean handleIntent(Activity activity, Intent intent) {
        if (activity instanceof IWXAPIEventHandler) {
            final IWXAPIEventHandler screen = (IWXAPIEventHandler) activity;
            final WeixinLoginHelper login = WeixinLoginHelper.getInstance(activity);
            return wxApi.handleIntent(intent, new IWXAPIEventHandler() {
                @Override
                public void onReq(BaseReq req) {
                    screen.onReq(req);
                }

                @Override
                public void onResp(BaseResp resp) {
                    login.onResp(resp);
                    screen.onResp(resp);
                }
            });
        }
        return false;
    }
}
