/*
 * Forwards connection callbacks to HomeActivity and then calls the base handler in each case. When
 * Wi-Fi opens, scan results are reloaded on the main WifiFragment if it exists. A bind sends
 * mHandler an empty message with what 5, and a bind-account failure shows an error toast for the
 * code.
 */
package com.fenbelor.jalsavel.ui;

import com.fenbelor.jalsavel.util.ToastUtils;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;
import com.fenbelor.kuaishanglib.content.BaseConnectionListener;

import java.util.List;

class ScanResultListener extends BaseConnectionListener {  
	  @Override
	  public void onWifiOpenSuccess()
	  {
	    WifiFragment homeFragment = this.homeActivity.getMainFragment();
	    if (homeFragment != null) {
	      homeFragment.loadScanResults();
	    }
	    super.onWifiOpenSuccess();
	  }
	  
	   @Override 
	  public void onBind(List<KScanResult> result){
		   this.homeActivity.mHandler.sendEmptyMessage(5);
		  super.onBind(result);
	  }
	  
	   @Override 
	  public void onBindAccountFailure(int code){
		   ToastUtils.showErrorToast(homeActivity,code);
		  super.onBindAccountFailure(code);
	  }

	final HomeActivity homeActivity;
	ScanResultListener(HomeActivity homeActivity){
		this.homeActivity=homeActivity;
	}
}
