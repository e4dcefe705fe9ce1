/*
 * Holds one installed app's icon, package name, label, size text and version text as a mutable
 * bean, and every field stays null until its setter is called.
 */
package seud.game.syb123.model;

import android.graphics.drawable.Drawable;

public class AppInfo {

	private Drawable appIcon;
	private String packName;
	private String appName;
	private String appSize;
	private String version;

	public AppInfo() {

	}

	public Drawable getAppIcon() {
		return appIcon;
	}

	public void setAppIcon(Drawable appIcon) {
		this.appIcon = appIcon;
	}

	public String getPackName() {
		return packName;
	}

	public void setPackName(String packName) {
		this.packName = packName;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getAppSize() {
		return appSize;
	}

	public void setAppSize(String appSize) {
		this.appSize = appSize;
	}

	@Override
	public String toString() {
		// The Drawable goes through its own toString, so the icon shows as an object reference,
		// not as image data.
		return "AppInfo[appicon=" + appIcon + ",packname=" + packName
				+ ",appname=" + appName + ",version=" + version + ",size="
				+ appSize + "]";
	}
}
