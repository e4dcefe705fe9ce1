/*
 * Describes one app for lists and updates: icon, size, name, version name, version code, package
 * and file path, all strings except the icon. Each text field starts as an empty string and the
 * icon as null, so a getter returns "" rather than null until a setter passes null. The copy
 * constructor builds a new record, of this class or a subclass, from an existing one. The class
 * declares Parcelable, and describeContents returns 0.
 */
package seud.game.syb123.model;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public class AppInfoData implements Parcelable {
	private Drawable appIcon = null;
	private String appSize = "";
	private String appName = "";
	private String appVersion = "";
	private String appVersionCode = "";
	private String appPackage = "";
	private String appPath = ""; 
    public String getAppPath() {
		return appPath;
	}

	public void setAppPath(String appPath) {
		this.appPath = appPath;
	}

	public AppInfoData() {
    }

    public void setAppSize(String size) {
    	this.appSize = size;
    }
    
    public void setAppName(String name) {
    	this.appName = name;
    }
    
    public void setAppVersionCode(String versioncode) {
    	this.appVersionCode = versioncode;
    }
    
    public void setAppPackage(String packagename) {
    	this.appPackage = packagename;
    }
    
    public Drawable getAppIcon() {
    	return appIcon;
    }
    
    public void setAppIcon(Drawable icon) {
    	this.appIcon = icon;
    }
    
    public String getAppSize() {
    	return this.appSize;
    }
    
    public String getAppName() {
    	return this.appName;
    }
    
    public String getAppVersionCode() {
    	return this.appVersionCode;
    }
    
    public String getAppPackage() {
    	return this.appPackage;
    }

	/**
	 * Copies field by field through the getters; the icon Drawable reference is shared with the
	 * source rather than duplicated, so changing that Drawable's state affects both records.
	 */
	public AppInfoData(AppInfoData data) {
		this.appIcon = data.getAppIcon();
		this.appSize = data.getAppSize();
		this.appName = data.getAppName();
		this.appVersion = data.getAppVersion();
		this.appVersionCode = data.getAppVersionCode();
		this.appPackage = data.getAppPackage();
		this.appPath = data.getAppPath();
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
	
	@Override
	public String toString() {
		return "AppInfoData [appIcon=" + appIcon + ", appSize=" + appSize
				+ ", appName=" + appName + ", appVersion=" + appVersion
				+ ", appVersionCode=" + appVersionCode + ", appPackage="
				+ appPackage + ", appPath=" + appPath + "]";
	}

	@Override
	public int describeContents() {
		// Zero tells Parcelable that the contents carry no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}

}
