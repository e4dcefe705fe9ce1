/*
 * WeChat callback activity that passes its launch intent to ThirdPartyHelper and turns share
 * results into toasts before handing them to the Umeng base class.
 */
package com.fenbelor.jalsavel.wxapi;

import android.os.Bundle;
import android.widget.Toast;

import com.fenbelor.framework.admin.third.ThirdPartyHelper;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{
	
	/**
	 * When true, onResp drops every response: no toast is shown and super.onResp is not called.
	 */
	public static boolean skipResp = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThirdPartyHelper.getInstance(this).handleIntent(this,getIntent());
    }


	/**
	 * Incoming requests are ignored.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if(!skipResp){
			// Only success, user cancel and send failure get a toast; other error codes are still
			// passed on to super.onResp.
			if(resp.errCode==BaseResp.ErrCode.ERR_OK){
				Toast.makeText(WXEntryActivity.this,"分享成功",Toast.LENGTH_LONG).show();
			}else if(resp.errCode==BaseResp.ErrCode.ERR_USER_CANCEL){
				Toast.makeText(WXEntryActivity.this,"取消分享",Toast.LENGTH_LONG).show();
			}else if(resp.errCode==BaseResp.ErrCode.ERR_SENT_FAILED){
				Toast.makeText(WXEntryActivity.this,"分享失败",Toast.LENGTH_LONG).show();
			}
			super.onResp(resp);
		}
	}
}
