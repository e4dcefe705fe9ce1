/*
 * Builds and sends the SDK's server requests and drives the heartbeat alarm. A lazily created
 * singleton keeps the first Context it was given and a device unique number read once at
 * construction. Each request method fills a fresh RequestContext with a command number and its
 * arguments, then passes it with the caller's ResponseCallback to TaskManager.startTask. All
 * request methods except getGlobalConfig and get3gParams also add the unique number as apMac. Many
 * RequestContext fields carry values unrelated to their names, so the mapping in each method, not
 * the field name, fixes where an argument travels. startHeartBeat and stopHeartBeat build the same
 * broadcast intent so that stop cancels the alarm that start registered.
 */
package com.fenbelor.kuaishanglib.atom.entity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.model.KsOccMode;
import com.fenbelor.kuaishanglib.atom.net.RequestContext;
import com.fenbelor.kuaishanglib.atom.net.TaskManager;
import com.fenbelor.kuaishanglib.ktraffic.KtrafficManager;
import com.fenbelor.kuaishanglib.util.DeviceUtils;
import com.fenbelor.kuaishanglib.util.SdkConfigUtils;
import com.fenbelor.kuaishanglib.util.StringCodec;

import de.blinkt.openvpn.Ks3Gnet;

import java.util.ArrayList;
import java.util.Map;

public class SdkHelper {
	/**
	 * Set on the first getInstance call and never reset by the code here.
	 */
	private static SdkHelper instance = null;
	/**
	 * The Context passed on first creation. It is used for config loading, system services and
	 * broadcasts, and its application context is handed to TaskManager.
	 */
	private Context mContext = null;
    /**
     * Read once from DeviceUtils in the constructor and sent as apMac on most requests.
     */
    private String uniqueNumber = null;
    /**
     * Action of the broadcast the heartbeat alarm fires. startHeartBeat and stopHeartBeat must
     * both build their intent from it for the cancel to match.
     */
    public static final String heartbeatAction = "android.intent.action.HB_RECEIVER";
    
	private SdkHelper(Context context){
		mContext = context;
        uniqueNumber = DeviceUtils.getUniqueNumber(mContext);
	}
	
	/**
	 * Creates the instance on the first call only. Any context passed on later calls is ignored,
	 * so the first caller's context serves every request.
	 */
	public static SdkHelper getInstance(Context context){
		if(instance == null){
			JalsavelSdk.log("创建SdkHelp");
			instance = new SdkHelper(context);
		}
		return instance;
	}
	
	public void init(){
		
	}
	
	public void destroy(){
		
	}
	
	public String getVersion(){
		return "3.1";
	}
	
	public int getVersionCode(){
		return 6;
	}
	
	/**
	 * 绑定Ssid列表
	 * @param callback
	 * @param appKey
	 * @param userName
	 * @param isCreate
	 * @param input ssid列表
	 */
	public void bindSsidList(ResponseCallback callback, String appKey, String userName, boolean isCreate, ArrayList<SsidInfo2> input){
		RequestContext ctx = new RequestContext();
        // Command number 85130 identifies this request; the other methods use numbers from 85140
        // to 85280, and most post to the same sdkvisit.do URL.
        ctx.command = 85130;
        ctx.mAppKey = appKey;
        ctx.sourceId = userName;
        ctx.ssidList = input;
        // isCreate travels as the string "true" or "false" in apName.
        if(isCreate){
        	ctx.apName = "true";
        }else{
        	ctx.apName = "false";
        }

        ctx.apMac = uniqueNumber;
        // apChannel is the MD5 of the stored public_key_encoded value. If no config map is loaded,
        // apChannel is not assigned here.
        Map<String,String> baseConfig = SdkConfigUtils.loadConfigMap(mContext);
        if(baseConfig != null){
            String base64 = baseConfig.get("public_key_encoded");
            ctx.apChannel = StringCodec.md5(base64);
        }
        
        // The debug log iterates input, so input must be non-null when debug mode is on. The list
        // is built by concatenation; two SSIDs a and b produce a text ending in "a; b; }".
        if (JalsavelSdk.isDebugMode()){
        	String ssidList = "请求ssdi列表{";
        	for(SsidInfo2 ssidInfo:input){
        		ssidList += (ssidInfo.ssid + "; ");
        	}
        	ssidList += "}";
        	JalsavelSdk.log("绑定请求参数："+"appKey="+appKey + ",userName="+ userName + ",isCreate" + isCreate +  ",mUniqueNumber="+uniqueNumber + ",Packageid=" + ctx.apChannel + "\n" + ssidList);
        }
        
        // TaskManager gets the application context rather than mContext, and the callback is
        // handed over together with the request.
        TaskManager tm = TaskManager.getInstance(mContext.getApplicationContext());
        tm.startTask("http://sdkapi.example/sdk/sdkvisit.do", ctx, callback);
	}

