package com.fenbelor.kuaishanglib.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import de.blinkt.openvpn.files.IoUtils;

/**
 * Static helpers over Android system services, package info and window flags. The private
 * constructor keeps the class from being instantiated.
 */
public class SystemUtils {
	static final String TAG = SystemUtils.class.getSimpleName();
	
	/**
	 * 模拟键盘按下、抬起事件
	 * 注意：由于是阻塞式的，所以不要在UI线程执行
	 * @param keyCode 如返回键：KeyEvent.KEYCODE_BACK
	 */
	public static void sendKeyDownUp(int keyCode){
		// The event goes out on its own thread because Instrumentation.sendKeyDownUpSync blocks
		// and may not be called from the main thread.
		new KeyEventThread(keyCode).start();
	}
	
	/**
	 * 获取指定应用的Market URL
	 * @param packageName
	 */
    public static String marketUrl(String packageName) {
        return "market://details?id="+packageName;
    }
	
	/**
	 * 判断手机指定包名的应用是否安装
	 * @param context 上下文对象
	 * @param packageName 应用包名
	 * @return 是否已安装
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		final PackageManager pm = context.getPackageManager();
		// GET_UNINSTALLED_PACKAGES also lists packages that were removed but kept their data.
		List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
		for (PackageInfo pi : packages ) {
			if(packageName.equals(pi.packageName)){
				return true;
			}
		}
		return false;
	}
	
	/**
     * 获取apk的签名信息
     * @param apkFile APK文件
     * @return
     */
    public static List<String> getApkSignatures(File apkFile) {
    	// Returns an empty list, never null, when the file cannot be read or the manifest entry
    	// carries no certificates.
    	List<String> signatures = new ArrayList<String>();
		JarFile jarFile = null;
		try {
			jarFile = new JarFile(apkFile);   
			// Certificates are taken from the AndroidManifest.xml entry alone, read through one
			// reusable 8 KB buffer.
			Certificate[] certs =  readCertificates(jarFile, jarFile.getJarEntry("AndroidManifest.xml"), new byte[8192]);
			if(certs != null) {
				for(Certificate c : certs){   
					String signature = bytesToHex(c.getEncoded());   
					signatures.add(signature);
				}   
			}
		} catch (Exception e) {  
			Log.e(TAG, Logger.currentMethodName() + " Exception", e); 
		} finally {
			IoUtils.closeQuietly(jarFile);
		}
		return signatures;
    }
    
    /**
     * Reads the entry to its end, then returns its signer certificates, or null if the entry is
     * unsigned.
     */
    private static Certificate[] readCertificates(JarFile jarFile, JarEntry je, byte[] readBuffer)
            throws IOException {
        InputStream is = jarFile.getInputStream(je);
        try {
            // 证书只有在条目被完整读取后才可获得
            while (is.read(readBuffer) != -1) {
            }
            return je != null ? je.getCertificates() : null;
        } finally {
        	IoUtils.closeQuietly(is);
        }
    }
    
    /**
     * <p>获取应用的签名信息</p>
     * @param context
     * @return Map<String,String>形式的签名信息
     */
	public static Map<String,String> getSignatureInfo(Context context){
		// Stays null if the lookup or parsing throws, so callers must check for null.
		Map<String,String> signatureInfo = null;
		try {
			PackageInfo packageInfo =  context.getPackageManager().getPackageInfo(context.getPackageName(),PackageManager.GET_SIGNATURES);
			// Only the first signature is used; any further signers are ignored.
			signatureInfo = parseCertificate(packageInfo.signatures[0].toByteArray());//应用默认的签名
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(TAG, e);
		}
		return signatureInfo;
	}
	
    /**
     * Map keys are "public_key", "public_key_encoded" (Base64 of the key's encoded form) and
     * "serial_number"; the serial is the decimal form of the BigInteger.
     */
    private static Map<String,String> parseCertificate(byte[] signature) throws CertificateException {
		CertificateFactory cf = CertificateFactory.getInstance("X.509");
		X509Certificate cert = (X509Certificate)cf.generateCertificate(new ByteArrayInputStream(signature));
		String publicKey = cert.getPublicKey().toString();
        String serialNumber = cert.getSerialNumber().toString();
        
		Map<String,String> map = new HashMap<String,String>();
		map.put("public_key", publicKey);
		map.put("public_key_encoded", Base64.encodeToString(cert.getPublicKey().getEncoded(), Base64.NO_WRAP));
		map.put("serial_number", serialNumber);
		return map;
	}
	
	/**
	 * Lowercase hex, two characters per byte; {0x0A, (byte) 0xF3} gives "0af3". The & 0xf drops
	 * sign extension, so 0xF3 >> 4 gives -1, and masking turns it into 15, which is 'f'.
	 */
	private static String bytesToHex(byte[] bytes){   
		int j = bytes.length;   
		char str[] = new char[j * 2];   
		int k = 0;   
		for (int i = 0; i < j; i++) {    
			byte byte0 = bytes[i];    
			str[k++] = (char) ((byte0 >> 4 & 0xf) >= 10 ? ('a' + (byte0 >> 4 & 0xf) - 10) : ('0' + (byte0 >> 4 & 0xf)));    
			str[k++] = (char) ((byte0 & 0xf) >= 10 ? ('a' + (byte0 & 0xf) - 10) : ('0' + (byte0 & 0xf)));   
		}   
		return new String(str);  
    }  
    
