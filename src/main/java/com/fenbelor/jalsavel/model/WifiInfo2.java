package com.fenbelor.jalsavel.model;

import com.fenbelor.kuaishanglib.atom.model.KSaward;
import com.fenbelor.kuaishanglib.atom.model.ShareStatus;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述：wifi信息
 */

public class WifiInfo2 implements Serializable {

	public int wifiStatus;
	private static final long serialVersionUID = 1L;

	public String SSID;
	public String BSSID;
	public String capabilities;
	public int frequency;
	public int level;
	public long timestamp;
	public int securityType;
	public String ssidKey;
	public String password;
	public boolean isHotspot;
	/** The SDK may share it (KScanResult.isCanShare): set with the list, read when it is connected and shared. */
	public boolean isCanShare;
	public ShareStatus wifiLocation;
	public boolean isFree;
	public String ID;
	public boolean portalRequired;
	public int sourceType;
	public List<KSaward> awards;
	public String apName;
	public String apCode;
	public String apGroup;
	public String apRemark;
}