	/** bindSsidList under the name WifiAuthManager and SsidBindCallback call it by. */
	public void bind(ResponseCallback callback, String appKey, String userName, boolean isCreate, ArrayList<SsidInfo2> input){
		bindSsidList(callback, appKey, userName, isCreate, input);
	}
	
	/**
	 * 更新Portal配置文件
	 * @param callback
	 * @param mUserId
	 * @param mPortalId
	 * @param areaCode
	 */
	
	public void updatePortalCfgFile(ResponseCallback callback,String mUserId, String mPortalId, String areaCode){
		RequestContext ctx = new RequestContext();
        ctx.command = 85250;
        // The user id goes in message, the portal id in portalUrl and the area code in osVersion;
        // other requests reuse these same fields for their own values.
        ctx.message = mUserId;
        ctx.apMac = uniqueNumber;
        ctx.portalUrl = mPortalId;
        ctx.osVersion = areaCode;
        
        // Same apChannel derivation as bindSsidList.
        Map<String,String> baseConfig = SdkConfigUtils.loadConfigMap(mContext);
        if(baseConfig != null){
            String base64 = baseConfig.get("public_key_encoded");
            ctx.apChannel = StringCodec.md5(base64);
        }
        
        if (JalsavelSdk.isDebugMode()){
        	JalsavelSdk.log("updataPortalCfgFile 绑定请求参数："+"mUserId="+mUserId + ",mPortalId = " + mPortalId + ",mAreaCode=" + areaCode + ",mUniqueNumber="+uniqueNumber +",Packageid="+ctx.apChannel +"\n");
        }
        
        TaskManager tm = TaskManager.getInstance(mContext.getApplicationContext()); 
        tm.startTask("http://sdkapi.example/sdk/sdkvisit.do", ctx, callback);
	}

	/** updatePortalCfgFile under the name WifiAuthManager calls it by. */
	public void updatePortalConfig(ResponseCallback callback, String mUserId, String mPortalId, String areaCode){
		updatePortalCfgFile(callback, mUserId, mPortalId, areaCode);
	}
	
	/**
	 * 请求认证列表<p>
	 * 传入手机扫描到的ssid列表
	 * @param ssidList
	 * @param mUserId
	 * @param session
	 */
	public void getAuthList(ResponseCallback callback, ArrayList<SsidInfo2> ssidList, String mUserId, String session,String mGpsLongtitude,String mGpsLatitude, String areaCode){
		// Logged before the request is built. The loop needs ssidList to be non-null in debug
		// mode.
		if (JalsavelSdk.isDebugMode()){
        	String ssidStr = "请求ssdi列表{";
        	for(SsidInfo2 ssidInfo:ssidList){
        		ssidStr += (ssidInfo.ssid + "; ");
        	}
        	ssidStr += "}";
        	JalsavelSdk.log("获取认证列表请求参数："
        			+"userId="+mUserId + ",session= "+ session + ",gpsLongitude=" + mGpsLongtitude + ",gpsLatitude="+mGpsLatitude
        			+ ",areaCode=" + areaCode + ",mUniqueNumber="+uniqueNumber + "," + ssidStr);
        }
        RequestContext ctx = new RequestContext();
        ctx.command = 85140;
        ctx.message = mUserId;
        ctx.ssidList = ssidList;
        // GPS longitude and latitude travel in deviceId and deviceModel, the same pairing used by
        // notifyOnline, reportFailure, shareWifi and get3gParams.
        ctx.deviceId = mGpsLongtitude;
        ctx.deviceModel = mGpsLatitude;
        ctx.osVersion = areaCode;
        // The session goes in userId, while the user id itself is in message.
        ctx.userId = session;
        ctx.apMac = uniqueNumber;
        TaskManager tm = TaskManager.getInstance(mContext.getApplicationContext()); 
        tm.startTask("http://sdkapi.example/sdk/sdkvisit.do", ctx, callback);
	}

