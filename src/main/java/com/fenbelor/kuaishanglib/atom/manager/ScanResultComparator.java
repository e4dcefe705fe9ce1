/*
 * Raw Comparator that casts both arguments to KScanResult and gives a sign-only result for the
 * first two keys and a level difference for the last; k starts at 1, so every case the first entry
 * does not win returns 1.
 */
package com.fenbelor.kuaishanglib.atom.manager;

import com.fenbelor.kuaishanglib.atom.model.CarrierSsidFilter;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;

import java.util.Comparator;

/**
 * Orders scan results: entries with credentials first, then non-carrier SSIDs
 * before carrier SSIDs, then by signal level, strongest first.
 */
class ScanResultComparator
        implements Comparator
{
	final KWifiAdmin wifiAdmin;

	ScanResultComparator(KWifiAdmin paramWifiAdmin)
	{
		wifiAdmin = paramWifiAdmin;
	}

	@Override
	public int compare(Object paramObject1, Object paramObject2)
	{
		return compareScanResults((KScanResult)paramObject1, (KScanResult)paramObject2);
	}

	public int compareScanResults(KScanResult paramScanResult1, KScanResult paramScanResult2)
	{
		int k = 1;
		int i;
		int j;
		if (paramScanResult1.hasCredential) {
			i = k;
		} else {
			i = 0;
		}
		if (!paramScanResult2.hasCredential) {
			j = 0;
		} else {
			j = k;
		}
		if (i > j) {
			k = -1;
		} else if (i >= j)
		{
			if (CarrierSsidFilter.isCarrierSsid(paramScanResult1.SSID)) {
				i = k;
			} else {
				i = 0;
			}
			if (CarrierSsidFilter.isCarrierSsid(paramScanResult2.SSID)) {
				j = k;
			} else {
				j = 0;
			}
			if (i == j) {
				// Both flags tie here, so the level difference decides: levels -40 and -70 give 40
				// - 70 = -30, so the -40 entry sorts first.
				k = -paramScanResult1.level + paramScanResult2.level;
			} else {
				if (i <= j) {
					k = -1;
				}
			}
		}
		return k;
	}
}
