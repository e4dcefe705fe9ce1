/*
 * Receives scan results for CoreService. A non-empty list first has its connectability refreshed
 * by WifiAuthManager and is then passed to the service's count tracking.
 */
package com.fenbelor.kuaishanglib.service;

import com.fenbelor.kuaishanglib.atom.manager.ConnectCallback;
import com.fenbelor.kuaishanglib.atom.manager.WifiAuthManager;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;

import java.util.List;

class WifiScanCallback extends ConnectCallback{
	
	final CoreService service;
	
	WifiScanCallback(CoreService service){
		super(null);
		this.service = service;
	}
	
	@Override
	public void onScanned(final List<KScanResult> scanResults) {
		if (scanResults != null && scanResults.size() > 0) {
			// Refreshing comes first because recordScanResults counts only entries marked
			// connectable.
			WifiAuthManager.getInstance(service).refreshConnectability(
					scanResults);
			service.recordScanResults(scanResults);
		}
	}	
}
