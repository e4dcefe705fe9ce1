/*
 * Reads each entry of one fixed directory as an APK archive and turns every parsed package into an
 * AppInfo with its icon, version name, package name and label. loadAppInfos calls
 * getArchivePackageInfos first, then resolves the icon and label through the same PackageManager.
 * Entries come back in the order File.listFiles gives them, and the returned list may be empty but
 * is never null.
 */
package seud.game.views.widget;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import seud.game.syb123.model.AppInfo;

public class ApkScanner {

	public static List<AppInfo> loadAppInfos(Context context) {
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> packages = new ArrayList<PackageInfo>();
		packages = getArchivePackageInfos(context);
		List<AppInfo> appsInfo = new ArrayList<AppInfo>();
		for (PackageInfo pinfo : packages) {
			// Files that are not readable APKs yield no package info
			if (pinfo == null) {
				continue;
			}
			// 获取到应用的信息，包括应用名称,版本号
			AppInfo info = new AppInfo();
			// The icon and label are resolved by PackageManager from the archive's
			// applicationInfo, not from an installed app.
			info.setAppIcon(pinfo.applicationInfo.loadIcon(pm));
			info.setVersion(pinfo.versionName);
			info.setPackName(pinfo.packageName);
			String appName = pinfo.applicationInfo.loadLabel(pm).toString();
			info.setAppName(appName);
			appsInfo.add(info);

		}
		return appsInfo;
	}

	public static List<PackageInfo> getArchivePackageInfos(Context context) {
		// Each file name is appended directly to this string, so it must keep its trailing
		// separator.
		String path = "sdcard/test/";
		File file = new File(path);// 创建文件对象
		File[] files = file.listFiles();
		List<String> filePathsList = new ArrayList<String>();
		List<PackageInfo> packages = new ArrayList<PackageInfo>();

		if (files != null) { // 先判断目录是否为空，否则会报空指针
			for (File apk : files) {
				filePathsList.add(apk.getName());
			}

		}
		if (filePathsList != null) {
			for (int i = 0; i < filePathsList.size(); i++) {

				// One entry is added per directory entry, subdirectories included;
				// getPackageArchiveInfo gives null for anything it cannot parse, and loadAppInfos
				// skips those nulls.
				packages.add(context.getPackageManager().getPackageArchiveInfo(
						path + filePathsList.get(i), PackageManager.GET_ACTIVITIES));
			}
		}

		return packages;
	}
}
