/*
 * Receives WeChat payment results. The WXAPI passes the launching intent, or a later one from
 * onNewIntent, to onResp. For a pay response, onResp broadcasts the outcome under
 * PayWayActivity.WX_PAY_ACTION, limited to this app's package, and shows an alert with a matching
 * message. onReq ignores requests.
 */
package com.fenbelor.jalsavel.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.fenbelor.ks.sdk.callback.SdkCallbackHelper;
import com.fenbelor.jalsavel.PayWayActivity;
import com.fenbelor.jalsavel.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private IWXAPI wxApi;
	private TextView resultText;
	
    Activity activity=this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_wxpay_result);
        
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxApi.handleIntent(getIntent(), this);
        
        resultText = (TextView) findViewById(R.id.tv_paycallback);
        
        // Each creation of this activity registers a new PayCallback with SdkCallbackHelper.
        SdkCallbackHelper.setCallback(new PayCallback(this));
        
    }

	@Override
    protected void onDestroy() {
		super.onDestroy();
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent() pointing at the newest launch before that intent goes to the
		// SDK.
		setIntent(intent);
        wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d("MicroMsg.SDKSample.WXPayEntryActivity", "onPayFinish, errCode = " + resp.getType());
		// 5: WeChat pay command
		if (resp.getType() == 5) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			// -1 sends the fail result and message, -2 the cancel result and message, and 0 the
			// success result and message. Any other code sends no broadcast and leaves the alert
			// with only its title.
			switch (resp.errCode) {
			case -1:
				Intent intent0 = new Intent(PayWayActivity.WX_PAY_ACTION);
				// setPackage limits delivery to receivers inside this app.
				intent0.setPackage(getPackageName());
				intent0.putExtra("result", PayWayActivity.WX_PAY_FAIL_ACTION);
				sendBroadcast(intent0);
				builder.setMessage(getString(R.string.wx_pay_fail));
				break;
			case -2:
				Intent intent1 = new Intent(PayWayActivity.WX_PAY_ACTION);
				intent1.setPackage(getPackageName());
				intent1.putExtra("result", PayWayActivity.WX_PAY_CANCEL_ACTION);
				sendBroadcast(intent1);
				builder.setMessage(getString(R.string.wx_pay_dimiss));
				break;
			case 0:
				Intent intent2 = new Intent(PayWayActivity.WX_PAY_ACTION);
				intent2.setPackage(getPackageName());
				intent2.putExtra("result", PayWayActivity.WX_PAY_SUCCESS_ACTION);
				sendBroadcast(intent2);
				builder.setMessage(getString(R.string.wx_pay_onsuccese));
				break;

			default:
				break;
			}

			// The alert is shown for every pay response, including codes that no case matches.
			builder.show();
			
		}
	}
}