    /**
     * 获取apk文件对应的图标
     * @param context
     * @param apkFilePath apk文件绝对路径
     * @return Drawable
     */
    public static Drawable getApkIcon(Context context,String apkFilePath) {   
    	PackageManager pm = context.getPackageManager();   
    	// Null for a file that cannot be parsed as an APK, and then the method returns null.
    	PackageInfo packageInfo = pm.getPackageArchiveInfo(apkFilePath,PackageManager.GET_ACTIVITIES);   
    	if(packageInfo!=null){   
    		ApplicationInfo appInfo = packageInfo.applicationInfo;   
    		// The archive is not installed, so these paths must point at it before loadIcon can
    		// read its resources.
    		appInfo.sourceDir   =  apkFilePath;   
    		appInfo.publicSourceDir = apkFilePath;   
    		try {
    			return appInfo.loadIcon(pm); 
    		} catch (OutOfMemoryError e) {
    			Logger.error("ApkIconLoader", e);
    		}
    	}   
    	return null;   
    }
    
    public static float measureTextWidth(String text, float textSize) {
    	/*
    	 * 获取文本的宽度
    	 */
    	TextPaint textPaint = new TextPaint();
    	textPaint.setTextSize(textSize);
    	// Width in pixels with the default typeface, so textSize must already be in pixels.
    	return textPaint.measureText(text);
    }
    
    public static void sendSms(String destAddress,String text, PendingIntent sentIntent, PendingIntent deliveryIntent){
    	// An empty address or text sends nothing and fires neither PendingIntent.
    	if(TextUtils.isEmpty(destAddress)||TextUtils.isEmpty(text)){
    		return;
    	}
    	SmsManager sm = SmsManager.getDefault();
		// Text over 70 characters is split by divideMessage, which may still return one part.
		if(text.length()>70){
			/*
			 * 短信内容拆分为多条，每一条都携带sentIntent与deliverIntent
			 */
			ArrayList<String> msgList = sm.divideMessage(text);
			ArrayList<PendingIntent> sentList = new ArrayList<PendingIntent>();
			ArrayList<PendingIntent> deliverList = new ArrayList<PendingIntent>();
			// The intent lists need one entry per part, so the same intents are repeated and fire
			// once per part.
			for(int i =0;i<msgList.size();i++){
				sentList.add(sentIntent);
				deliverList.add(deliveryIntent);
			}
			sm.sendMultipartTextMessage(destAddress, null, msgList, sentList, deliverList);
		} else {
			sm.sendTextMessage(destAddress, null, text, sentIntent, deliveryIntent); 
		}
    }
    
    /**
     * 禁用组件（不杀死应用）
     * @param context 上下文对象
     * @param cls 组件对应的类
     */
    public static void setComponentEnabled(Context context, Class<?> cls){
    	final PackageManager pm = context.getPackageManager();
    	ComponentName cn = new ComponentName(context,cls);
    	pm.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }
    
    public static void addShortcut(Context context, String name, int iconId, Intent intent){
    	Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);  
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        // Asks the launcher not to add a second shortcut with the same name.
        shortcut.putExtra("duplicate", false);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, Intent.ShortcutIconResource.fromContext(context, iconId)); 
        // 广播通知创建快捷方式
        context.sendBroadcast(shortcut);
    }
    
    public static void setAdjustResize(Context context){
	    if(context instanceof Activity){
	    	((Activity)context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);//始终显示输入法
	    }
    }
    
	public static void hideSoftInput(EditText editText) {
		InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
	
	//显示或隐藏密码
	public static void setPasswordVisible(EditText editText, boolean visible){
		if(visible){
			editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			// Changing the transformation method resets the cursor, so it is moved back to the
			// end.
			editText.setSelection(editText.length());//将光标移至文字末尾
		}else{
			editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
			editText.setSelection(editText.length());//将光标移至文字末尾
		}
	}
	
	//打开应用详情设置
	public static void openAppSettings(Context context, String packageName){
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);       
        intent.setData(Uri.fromParts("package", packageName, null));
        context.startActivity(intent);
	}
	
	//设置系统的http代理
	public static void setHttpProxy(Context context, String host){
		// The port is always 8080, so host must not include a port.
		Settings.System.putString(context.getContentResolver(), Settings.System.HTTP_PROXY, host + ":8080");
	}
	
	//设置为全屏
	public static void setFullscreen(Activity activity, boolean fullscreen) {
		// Changing winParams has no effect until it is written back with setAttributes.
		final Window win = activity.getWindow();
		final WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		if (fullscreen) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	//设置安全，禁止截屏
	public static void setSecure(Activity activity, boolean secure) {
		final Window win = activity.getWindow();
		final WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_SECURE;
		if (secure) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
	
	//判断横屏
	public static boolean isLandscape(Activity activity){
		 return activity.getResources().getConfiguration().orientation ==Configuration.ORIENTATION_LANDSCAPE;
	}
	
	//设置透明导航栏(4.4+)
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static void setTranslucentStatus(Activity activity, boolean on) {
		Window win = activity.getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
	
	//强制停止指定应用
	public static void forceStopApp(Context context, String packageName){
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		try {
			// Any failure, including a missing permission, is only logged and the caller is not
			// told.
			com.fenbelor.kuaishanglib.util.ReflectUtils.invokeMethod(activityManager, "forceStopPackage", packageName);//需要android.permission.FORCE_STOP_PACKAGES权限，系统应用才用
		} catch (Exception e) {
			Logger.logThrowable(e);
		}
	}
	
	private SystemUtils(){}
}
