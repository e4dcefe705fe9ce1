/*
 * Gives every BaseConnectionListener callback a default, so callers subclass it and override only
 * the events they need. Scan, bind, connect, disconnect and traffic-query callbacks do nothing by
 * default. The six share and occupy callbacks forward to the base class, so their default
 * behaviour is whatever BaseConnectionListener does.
 */
package com.fenbelor.kuaishanglib.api.wifi;

import com.fenbelor.kuaishanglib.atom.model.KScanResult;
import com.fenbelor.kuaishanglib.atom.entity.StructAccount;
import com.fenbelor.kuaishanglib.content.BaseConnectionListener;

import java.util.List;

public class ScanCallbackAdapter extends BaseConnectionListener
{
	/**
	 * Empty bodies mean an event the subclass does not override is dropped without any effect.
	 */
	@Override
	public void onBind(List<KScanResult> paramList)
  {
  }
	
	@Override
	public void onBindAccountFailure(int paramInt)
  {
  }
	
	@Override
	public void onScan(List<KScanResult> paramList, int paramInt)
  {
  }

	@Override
	public void onScanFailure(List<KScanResult> paramList, int paramInt)
	{
	}

	@Override
	public void onConnecting(int paramInt, String paramString)
  {
  }
	
	/**
	 * An override placed here receives the connected network as a KScanResult.
	 */
	@Override
	public void onConnectSuccess(KScanResult paramKScanResult)
	{
	}
	
	@Override
	public void onConnectFailure(int paramInt)
	{
	}
	
	@Override
	public void onIntelligentConnectFailure(int paramInt)
	{
	}
	
	@Override
	public void onIntelligentConnectSuccess()
	{
	}
	
	@Override
	public void onIntelligentSwitchSuccess()
	{
	}
	
	@Override
	public void onDisconnect(int paramInt, String paramString)
	{
	}
	
	@Override
	public void onDisconnectSuccess(String paramString, boolean paramBoolean)
	{
	}
	
	@Override
	public void onDisconnectFailure(String paramString, boolean paramBoolean)
	{
	}

	@Override
	public void onWifiFind(KScanResult paramKScanResult)
  {
  }
	
	/**
	 * The list of StructAccount entries is the result of a traffic query; failures come to
	 * onQueryCardTrafficFailure with an int code instead.
	 */
	@Override
	public void onQueryCardTrafficSuccess(List<StructAccount> paramList)
	{
	}
	
	@Override
	public void onQueryCardTrafficFailure(int paramInt)
	{
	}

	/**
	 * Unlike the callbacks above, this and the other share and occupy callbacks call super, so any
	 * behaviour in the base class still runs when a subclass does not override them.
	 */
	@Override
	public void onWifiSharing()
	{
		super.onWifiSharing();
	}

	@Override
	public void onWifiOccupying()
	{
		super.onWifiOccupying();
	}

	@Override
	public void onWifiShareSuccess(KScanResult paramKScanResult)
	{
		super.onWifiShareSuccess(paramKScanResult);
	}

	@Override
	public void onWifiOccupySuccess(KScanResult paramKScanResult)
	{
		super.onWifiOccupySuccess(paramKScanResult);
	}

	@Override
	public void onWifiShareFailure(int paramInt)
	{
		super.onWifiShareFailure(paramInt);
	}

	@Override
	public void onWifiOccupyFailure(int paramInt)
	{
		super.onWifiOccupyFailure(paramInt);
	}
}
