/*
 * Static helpers that query PackageManager about the app's own package, named by the passed
 * Context: version code and name, manifest meta-data for a given component class, and the
 * application icon resource. Each method reads a field from the info object that PackageManager
 * returns. When the package lookup fails, getMetaData returns null and getAppIcon returns 0. The
 * constructor is private, so the class is never instantiated.
 */
package com.fenbelor.jalsavel.util;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

public class PackageUtils {

	private static final String TAG = PackageUtils.class.getSimpleName();

	private PackageUtils() {
	}

	/**
	 * Reads the package info with flags 0, because versionCode needs no extra data.
	 */
	public static int getVersionCode(Context mContext) {
		int versionCode;
		PackageManager pm = mContext.getPackageManager();
		PackageInfo pi = null;
		try {
			pi = pm.getPackageInfo(mContext.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		versionCode = pi.versionCode;
		return versionCode;
	}

	/**
	 * Reads the version name from the same flags-0 package lookup; a failed lookup is logged under
	 * TAG.
	 */
	public static String getVersionName(Context mContext) {
		String versionName;
		PackageManager pm = mContext.getPackageManager();
		PackageInfo pi = null;
		try {
			pi = pm.getPackageInfo(mContext.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "NameNotFoundException");
		}
		versionName = pi.versionName;
		return versionName;
	}

	/**
	 * Picks the manifest entry that matches the kind of class passed: Application reads the
	 * application meta-data, while Activity, Service and BroadcastReceiver build a ComponentName
	 * for that class. Any other class leaves the entry null, so the result is null. A found value
	 * is converted with String.valueOf, so integer meta-data 5 comes back as "5".
	 */
	public static String getMetaData(Context context,
			Class<?> metaDataContextClass, String metaDataKey) {
		String metaDataValue = null;
		// A null context or an empty key returns null before any PackageManager call.
		if (context == null || TextUtils.isEmpty(metaDataKey))
			return metaDataValue;

		try {
			PackageItemInfo metaDataContext = null;
			if (Application.class.isAssignableFrom(metaDataContextClass)) {
				metaDataContext = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			} else if (Activity.class.isAssignableFrom(metaDataContextClass)) {
				metaDataContext = context.getPackageManager().getActivityInfo(new ComponentName(context, metaDataContextClass), PackageManager.GET_META_DATA);
			} else if (Service.class.isAssignableFrom(metaDataContextClass)) {
				metaDataContext = context.getPackageManager().getServiceInfo(new ComponentName(context, metaDataContextClass), PackageManager.GET_META_DATA);
			} else if (BroadcastReceiver.class.isAssignableFrom(metaDataContextClass)) {
				metaDataContext = context.getPackageManager().getReceiverInfo(new ComponentName(context, metaDataContextClass), PackageManager.GET_META_DATA);
			}
			Bundle metaData = metaDataContext != null ? metaDataContext.metaData : null;
			metaDataValue = metaData != null ? String.valueOf(metaData.get(metaDataKey)) : null;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return metaDataValue;
	}
	
	/**
	 * Returns the application's icon resource id, or 0 if the package lookup throws; that
	 * exception is passed to Logger.
	 */
	public static int getAppIcon(Context context) {
		int icon = 0;
		try {
			icon = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES)
					.icon;
		} catch (PackageManager.NameNotFoundException e) {
			Logger.logThrowable(e);
		}
		return icon;
	}
}
