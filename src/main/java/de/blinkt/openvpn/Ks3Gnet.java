/*
 * Wraps the OpenVPN service in one shared controller for tunnelling over the mobile data network.
 * A caller gets the single instance, calls an init overload to load a profile, registers a
 * Ks3GnetListener, then calls openKs3G. The network check accepts only a connected mobile network
 * and rejects Wi-Fi. The profile is then checked, VPN permission is requested if needed, and a
 * worker thread starts OpenVpnService with the profile UUID. VpnStatus calls back updateState,
 * updateByteCount and newLog, which turn service states into mKsState and into the listener's
 * specific callbacks. closeKs3G binds to the service only to tell it to stop, then unbinds.
 */
package de.blinkt.openvpn;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.VpnService;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.fenbelor.jalsavel.R;

import de.blinkt.openvpn.core.OpenVpnService;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VpnStatus;
import de.blinkt.openvpn.core.VpnStatus.ByteCountListener;
import de.blinkt.openvpn.core.VpnStatus.ConnectionStatus;
import de.blinkt.openvpn.core.VpnStatus.LogItem;
import de.blinkt.openvpn.core.VpnStatus.LogListener;
import de.blinkt.openvpn.core.VpnStatus.StateListener;
import de.blinkt.openvpn.files.TimeUtils;
import de.blinkt.openvpn.files.VpnLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registered with VpnStatus as state, log and byte-count listener only while a Ks3GnetListener is
 * set.
 */
public class Ks3Gnet	implements ByteCountListener, StateListener, LogListener
{

	private static final Object LOCK = new Object();
	public static final int NEED_CHANGE_NETWORK_OUTTIME = 7000;
    public static final int ERR_NO_NETWORK = -2001;
    public static final int ERR_AUTH_FAIL = -2002;
    public static final int ERR_NO_PROCESS = -2003;
    public static final int ERR_WIFI_ON = -2004;
    public static final int ERR_SERVER_NO_RESPONSE = -2005;

    /**
     * Indexed by -code-2001, so the order must follow ERR_NO_NETWORK through
     * ERR_SERVER_NO_RESPONSE.
     */
    public static final String[] ERROR_NAMES = {"没有网络！","认证失败！","内部进程错误！","已经连接了WIFI！","等待服务器响应超时！"};    
    /**
	 * 连接成功
	 */
	public static final int STATUS_CONNECTED		= 2;
	/**
	 * 未连接
	 */
	public static final int STATUS_IDLE	= 0;
	/**
	 * 正在连接
	 */
	public static final int STATUS_CONNTECTING	= 1;
	public static final int STATUS_PAUSE	= 3;
	/**
	 * Request code passed to startActivityForResult for the system VPN consent screen; the
	 * Activity gets it back in its result callback.
	 */
	public static final int START_VPN_PROFILE = 70;
    public static final String USER_VPN_PERMISSION_CANCELLED = "USER_VPN_PERMISSION_CANCELLED";
    public static boolean isHeartBeat = false;

	/**
	 * Gates both log overloads; set through setDebug.
	 */
	private static boolean DEBUG = false;
	
	private static final String TAG = "KsVpn";
	private static Ks3Gnet sInstance = null;
	private  Activity mActivity;
	Ks3GnetListener mListener;
	Context mContext;
	VpnProfile mProfile;
	protected OpenVpnService mService;
	/**
	 * Written by updateState and by KsReceiver; openKs3G, stopVpn and destroy decide from it.
	 */
	int mKsState = STATUS_IDLE;
	private ProfileManager mProfileManager;
	boolean needAutoConnect=false;
	
	/**
	 * Last totals seen by updateByteCount, reported on disconnect and exit and reset to 0 on
	 * CONNECTED.
	 */
	private long mLastIn;
	private long mLastOut;
	BroadcastReceiver MyReceiver = new KsReceiver();
	ServiceConnection mConnection = new VpnServiceConnection();
	/**
	 * Set after any su command exits with 0, so the chown step in launchVPN is skipped once this
	 * is true.
	 */
	private boolean mCmfixed=false;
	/**
	 * Chosen by the init overload that takes ui; startVPN passes it on to decide whether error
	 * dialogs are shown.
	 */
	private boolean needUI=false;

	
	/**
	 * Private, so getInstance is the only way to get an instance.
	 */
	private Ks3Gnet()
	{
	}
	
	
	
