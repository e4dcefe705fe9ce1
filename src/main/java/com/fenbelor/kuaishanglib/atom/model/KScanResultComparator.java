package com.fenbelor.kuaishanglib.atom.model;

import java.util.Comparator;

public class KScanResultComparator implements Comparator
{
	@Override
	public int compare(final Object object1, final Object object2)
	{
		return compareResults((KScanResult) object1, (KScanResult) object2);
	}

	/**
	 * Results with a credential come first, then non-carrier before carrier SSIDs, then the higher
	 * level, so -40 sorts before -70. Both arguments must be KScanResult.
	 */
	public int compareResults(final KScanResult sr1, final KScanResult sr2)
	{
		int result;

		final int wifi1 = sr1.hasCredential ? 1 : 0;
		final int wifi2 = sr2.hasCredential ? 1 : 0;

		// networks with a credential first
		if (wifi1 > wifi2)
		{
			result = -1;
		}
		else if (wifi1 < wifi2)
		{
			result = 1;
		}
		else
		{
			final int sc1 = CarrierSsidFilter.isCarrierSsid(sr1.SSID) ? 1 : 0;
			final int sc2 = CarrierSsidFilter.isCarrierSsid(sr2.SSID) ? 1 : 0;

			// carrier SSIDs last
			if (sc1 == sc2)
			{
				// stronger signal first
				result = -sr1.level + sr2.level;
			}
			else
			{
				result = sc1 < sc2 ? -1 : 1;
			}
		}

		return result;
	}
}
