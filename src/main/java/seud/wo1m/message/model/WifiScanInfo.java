/*
 * Copies SSID, BSSID, signal level and frequency from an Android ScanResult; a null result leaves
 * null strings and zero numbers.
 */
package seud.wo1m.message.model;

import android.net.wifi.ScanResult;

public class WifiScanInfo {
	public String SSID;
	public String BSSID;
	public int level;
	public int frequency;

	public WifiScanInfo(ScanResult result) {
		if (result != null) {
			this.SSID = result.SSID;
			this.BSSID = result.BSSID;
			this.level = result.level;
			this.frequency = result.frequency;
		}

	}

}
