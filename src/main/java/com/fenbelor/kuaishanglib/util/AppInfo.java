/*
 * Reads details about the running app's own package from PackageManager: its version code and
 * version name, its icon resource id, and manifest meta-data values. Each method asks
 * PackageManager about context.getPackageName(). getMetaData decides which kind of manifest entry
 * to read from the kind of component class it is given. No state is kept between calls.
 */
package com.fenbelor.kuaishanglib.util;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

public class AppInfo {
	private static final String TAG = AppInfo.class.getSimpleName();
	
	private static final boolean DEBUG = false;



    private AppInfo() {
    }

	/**
	 * Looks up the caller's own package with flags 0. That is enough here because versionCode is
	 * part of the basic PackageInfo.
	 */
	public static int getVersionCode(Context context) {
		PackageManager manager = context.getPackageManager();
		PackageInfo packageInfo = null;
		try {
			packageInfo = manager.getPackageInfo(context.getPackageName(), 0);
		} catch (NameNotFoundException e) {
		}
		return packageInfo.versionCode;
	}

	public static String getVersionName(Context context) {
		PackageManager manager = context.getPackageManager();
		PackageInfo packageInfo = null;
		try {
			packageInfo = manager.getPackageInfo(context.getPackageName(), 0);
		} catch (NameNotFoundException e) {
			Log.e(TAG, "NameNotFoundException");
		}
		return packageInfo.versionName;
	}

	/**
	 * Returns the meta-data value for key as a string. It returns null for a null context, an
	 * empty key, a class that is not one of the four component kinds, an entry with no meta-data
	 * bundle, or a component that cannot be found.
	 */
	public static String getMetaData(Context context, Class<?> class_,
			String key) {
		String result = null;
		if (context == null || TextUtils.isEmpty(key)) {
			return null;
		}

		try {
			PackageItemInfo metaInfo = null;
			// Supertypes are checked in a fixed order: Application, then Activity, Service and
			// BroadcastReceiver. Any other class leaves metaInfo null, and the method falls
			// through to return null.
			if (Application.class.isAssignableFrom(class_)) {
				metaInfo = context.getPackageManager().getApplicationInfo(
						context.getPackageName(), PackageManager.GET_META_DATA);
			} else if (Activity.class.isAssignableFrom(class_)) {
				metaInfo = context.getPackageManager().getActivityInfo(
						new ComponentName(context, class_),
						PackageManager.GET_META_DATA);
			} else if (Service.class.isAssignableFrom(class_)) {
				metaInfo = context.getPackageManager().getServiceInfo(
						new ComponentName(context, class_),
						PackageManager.GET_META_DATA);
			} else if (BroadcastReceiver.class.isAssignableFrom(class_)) {
				metaInfo = context.getPackageManager().getReceiverInfo(
						new ComponentName(context, class_),
						PackageManager.GET_META_DATA);
			}
			
			Bundle metaData = null;
			if (metaInfo != null) {
				metaData = metaInfo.metaData;
			}

			if (metaData != null) {
				// String.valueOf turns any bundle value into text. An integer meta-data value of 5
				// becomes "5". A key that is not in the bundle gives the four-letter string
				// "null", not a null reference.
				result = String.valueOf(metaData.get(key));
			}
		} catch (NameNotFoundException e) {
			// Nothing to do
		}
		return result;
	}
	
	/**
	 * Returns 0 when the package cannot be found. 0 is never a valid resource id, so callers can
	 * test for it.
	 */
	public static int getAppIcon(Context context) {
        int resId = 0;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            resId = info.icon;
        } catch (NameNotFoundException e) {
            Logger.logThrowable(e);
        }
        return resId;
    }
}