	/** getAuthList under the name WifiAuthManager calls it by. */
	public void queryWifiList(ResponseCallback callback, ArrayList<SsidInfo2> ssidList, String mUserId, String session, String mGpsLongtitude, String mGpsLatitude, String areaCode){
		getAuthList(callback, ssidList, mUserId, session, mGpsLongtitude, mGpsLatitude, areaCode);
	}
	
	
	/**
	 * 上线通知<p>
	 * 把使用的卡的信息传给服务器
	 * 
	 * @param mUserId
	 * @param mWifiId
	 * @param mDataId
	 * @param mCardNo
	 * @param mBatchNo
	 */
	public void notifyOnline(ResponseCallback callback, String mUserId, String mWifiId, int mDataId, String mCardNo, String mBatchNo, String apSignal, String apPort, String apGateway, String gpsLongitude, String gpsLatitude, String netType) {
		if (JalsavelSdk.isDebugMode()){
			JalsavelSdk.log("上线通知请求参数："+"userId="+mUserId + ",wifiId="+mWifiId + ",dataId="+mDataId+
					",cardNo="+mCardNo + ",batchno="+mBatchNo +",mUniqueNumber="+uniqueNumber);
		}
		
        RequestContext ctx = new RequestContext();
        ctx.command = 85150;
        ctx.message = mUserId;
        ctx.wifiId = mWifiId;
        // Always a one-element card list built from the three card arguments.
        ctx.cardList = new ArrayList<CardData>();
        ctx.cardList.add(new CardData(mDataId, mCardNo, mBatchNo));
        ctx.apMac = uniqueNumber;
        // AP signal, port and gateway go in region, wifiName and apAddress; netType goes in
        // osVersion.
        ctx.region = apSignal;
        ctx.wifiName = apPort;
        ctx.deviceId = gpsLongitude;
        ctx.deviceModel = gpsLatitude;
        ctx.osVersion = netType;
        

        // Prefixes the OS release: "9" becomes "Android9". A value already containing "Android" is
        // kept, and an empty or null release is left as it is.
        String release = android.os.Build.VERSION.RELEASE;
        if (!TextUtils.isEmpty(release) && !release.contains("Android"))
        	release = "Android" + release;
        ctx.proxyHost = release;
		
		ctx.city = android.os.Build.MODEL;
		ctx.apAddress = apGateway;
        
        TaskManager tm = TaskManager.getInstance(mContext.getApplicationContext());
        tm.startTask("http://sdkapi.example/sdk/sdkvisit.do", ctx, callback);
	}
	
	/**
	 * 续卡通知<p>
	 * 把当前使用的卡的信息传给服务器
	 * 
	 * @param mUserId
	 * @param mWifiId
	 * @param mDataId
	 * @param mCardNo
	 * @param mBatchNo
	 */
	public void notifyRenew(ResponseCallback callback,String mUserId, String mWifiId, int mDataId, String mCardNo, String mBatchNo, String mPortalId, String orderIdFirs, String orderIdPrev) {
		if (JalsavelSdk.isDebugMode()){
			JalsavelSdk.log("续卡通知请求参数："+"userId="+mUserId + ",wifiId="+mWifiId + ",dataId="+mDataId+
					",cardNo="+mCardNo + ",batchno="+mBatchNo+",orderIdFirst=" + orderIdFirs + ",orderIdPrev="+orderIdPrev + ",mUniqueNumber="+uniqueNumber);
		}
        RequestContext ctx = new RequestContext();
        ctx.command = 85160;
        ctx.message = mUserId;
        ctx.wifiId = mWifiId;
        // The portal id goes in wifiName, and the first and previous order ids go in appVersion
        // and channelId; notifyOffline uses the same layout.
        ctx.wifiName = mPortalId;
        ctx.cardList = new ArrayList<CardData>();
        ctx.cardList.add(new CardData(mDataId, mCardNo, mBatchNo));
        ctx.appVersion = orderIdFirs;
        ctx.channelId = orderIdPrev;
        ctx.apMac = uniqueNumber;
        
        TaskManager tm = TaskManager.getInstance(mContext.getApplicationContext());
        tm.startTask("http://sdkapi.example/sdk/sdkvisit.do", ctx, callback);
	}
	
	/**
	 * 下线通知<p>
	 * 把待下线的卡的信息传给服务器
	 * 
	 * @param mUserId
	 * @param mWifiId
	 * @param mDataId
	 * @param mCardNo
	 * @param mBatchNo
	 * @param orderIdFirst
	 * @param orderIdPrev
	 */
	
