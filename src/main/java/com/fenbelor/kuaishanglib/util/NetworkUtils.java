package com.fenbelor.kuaishanglib.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.fenbelor.jalsavel.device.NetworkUtil;
import com.fenbelor.jalsavel.util.PhoneUtils;
import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.manager.WifiAdmin;

import de.blinkt.openvpn.core.VpnStatus;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Toggles mobile data, location and airplane mode through hidden APIs, reflection or settings
 * writes. Most of these need system privileges to take effect.
 * <p>
 * 网络状态查询: 是否联网, 移动网络/WIFI是否已连接, SIM卡运营商与本机IP地址
 */
public class NetworkUtils {
	
	/**
	 * 若2G/3G网络未开启则将其开启
	 * 注意：在V19及之后版本的手机已经被弃用
	 * @param context
	 * @param enabled
	 * @return 未出现异常时返回true
	 */
	@Deprecated
	public static boolean setMobileDataEnabled(Context context, boolean enabled) {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		try {
			if(!isMobileDataEnabled(context)){
				com.fenbelor.kuaishanglib.util.ReflectUtils.invokeMethod(mConnectivityManager, "setMobileDataEnabled", true);
			}
			// Also returns true when data was already on and nothing was invoked.
			return true;
		} catch (Exception e) {
			Logger.logThrowable(e);
		}
		return false;
	}
	
	/**
	 * 判断2G/3G网络是否可用
	 * 注意：在V19及之后版本的手机已经被弃用
	 * @param context
	 * @return
	 */
	@Deprecated
	public static boolean isMobileDataEnabled(Context context) throws Exception {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Throws if the hidden method is absent. A null result would throw NullPointerException on
		// unboxing.
		return (Boolean) com.fenbelor.kuaishanglib.util.ReflectUtils.invokeMethod(mConnectivityManager, "getMobileDataEnabled");
	}
	
	/**
	 * 通过反射设置数据流量可用性
	 * 注意：1.要永久生效需要android.permission.MODIFY_PHONE_STATE权限，但在系统应用没有此限制
	 *     2.需要android.permission.CHANGE_NETWORK_STATE权限
	 * @param context
	 * @param enabled
	 */
	public static void setMobileDataEnabledViaReflection(Context context, boolean enabled){
		VpnStatus.logInfo("setMobileDataEnable");
		ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		try {
	        // Get the underlying connectivity service.  
			Class<?> cmClass = Class.forName(mConnectivityManager.getClass().getName());
			Field iConnectivityManagerField = cmClass.getDeclaredField("mService");  
			iConnectivityManagerField.setAccessible(true);  
			Object iConnectivityManager = iConnectivityManagerField.get(mConnectivityManager);  
			Class<?> iCMClass = Class.forName(iConnectivityManager.getClass().getName());  
			Method[] methods = iCMClass.getDeclaredMethods();  
			// Lists every declared method name in the log to help diagnose devices where the
			// lookup below fails.
			for(Method tmpMethod:methods) {
				JalsavelSdk.log("method = " + tmpMethod.getName());
			}
			  
			// Change the mobile network // setMobileDataEnabled is protected  
			Method setMobileDataEnabledMethod = iCMClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);  
			setMobileDataEnabledMethod.setAccessible(true);  
			setMobileDataEnabledMethod.invoke(iConnectivityManager, enabled);  
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		VpnStatus.logInfo("setMobileDataEnable...done");
	}

	/**
	 * 设置数据流量可用性(由于用到系统隐藏API, 故在新版本手机需要以系统应用的方式执行，方能生效)
	 * 关键权限：android.permission.WRITE_SECURE_SETTINGS 
	 * @param context
	 * @return
	 */
	public static boolean setDataEnabledViaManager(Context context, boolean enabled){
		return WifiAdmin.getInstance(context).setDataEnabled(enabled,null);
	}

	/**
	 * 打开或关闭WIFI
	 * @return WifiManager接受请求时返回true
	 */
	public static boolean setWifiEnabled(Context context, boolean enabled) {
		WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wifiManager != null && wifiManager.setWifiEnabled(enabled);
	}
	
	/**
	 * 设置打开或关闭位置定位功能（管理全局的入口）
	 * 注意：在V19及之后版本的手机已经被弃用
	 * @param enabled
	 */
	@Deprecated
	public static void setGpsEnabled(Context context, boolean enabled) {
		String provider = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
		final boolean isEnabled = provider.contains(LocationManager.GPS_PROVIDER);
		// The broadcast is sent only when the current state differs from the requested one. A
		// matching state sends nothing.
		if (isEnabled != enabled) {
			Intent intent = new Intent();
			intent.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
			intent.addCategory(Intent.CATEGORY_ALTERNATIVE);
			intent.setData(Uri.parse("3"));
			context.sendBroadcast(intent);
		}
	}
	
	public static boolean isGpsEnabled(Context context){
		final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/**
	 * 在V19及之后版本的手机，需要根据Network Provider判断是否开启了位置服务
	 * @param context
	 * @return
	 */
	public static boolean isLocationEnabled(Context context){
		final LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
		boolean isGpsEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean isNetworkEnable = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		// True if either the GPS or the network provider is enabled.
		return isGpsEnable || isNetworkEnable;
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public static boolean isAirplaneModeOn(Context context) {
		// Only the value 1 counts as on. A missing setting falls back to 0, which means off.
		int isAirplaneMode = (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1 ? Settings.System.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) : Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0));
		return isAirplaneMode == 1;
	}

	// send the airplane mode broadcast if the result is true.
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public static boolean setAirplaneMode(Context context) {
		// change the airplane mode setting.
		boolean result = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 ? Settings.System.putInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) : Settings.System.putInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
		// The change broadcast goes out only after the setting write succeeded.
		if (result) {
			// send the intent broadcast the network state changed if the
			// setting changed.
			Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
			context.sendBroadcast(intent);
		}
		return result;
	}
	
	public static boolean isNetworkAvailable(Context context) {
		return NetworkUtil.getInstance(context).isConnected();
	}

	public static boolean isMobileNetworkAvailable(Context context) {
		return NetworkUtil.getInstance(context).isMobileConnected();
	}

	public static boolean isWifi(Context context) {
		return NetworkUtil.getInstance(context).isWifiConnected();
	}

	/**
	 * "中国移动", "中国联通", "中国电信" 或SIM卡上的运营商名; 没有SIM卡时为 null
	 */
	public static String getOperatorName(Context context) {
		return PhoneUtils.getOperatorName(context);
	}

	/**
	 * 第一个非回环地址 (useIPv4 为 true 时只取IPv4地址); 没有时为 ""
	 */
	public static String getIpAddress(boolean useIPv4) {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && (address instanceof Inet4Address) == useIPv4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			Log.e("NetworkUtils", "getIpAddress", e);
		}
		return "";
	}
}
