/*
 * Background step of BusinessManager.init: it uploads stored Wi-Fi share records only when the
 * SDK-init option code equals "0101", keeping that work off the caller's thread.
 */
package com.fenbelor.kuaishanglib.business;

import com.fenbelor.kuaishanglib.atom.manager.WifiShareUploader;

/**
 * 用于初始化共享wifi
 * 
 */
 class ConnectInitThread extends Thread {

	final BusinessManager owner;

	/*package*/ ConnectInitThread(BusinessManager owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {

		String initCode = OptionCodes.getOptionCode(BusinessManager.mContext, OptionCodes.OptionScene.SDKINIT, null);

		if (initCode.equals("0101")) {

			// 上传已保存的wifi分享信息
			WifiShareUploader.uploadPendingRecords(BusinessManager.mContext);

		}

	}

}