	/**
	 * Walks the networks in array order, and the first CONNECTED one decides. Mobile returns true;
	 * Wi-Fi reports ERR_WIFI_ON and returns false. Other types are skipped, and if none decides,
	 * ERR_NO_NETWORK is reported. haveAp stays false, so true comes only from the mobile case.
	 * mListener must be set before this runs.
	 */
	private boolean checkNetWork(boolean showDialog) {
		VpnStatus.logError("checkNetWork");
		ConnectivityManager cm = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean haveAp = false;
        if (cm != null) {  
            // 获得所有可用网络的信息  
        	NetworkInfo[] infoArr = cm.getAllNetworkInfo();
        	if (infoArr != null) {
        		// 判断该网络是否已经连接（即是否可用）  
        		for (int i = 0; i < infoArr.length; i++) {  
        			NetworkInfo info = infoArr[i];  
        			if (info.getState() == NetworkInfo.State.CONNECTED) {  
        				VpnStatus.logError("checkNetWork","checkNetWork 当前网络名称："+info.getTypeName());
                        //判断是否在3G网络  
        				int type = info.getType();
        				switch(type)
        				{
        				case ConnectivityManager.TYPE_MOBILE:
        					VpnStatus.logError("checkNetWork","checkNetWork 当前网络    Mobile网络");
        					return true;
        				case ConnectivityManager.TYPE_WIFI:
        					VpnStatus.logError("checkNetWork","checkNetWork 当前网络为WIFI网络 切换为MOBILE网络");
        					// The failure callback fires whether or not a dialog is shown.
        					mListener.onVpnStartFailure(ERR_WIFI_ON,getErrorName(ERR_WIFI_ON));
        					if(showDialog)
        						showNetWorkChangeDialog();
        					return haveAp;
        				}

        			}  
        		}  
        		VpnStatus.logError("checkNetWork 没有可用网络 ");
        	
            }else {  
            	VpnStatus.logError("checkNetWork 没有可用网络");
            	
            }
        }else
        {
        	VpnStatus.logError("checkNetWork 没有可用网络");
        	
        }
        mListener.onVpnStartFailure(ERR_NO_NETWORK,getErrorName(ERR_NO_NETWORK));
        if(showDialog)
        	showConfigErrorDialog(mContext.getString(R.string.no_network));
		return haveAp;
	}
	
	private void clearProfile()
	{
		mProfile = null;
	}
	

	
	/**
	 * Runs the command through su and blocks the calling thread until it exits.
	 */
	private void execeuteSUcmd(String cmd)
	{
		ProcessBuilder pb = new ProcessBuilder("su", "-c", cmd);
		try {
			int mExitValue = pb.start().waitFor();
			if (mExitValue == 0) {
				mCmfixed=true;
			}
		} catch (InterruptedException ex) {
			VpnStatus.logException("SU command", ex);
		} catch (IOException ex) {
			VpnStatus.logException("SU command", ex);
		}
	}

	public static String getErrorName(int code)
	{
		// Valid codes are -2005 to -2001. For example, -2003 gives index 2003-2001 = 2, and -2006
		// or -2000 gives the unknown-error text.
		if(code > -2001 || code < -2000-ERROR_NAMES.length)
			return "未知错误";
		return ERROR_NAMES[-code-2001];
	}
	
	/**
	 * Creates the instance on first use; after destroy clears sInstance, the next call makes a
	 * fresh one.
	 */
	public static Ks3Gnet getInstance()
	{
		if(sInstance == null)
		{
			sInstance = new Ks3Gnet();
		}
		return sInstance;
	}