	public void notifyOffline(ResponseCallback callback,String mUserId, String mWifiId, int mDataId, String mCardNo, String mBatchNo, String mPortalId, String orderIdFirst, String orderIdPrev, String mTimeinterval){
		if (JalsavelSdk.isDebugMode()){
			JalsavelSdk.log("下线通知请求参数："+"userId="+mUserId + ",wifiId="+mWifiId + ",dataId="+mDataId+
					",cardNo="+mCardNo + ",batchno="+mBatchNo+",orderIdFirst=" + orderIdFirst + ",orderIdPrev="+orderIdPrev + ",timeInterval=" + mTimeinterval +",mUniqueNumber="+uniqueNumber);
		}
        RequestContext ctx = new RequestContext();
        ctx.command = 85170;
        ctx.message = mUserId;
        ctx.wifiId = mWifiId;
        ctx.wifiName = mPortalId;
        ctx.cardList = new ArrayList<CardData>();
        ctx.cardList.add(new CardData(mDataId, mCardNo, mBatchNo));
        ctx.appVersion = orderIdFirst;
        ctx.channelId = orderIdPrev;
        
        ctx.apMac = uniqueNumber;
        // A null interval is sent as an empty string, while the other arguments are passed through
        // unchanged.
        ctx.apSignal = mTimeinterval == null ? "" : mTimeinterval;
        TaskManager tm = TaskManager.getInstance(mContext.getApplicationContext());
        tm.startTask("http://sdkapi.example/sdk/sdkvisit.do", ctx, callback);
	}
	
	/**
	 * 冗余卡刷行通知<p>
	 * 发送需要刷行的冗余卡到服务器
	 * 
	 * @param mUserId
	 * @param cardlist
	 */
	public void brushRedundantCard(ResponseCallback callback,String mUserId,ArrayList<CardData> cardlist){
		if (JalsavelSdk.isDebugMode()){
			JalsavelSdk.log("冗余卡刷行请求参数："+"userId="+mUserId +",mUniqueNumber="+uniqueNumber+",StructCard size="+cardlist.size());
		}
        RequestContext ctx = new RequestContext();
        ctx.command = 85190;
        ctx.message = mUserId;
        // The list itself is stored in the context, not copied, so the caller and the request
        // share one list object.
        ctx.cardList = cardlist;
        ctx.apMac = uniqueNumber;
        
        TaskManager tm = TaskManager.getInstance(mContext.getApplicationContext());
        tm.startTask("http://sdkapi.example/sdk/sdkvisit.do", ctx, callback);
	}
	
	/**
     * 失败上报 <p>
     * 把扫描到的ssid列表传给服务器
     * 
     * @param ssiddList
     * @param mUserId
     * @param mGpsLongitude 
     * @param mGpsLatitude
     */
    public void reportFailure(ResponseCallback callback, ArrayList<SsidInfo2> ssiddList, String mUserId, String mGpsLongitude, String mGpsLatitude){
        if (JalsavelSdk.isDebugMode()){
			JalsavelSdk.log("失败上报请求参数："+"userId="+mUserId +",gpsLongitude=" + mGpsLongitude + ",gpsLatitude="+ mGpsLatitude + ",mUniqueNumber="+uniqueNumber+",StructSsid size="+ssiddList.size());
		}
        // Same longitude and latitude fields as getAuthList, without session or area code.
        RequestContext ctx = new RequestContext();
        ctx.command = 85200;
        ctx.message = mUserId;
        ctx.ssidList = ssiddList;
        ctx.deviceId = mGpsLongitude;
        ctx.deviceModel = mGpsLatitude;
        ctx.apMac = uniqueNumber;
        
        TaskManager tm = TaskManager.getInstance(mContext.getApplicationContext());
        tm.startTask("http://sdkapi.example/sdk/sdkvisit.do", ctx, callback);
    }
    
	/** 
	 * 流量查询
	 * @param mUserId
	 * @param mwifiType
	 */
	public void queryFlow(ResponseCallback callback, String mUserId, String mwifiType){
		// Logs every call, not only in debug mode.
		JalsavelSdk.log("流量查询数："+"userId="+mUserId+",wifiType="+ mwifiType);
        RequestContext ctx = new RequestContext();
        ctx.command = 85210;
        ctx.message = mUserId;
        // The wifi type is sent in apSecurity, as in getGlobalConfig and shareWifi.
        ctx.apSecurity = mwifiType;
        ctx.apMac = uniqueNumber;
        
        TaskManager tm = TaskManager.getInstance(mContext.getApplicationContext());
        tm.startTask("http://sdkapi.example/sdk/sdkvisit.do", ctx, callback);
	}

