/*
 * Orders saved Wi-Fi configurations by ascending priority, so a sort puts the lowest-priority
 * entries first; the raw Comparator casts both arguments to WifiConfiguration.
 */
package com.fenbelor.kuaishanglib.atom.manager.wifi;

import android.net.wifi.WifiConfiguration;

import java.util.Comparator;

class WifiPriorityComparator implements Comparator
{
	@Override
	public int compare(final Object object1, final Object object2)
	{
		return comparePriority((WifiConfiguration) object1, (WifiConfiguration) object2);
	}

	public int comparePriority(final WifiConfiguration config1, final WifiConfiguration config2)
	{
		return config1.priority - config2.priority;
	}
}