	/**
	 * The exponent picks the prefix. With 1536 bytes and mbit false, exp is 1 and the result is
	 * "1.5 KB". With 1000 bytes and mbit true, they become 8000 bits, exp is 1, and the result is
	 * "8.0 kbit".
	 */
	public static String humanReadableByteCount (long bytes, boolean mbit)
	{
		if (mbit)
			bytes = bytes * 8;
		int unit = mbit ? 1000 : 1024;
		if (bytes < unit)
			return bytes + (mbit ? " bit" : " B");
		int exp = (int) (Math.log(bytes) / Math.log(unit));
		String pre = (mbit ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + "";
		if (mbit)
			return String.format(Locale.getDefault(), "%.1f %sbit", bytes / Math.pow(unit, exp), pre);
		else
			return String.format(Locale.getDefault(), "%.1f %sB", bytes / Math.pow(unit, exp), pre);
	}
	
	public static boolean isIpv4(String str){
		boolean result = false;
		String ipv4PatternStr = "^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\.(00?\\d|1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(00?\\d|1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(00?\\d|1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$";
		Pattern ipv4Pattern = Pattern.compile(ipv4PatternStr);
		Matcher matcher = ipv4Pattern.matcher(str);
		if(matcher.matches()) result = true;
		return result;
	}

	private void launchVPN() {
		VpnStatus.logError("launchVPN");
        // checkProfile returns the no_error_found string when the profile is usable; any other
        // text is shown as the error.
        String error = mProfile.checkProfile(mContext);
        if (!error.equals(mContext.getString(R.string.no_error_found))) {
			showConfigErrorDialog(error);
			return;
		}
        
        // Returns null when permission is already granted, in which case the service starts at
        // once; otherwise it returns the consent screen to launch.
        Intent intent = VpnService.prepare(mActivity);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        boolean useCm9Fix = prefs.getBoolean("useCM9Fix", false);
        
        //insmod /system/lib/modules/tun.ko
        if(prefs.getBoolean("loadTunModule", false)){
        	execeuteSUcmd("insmod /system/lib/modules/tun.ko");
        }
        
        // This runs only while mCmfixed is false, so after one successful su exit it is not
        // repeated.
        if (useCm9Fix && !mCmfixed)
			execeuteSUcmd("chown system /dev/tun");

        if (intent != null) {
            // Published before the consent screen so listeners see the wait-for-user state.
            VpnStatus.updateStateString("USER_VPN_PERMISSION", mContext.getString(R.string.state_user_vpn_password),
								    	ConnectionStatus.LEVEL_WAITING_FOR_USER_INPUT);
            try {
				mActivity.startActivityForResult(intent, START_VPN_PROFILE);
			} catch (ActivityNotFoundException ane) {
				VpnStatus.logError(mContext.getString(R.string.no_vpn_support_image));
			}
        } else {
            userPermissionChoise(true);
		}
	}

	public static void setDebug(boolean isDebug)
	{
		DEBUG = isDebug;
	}
	/**
	 * 设置手机的网络<br>
	 * 通过反射的方式来实现手机网络的控制。
	 */
	final void setMobileDataEnable(boolean mobileDataEnabled)
	{  
        VpnStatus.logInfo("setMobileDataEnable");
		ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        Class<?> mConnectivityManagerClass = null;  
        Field mService;  
        Object mServiceRealObject;  
        Class<?> mServiceRealObjectClass = null;  
        Method mServiceRealObjectClass_setMobileDataEnabled = null;  
        try {  
            mConnectivityManagerClass = Class.forName(mConnectivityManager.getClass().getName());  
            mService = mConnectivityManagerClass.getDeclaredField("mService");  
            mService.setAccessible(true);  
            mServiceRealObject = mService.get(mConnectivityManager);  
            mServiceRealObjectClass = Class.forName(mServiceRealObject.getClass().getName());  
            mServiceRealObjectClass_setMobileDataEnabled = mServiceRealObjectClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);  
            mServiceRealObjectClass_setMobileDataEnabled.setAccessible(true);  
            mServiceRealObjectClass_setMobileDataEnabled.invoke(mServiceRealObject, mobileDataEnabled);  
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
	private void showConfigErrorDialog(String error)
	{
		// Dialogs are built on mContext, so the context given to init must be able to show a
		// window when dialogs are enabled.
		AlertDialog.Builder ab = new AlertDialog.Builder(mContext);
		ab.setMessage(error);
		ab.setPositiveButton(android.R.string.ok, new ConfigErrorOkListener());
		ab.show();
	}

	
	private void showNetWorkChangeDialog(){
		AlertDialog.Builder ab = new AlertDialog.Builder(mContext);
		ab.setMessage(R.string.need_change_network_to_3g);
		ab.setPositiveButton(android.R.string.ok, new NetworkChangeOkListener());
		ab.setNegativeButton(android.R.string.cancel, new NetworkChangeCancelListener());
		ab.show();
		
	}

	
	/**
	 * The early return keeps a second start from running while a tunnel is up or coming up.
	 */
	private void startVPN(boolean showDialog) {
		if(mKsState == STATUS_CONNECTED || mKsState == STATUS_CONNTECTING)
			return;
    	boolean isSuccess = checkNetWork(showDialog);
		if (isSuccess)
			launchVPN();
	}

	/**
	 * Nothing happens when already idle. Otherwise it binds with BIND_AUTO_CREATE, which creates
	 * the service if it is not running; once bound, the service ends the tunnel and is unbound.
	 */
	private void stopVpn(){
		if(mKsState == STATUS_IDLE)
		{
			return;
		}
		VpnStatus.logError("stopVpn");
		Intent service = new Intent(mContext,OpenVpnService.class);
		service.setAction("de.blinkt.openvpn.START_SERVICE");
		// mKsState is not changed here; it becomes idle only when the service reports
		// DISCONNECTED, EXITING or NOPROCESS.
		mContext.bindService(service, mConnection, Context.BIND_AUTO_CREATE);
	}


	/**
	 * 关闭VPN
	 */
	public void closeKs3G(){
		
		VpnStatus.logError("closeKs3G");
		stopVpn();
	}
	/**
	 * 将VPN销毁
	 */
	public void destroy()
	{
		stopVpn();
		// stopVpn only binds and returns, so a running tunnel is still non-idle here and the
		// singleton is kept. Only a call made while already idle clears it.
		if(sInstance != null && mKsState == STATUS_IDLE)
		{
			sInstance = null;
			mProfile = null;
			removeListener();
		}
	}
	
	public void getAccountInfo(String busType)
	{
		
	}
	public String dump()
	{
		// Throws if no profile is loaded, because mProfile is cleared by destroy and may be null.
		return mProfile.dump();
	}
	/**
	 * 获取当前Vpn状态
	 */
	public int getKsState()
	{
		return mKsState;
	}
	/**
	 * 获取最后连接的Profile的信息
	 */
	public VpnProfile getLastConnectedVpn() {
		return ProfileManager.getLastConnectedVpn();
	}
	/**
	 * 初始化VPN账号
	 */
	public void init(Context context,Activity activity,String account)
	{
		mContext = context;
		mActivity = activity;
		mProfileManager = ProfileManager.getInstance(mContext, account);
		mProfile = mProfileManager.getDefaultProfile();
	}
	/**
	 * 初始化VPN账号，用于从不同的用户登录时使用<br>
	 * 或在不同的服务端口登录时使用。
	 */

	public void init(Context context,Activity activity,String account,String server,String port,String localPort,String busname,String passwd,String ucDeviceID,String signkey){
		VpnStatus.logInfo("ks3gnet init user=" + localPort
				+ " server=" + server+ " port="+port);
		mContext = context;
		mActivity = activity;
		// Passes the server, ports and credentials to ProfileManager so the default profile
		// reflects this login.
		mProfileManager = ProfileManager.getInstance(mContext, account,server,port,localPort,busname,passwd,ucDeviceID,signkey);
		mProfile = mProfileManager.getDefaultProfile();
	}
	

	public void init(Context context,Activity activity,boolean ui,String account)
	{
		mContext = context;
		mActivity = activity;
		mProfileManager = ProfileManager.getInstance(mContext, account);
		mProfile = mProfileManager.getDefaultProfile();
		needUI = ui;
	}
	/**
	 * Writes the text prefixed with a bracketed timestamp, and only when DEBUG is on.
	 */
	public void log(LogItem logItem) {
		if(DEBUG)
		{
			String value = logItem.getString(mContext);
			VpnLogger.getInstance(mContext).writeLogAsync("["+ TimeUtils.getCurrentDateTimeMillis() + "]:"+value, null);
		}
		
	}
	public void log(String log)
	{
		if(DEBUG)
		{
			VpnLogger.getInstance(mContext).writeLogAsync("["+ TimeUtils.getCurrentDateTimeMillis() + "]:"+log, null);
		}
	}

	@Override
	public void newLog(LogItem logitem) {
		if(mListener != null)
		{
			mListener.newLog(logitem);
			log(logitem);
		}
	}
	/**
	 * 开启VPN
	 */
	public void openKs3G(){
		VpnStatus.logError("openKs3G");
		// A paused state (3) is not idle, so openKs3G does nothing until the service reports an
		// idle state.
		if(getKsState() == STATUS_IDLE)
			startVPN(needUI);
	}
	
	/**
	 * 通过ping命令来检测是否可以ping通指定ip地址
	 * @param ipAddress 可以是域名或IP
	 * @return 成功返回success，失败返回faild，出错返回空串
	 */
	public String ping(String ipAddress) {

		String ipStr = "";
		InputStream pingInfoInput = null;
		BufferedReader br = null;
		try {

			// 地址作为单独参数传入，避免被当作额外的命令选项
			Process p = Runtime.getRuntime().exec(new String[] {"ping", "-c", "1", "-w", "5", String.valueOf(ipAddress)});
			int status = p.waitFor();
			pingInfoInput = p.getInputStream();
			br = new BufferedReader(new InputStreamReader(pingInfoInput));
			StringBuffer buffer = new StringBuffer();
			String line = null;

			while ((line = br.readLine()) != null) {
				buffer.append(line);
			}

			System.out.println("Return ============" + buffer.toString());

			// Only the exit status decides the result; the read output is printed but not
			// inspected. An exception leaves the empty string.
			if (status == 0) {
				ipStr = "success";
			} else {
				ipStr = "faild";
			}

		} catch (IOException iOException) {
			iOException.printStackTrace();
		} catch (InterruptedException interruptedException) {
			interruptedException.printStackTrace();
		} finally {
			try {
				if (br != null) {
					br.close();
				}
				if (pingInfoInput != null) {
					pingInfoInput.close();
				}
			} catch (IOException ioException) {
				ioException.printStackTrace();
			}

		}
		return ipStr;
	}
	public void removeListener()
	{
		if(mListener != null)
		{
			VpnStatus.removeStateListener(this);
			VpnStatus.removeLogListener(this);
			VpnStatus.removeByteCountListener(this);
			mListener = null;
		}
	}
	public void setListener(Ks3GnetListener listener) {
		// A second listener is ignored while one is set; removeListener must run first to replace
		// it.
		if(mListener == null)
		{
			VpnStatus.addStateListener(this);
			VpnStatus.addLogListener(this);
			VpnStatus.addByteCountListener(this);
			mListener = listener;
		}
	}

	public void setVPNProfile(VpnProfile Profile){
		mProfile = Profile;
	}
	
	@Override
	public void updateByteCount(long in, long out, long diffIn, long diffOut) {
		if(mListener != null)
		{
			// The diffs are halved and shown as a per-second rate ahead of the total. For example,
			// in=1536 and diffIn=2000 give "↓8.0 kbit/s 1.5 KB".
			VpnStatus.logError(
							"updateByteCount " + " ↓" +
									String.format("%2$s/s %1$s",
											humanReadableByteCount((long) in, false),
											humanReadableByteCount((long) diffIn / 2, true))
			 + "  ↑" +
			 		String.format("%2$s/s %1$s",
									humanReadableByteCount(out, false),
									humanReadableByteCount((long) diffOut / 2, true)));
			mLastIn = in;
			mLastOut = out;
			mListener.updateByteCount(in, out, diffIn, diffOut);
		}
	}
	@Override
	public void updateState(String state,String info,ConnectionStatus level) {
		if(mListener != null)
		{
            // States without a branch here still reach the generic updateState and the log below.
            if (state.equals("CONNECTING"))
            {
            	mKsState = STATUS_CONNTECTING;
            	mListener.onConnecting();
            }else if(state.equals("WAIT"))
            {
            	mKsState = STATUS_CONNTECTING;
            	mListener.onWaitting();
            }else if(state.equals("AUTH"))
            {
            	mListener.onAuth();
            }else if(state.equals("AUTH_FAILED"))
            {
            	mListener.onVpnStartFailure(ERR_AUTH_FAIL, getErrorName(ERR_AUTH_FAIL));
            }else if(state.equals("GET_CONFIG"))
            {
            	mKsState = STATUS_CONNTECTING;
            	mListener.onGetConfig();
            }else if(state.equals("ASSIGN_IP"))
            {
            	mListener.onAssignIp();
            }else if(state.equals("ADD_ROUTES"))
            {
            	mListener.onAddRoutes();
            }else if(state.equals("CONNECTED"))
            {
            	mLastIn = 0;
            	mLastOut = 0;
            	mKsState = STATUS_CONNECTED;
            	mListener.onVpnStartSuccess();
            }else if(state.equals("DISCONNECTED"))
            {
            	mKsState = STATUS_IDLE;
            	mListener.onDisconnected(mLastIn,mLastOut);
            }else if(state.equals("RECONNECTING"))
            {
            	mKsState = STATUS_CONNTECTING;
            	mListener.onReConnected();
            }else if(state.equals("EXITING"))
            {
            	// The callback runs before the state becomes idle, so getKsState inside onExiting
            	// still gives the earlier value; NOPROCESS works the same way, while DISCONNECTED
            	// sets idle first.
            	mListener.onExiting(mLastIn,mLastOut);
            	mKsState = STATUS_IDLE;
            }else if(state.equals("RESOLVE"))
            {
            	mListener.onResolve();
            }else if(state.equals("TCP_CONNECT"))
            {
            	mListener.onTCPConnecting();
            }else if(state.equals("NOPROCESS"))
            {
            	mListener.onExitDone();
            	mKsState = STATUS_IDLE;
            }else if(state.equals("NONETWORK"))
            {
            	mKsState = STATUS_PAUSE;
            	mListener.onVpnStartFailure(ERR_NO_NETWORK, getErrorName(ERR_NO_NETWORK));
            }else if(state.equals("SCREENOFF"))
            {
            	// Screen-off and user pause change only the state and fire no specific callback.
            	mKsState = STATUS_PAUSE;
            }else if(state.equals("USERPAUSE"))
            {
            	mKsState = STATUS_PAUSE;
            }
            
    		mListener.updateState(state, info, level);
    		
    		log(state + " : " + info );
		}
	}
	
	
	/**
	 * Called directly when permission already exists; after the consent screen, the Activity calls
	 * it with the user's answer.
	 */
	public void userPermissionChoise(boolean allowed) {
        if (allowed) {
            VpnStatus.updateStateString("USER_VPN_PERMISSION",mContext.getString(R.string.state_user_vpn_password),ConnectionStatus.LEVEL_WAITING_FOR_USER_INPUT);
            // Saving the profile and starting the service run off the calling thread.
            PermissionThread pt = new PermissionThread();
			pt.start();
        } else {
            VpnStatus.updateStateString(USER_VPN_PERMISSION_CANCELLED, mContext.getString(R.string.state_user_vpn_permission_cancelled),ConnectionStatus.LEVEL_NOTCONNECTED);
        }
    }
	//Dialog will ok listener
	private class ConfigErrorOkListener implements DialogInterface.OnClickListener{
    	public void onClick(DialogInterface dialog, int which) {
			// Nothing happens when already idle.
			stopVpn();
		}
    };
  //Dialog will ok listener
  	private class NetworkChangeOkListener implements DialogInterface.OnClickListener{
      	public void onClick(DialogInterface dialog, int which) {
  			mContext.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
  		}
      };
      //Dialog will cancel listener
	  	private class NetworkChangeCancelListener implements DialogInterface.OnClickListener{
	      	/**
	      	 * Does nothing beyond the default dismissal of the dialog.
	      	 */
	      	public void onClick(DialogInterface dialog, int which) {
	  		}
	      };
	private class PermissionThread extends Thread {
		@Override
		public void run() {
			try {
				// Saves the manager's default profile but starts the service with mProfile's UUID;
				// these are the same unless setVPNProfile replaced mProfile.
				mProfileManager.saveProfile(mContext, mProfileManager.getDefaultProfile());
				VpnProfile TempProfile = mProfile;
				Intent intent = new Intent(mContext,
						OpenVpnService.class);
				intent.putExtra(
						VpnProfile.EXTRA_PROFILEUUID,
						TempProfile.getUUID().toString());
				intent.setAction(OpenVpnService.START_PROFILE_BY_UUID);

				mContext.startService(intent);
				 
			} catch (Exception e) {
				// Any failure, such as a null mProfile, is only logged, and no failure callback
				// reaches the listener.
				VpnStatus.logException("PermissionThread", e);
			}

		}
	};
	private class VpnServiceConnection implements ServiceConnection
	{

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The binder is the service's own LocalBinder, so the service object is used directly.
			mService = ((OpenVpnService.LocalBinder) service).getService();
			mService.stopVPN();
			// Unbinding right after the stop request keeps the binding from holding the service
			// alive. mService stays set, because onServiceDisconnected fires only if the service
			// process goes away.
			mContext.unbindService(this);

		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}

	}
	
	private class KsReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Maps each broadcast to a state; other actions leave mKsState unchanged.
			if (action.equals(VpnBroadcasts.NO_PROCESS)) {
				mKsState = STATUS_IDLE;
			} else if (action.equals(VpnBroadcasts.NO_CONNECTION)) {
				mKsState = STATUS_CONNTECTING;
			} else if (action.equals(VpnBroadcasts.PC_CONNECTED)) {
				mKsState = STATUS_CONNECTED;
			} else if (action.equals(VpnBroadcasts.PC_CONNTECTING)) {
				mKsState = STATUS_CONNTECTING;
			}
		}
	};
}