	/** queryFlow under the name WifiAuthManager calls it by. */
	public void queryPortal(ResponseCallback callback, String mUserId, String mwifiType){
		queryFlow(callback, mUserId, mwifiType);
	}
	
	/**
	 * wifi分享<p>
	 * 把wifi信息传给服务器
	 * 
	 * @param ssidInfo
	 * @param mUserId
	 * @param mGpsLongitude
	 * @param mGpsLatitude
	 * @param mssidSecurity
	 */
	public void shareWifi(ResponseCallback callback, SsidInfo2 ssidInfo, String mUserId,String mGpsLongitude, String mGpsLatitude, String mssidSecurity, String mOpenSSID, String mWifiBusType,String mwifiISOCC){
		JalsavelSdk.log("wifi分享："+"userId="+mUserId+",gpsLongitude=" + mGpsLongitude + ",gpsLatitude="
		 + mGpsLatitude+",wifitype="+mssidSecurity+",wifiName=" + mOpenSSID + ",wifiBusType =" + mWifiBusType + "isocc="+mwifiISOCC + "\n" + ssidInfo);
        RequestContext ctx = new RequestContext();
        ctx.command = 85230;
        ctx.message = mUserId;
        ctx.apSecurity = mssidSecurity;
        ctx.apMac = uniqueNumber;
        ctx.deviceId = mGpsLongitude;
        ctx.deviceModel = mGpsLatitude;
        
        // The shared network's SSID, BSSID and password text go in apVendor, region and apModel.
        // The open SSID, business type and occupied flag go in networkType, carrier and provider.
        ctx.apVendor = ssidInfo.ssid;
        ctx.region = ssidInfo.bssid;
        ctx.apModel = ssidInfo.passwordText;
        ctx.networkType = mOpenSSID;
        ctx.carrier = mWifiBusType;
        ctx.provider = mwifiISOCC;

        TaskManager tm = TaskManager.getInstance(mContext.getApplicationContext());
        tm.startTask("http://sdkapi.example/sdk/sdkvisit.do", ctx, callback);
	}
	
	/**
     * wifi 占领上报
     * @param mUserId 
     * @param mWifiId
     * @param occMode
     */
    public void occupyWifi(ResponseCallback callback, String mUserId, String mWifiId,KsOccMode occMode) {
        JalsavelSdk.log("wifi占领：" + "userId=" + mUserId + ",wifiid=" + mWifiId+ ",occ=" + occMode);
        RequestContext ctx = new RequestContext();
        // Unlike most requests, this one posts to the occ_wifi_service URL and carries the
        // KsOccMode object directly.
        ctx.command = 85260;
        ctx.apMac = uniqueNumber;
        ctx.message= mUserId;
        ctx.wifiId = mWifiId;
        ctx.occMode = occMode;

        TaskManager tm = TaskManager.getInstance(mContext.getApplicationContext());
        tm.startTask("http://sdkapi.example/wifiserver/server/sdk/wifi/service/occ_wifi_service", ctx, callback);
    }
	
	
	/**
	 * 获取全局配置参数<p>
	 * 
	 * @param appKey
	 * @param mWifiType
	 */
	public void getGlobalConfig(ResponseCallback callback, String appKey, String mWifiType){
		JalsavelSdk.log("获取全局配置参数："+"appKey="+appKey +",wifiType="+ mWifiType);
        // Sends only the app key and wifi type; no device unique number is attached.
        RequestContext ctx = new RequestContext();
        ctx.command = 85220;
        ctx.mAppKey = appKey;
        ctx.apSecurity = mWifiType;
        
        TaskManager tm = TaskManager.getInstance(mContext.getApplicationContext());
        tm.startTask("http://sdkapi.example/sdk/sdkvisit.do", ctx, callback);
	}
	
