package seud.game.syb123.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * Checks only the mobile network. It is false when no ConnectivityManager is available.
     */
    static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return info != null && info.isConnected();
    }

    /**
     * Reaches the hidden service through reflection. It returns true only when the invoke
     * completes, and false on any exception.
     */
    static boolean setMobileDataEnabled(Context context, boolean enabled) {
        boolean result = false;

        try {
            ConnectivityManager e = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Field cmClass = Class.forName(e.getClass().getName()).getDeclaredField("mService");
            cmClass.setAccessible(true);
            Object iConnectivityManager = cmClass.get(e);
            Class<?> iCmClass = Class.forName(iConnectivityManager.getClass().getName());
            Method setDataEnabled = iCmClass.getDeclaredMethod("setMobileDataEnabled", new Class[]{Boolean.TYPE});
            setDataEnabled.setAccessible(true);
            setDataEnabled.invoke(iConnectivityManager, new Object[]{Boolean.valueOf(enabled)});
            result = true;
        } catch (Exception ex) {
        }

        return result;
    }

    /**
     * Returns the first non-loopback address in enumeration order, which may be IPv4 or IPv6.
     * Returns "" when none exists or enumeration fails.
     */
    static String getLocalIpAddress() {
        try {
            Enumeration e = NetworkInterface.getNetworkInterfaces();
            if (e != null) {
                while (e.hasMoreElements()) {
                    NetworkInterface ni = (NetworkInterface) e.nextElement();
                    Enumeration ee = ni.getInetAddresses();
                    if (ee != null) {
                        while (ee.hasMoreElements()) {
                            InetAddress ip = (InetAddress) ee.nextElement();
                            if (!ip.isLoopbackAddress()) {
                                return ip.getHostAddress().toString();
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }

        return "";
    }
}
