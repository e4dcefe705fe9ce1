/*
 * Copies one Wi-Fi scan result into public fields: network name, access point address, security
 * capabilities, signal level in dBm and frequency in MHz. It adds selected, connected and saved
 * flags, all false, for callers to set afterwards.
 */
package seud.game.syb123.model;

import android.annotation.SuppressLint;
import android.net.wifi.ScanResult;

public class WifiScanInfo {

	public String SSID;
	public String BSSID;
	public String capabilities;
	public int level;
	public int frequency;
	
	public boolean selected = false;
	
	public boolean connected = false;
	
	public boolean saved = false;
	
	@SuppressLint("NewApi")
	public WifiScanInfo(ScanResult scanresult) {
		this.SSID = scanresult.SSID;
		this.BSSID = scanresult.BSSID;
		this.capabilities = scanresult.capabilities;
		this.level = scanresult.level;
		this.frequency = scanresult.frequency;
		this.saved =  false;
		this.connected = false;
		this.selected = false;
	}

}