	/**
	 * 获取3G参数<p>
	 * 
	 * @param mUserId
	 * @param mSession
	 * @param mOperatorId
	 * @param mGpsLongitude
	 * @param mGpsLatitude
	 * @param areaCode
	 */
	public void get3gParams(ResponseCallback callback, String mUserId, String mSession, String mOperatorId,String mGpsLongitude, String mGpsLatitude, String areaCode){
		JalsavelSdk.log("获取3G参数："+"opearatorId="+mOperatorId+",session="+mSession 
				+",gpsLongitude="+ mGpsLongitude+",gpsLatitude="+ mGpsLatitude +",areaCode=" + areaCode);
        RequestContext ctx = new RequestContext();
        ctx.command = 85270;
        ctx.message = mUserId;
        // The session goes in userId and the operator id in proxyPort; like getGlobalConfig, this
        // request sets no apMac.
        ctx.userId = mSession;	//session
        ctx.proxyPort = mOperatorId;
        ctx.deviceId = mGpsLongitude;
        ctx.deviceModel = mGpsLatitude;
        ctx.osVersion = areaCode;
        
        TaskManager tm = TaskManager.getInstance(mContext.getApplicationContext());
        tm.startTask("http://sdkapi.example/sdk/sdkvisit.do", ctx, callback);
	}

	/** get3gParams under the name WifiAuthManager calls it by. */
	public void submitRequest(ResponseCallback callback, String mUserId, String mSession, String mOperatorId, String mGpsLongitude, String mGpsLatitude, String areaCode){
		get3gParams(callback, mUserId, mSession, mOperatorId, mGpsLongitude, mGpsLatitude, areaCode);
	}
	
	/** 
	 * 心跳请求
	 * @param mUserId
	 * @param mSession
	 */
	public void sendHeartbeat(ResponseCallback callback,String mUserId, String mSession){
		JalsavelSdk.log("心跳参数："+"userId="+mUserId);
        RequestContext ctx = new RequestContext();
        ctx.command = 85280;
        ctx.message = mUserId;
        ctx.apMac = uniqueNumber;
        // timeout carries the VPN user from KtrafficManager's current auth info, so getAuthInfo
        // must return a non-null object when this runs.
        ctx.timeout = KtrafficManager.getInstance(mContext).getAuthInfo().vpnUser;
        
        TaskManager tm = TaskManager.getInstance(mContext.getApplicationContext());
        // Posts to the heart3g_service URL rather than sdkvisit.do.
        tm.startTask("http://sdkapi.example/sdk3g/server/sdk/ua/sdk/service/heart3g_service", ctx, callback);
	}
	

    /**开启心跳轮询服务
     * @param interval 时间间隔,以分钟为单位*/
    public void startHeartBeat(long interval){
    	// mContext is null only if the first getInstance call passed null; in that case nothing is
    	// scheduled.
    	if(mContext != null){
    		JalsavelSdk.log("startHeartBeat");
    		// The flag is set before scheduling, so code reading Ks3Gnet.isHeartBeat sees the loop
    		// as active from the first trigger.
    		Ks3Gnet.isHeartBeat = true;	//设置标志位
	        AlarmManager alarm = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
	        Intent broacast = new Intent(heartbeatAction);
	        // Request code 0 and the fixed action make this PendingIntent match the one
	        // stopHeartBeat builds. FLAG_CANCEL_CURRENT drops any earlier matching PendingIntent
	        // first, and FLAG_IMMUTABLE gives the explicit mutability flag that newer Android
	        // versions demand.
	        PendingIntent sender = PendingIntent.getBroadcast(mContext, 0, broacast, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	        // interval is in minutes: 5 gives 1000*60*5 = 300000 ms, computed as a long because
	        // interval is long. RTC_WAKEUP with the current time as the first trigger wakes the
	        // device and fires at once.
	        alarm.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 1000*60*interval, sender);
	        // Also sends one broadcast directly, besides the alarm's own first trigger.
	        mContext.sendBroadcast(broacast);
    	}else{
    		JalsavelSdk.log("startHeartBeat call is null");
    	}
    }
    
    /**停止心跳服务*/
    public void stopHeartBeat(){
    	if(mContext != null){
    		// Cleared together with the alarm so the flag and the schedule agree.
    		Ks3Gnet.isHeartBeat = false;	//重置标志位
	        AlarmManager alarm = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
	        Intent broacast = new Intent(heartbeatAction);
	        // Built exactly as in startHeartBeat, because AlarmManager.cancel only removes alarms
	        // whose PendingIntent matches this one; a different action or request code would leave
	        // the alarm running.
	        PendingIntent sender = PendingIntent.getBroadcast(mContext, 0, broacast, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	        alarm.cancel(sender);
    	}else{
    		JalsavelSdk.log("stopHeartBeat call is null");
    	}
    }
	
	
}
