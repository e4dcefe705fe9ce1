/*
 * Scans one directory for files ending in .apk and builds an AppInfoData entry for each archive,
 * holding its icon, label, package name, version, byte size and path. The listing is filtered
 * first. Each APK is then parsed through the hidden PackageParser class by reflection. A Resources
 * object, built over a fresh AssetManager that points at the APK, turns the parsed icon and label
 * resource ids into a drawable and text. Version fields come separately from the public
 * PackageManager archive lookup, and a failure for one APK is printed and that APK skipped.
 */
package seud.game.syb123.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import seud.game.syb123.model.AppInfoData;

//通过文件的路径找到对应的apk文件，进行扫描
public class ApkScanner {

    /**
     * Returns an empty list when the path is missing, is not a directory or cannot be listed,
     * since listFiles then gives null; entries follow the order listFiles returns.
     */
    public static List<AppInfoData> scanApkDirectory(Context context, String filePath) {
        List<AppInfoData> appsinfo = new ArrayList<AppInfoData>();
        File myPath = new File(filePath);//目录
        List<File> files = new ArrayList<File>();//apk集合
        File[] listed = myPath.listFiles();
        if (myPath.exists() && listed != null) {
            for (File file : listed) {
                // The suffix test is case-sensitive, so a file named GAME.APK is not picked up.
                if (file.getName().endsWith(".apk")) {
                    LogUtils2.debug(file.getPath());
                    files.add(file);
                }
            }
            if (files != null && files.size() > 0) {
                for (File apkfile : files) {
                    //判断文件是否存在
                    if (!apkfile.exists()) {
                        // A listed APK that no longer exists ends the whole scan, returning only
                        // the entries built for earlier files.
                        return appsinfo;
                    }
                    try {
                        Class<?> packageParserClass = Class.forName("android.content.pm.PackageParser");
                        // Each reflective lookup here throws if the running Android build lacks
                        // this class, constructor or method; the catch below then skips this APK.
                        Object packageParser = packageParserClass.getConstructor(String.class).newInstance(apkfile.getPath());
                        DisplayMetrics metrics = new DisplayMetrics();
                        metrics.setToDefaults();
                        final File sourceFile = new File(apkfile.getPath());
                        //通过解析文件得到包对象
                        Object pkg = packageParserClass.getDeclaredMethod("parsePackage", File.class, String.class, DisplayMetrics.class, int.class).invoke(packageParser, sourceFile, apkfile.getPath(), metrics, 0);
                        if (pkg != null) {
                            //应用信息
                            Field appInfoFld = pkg.getClass().getDeclaredField("applicationInfo");
                            // applicationInfo holds the manifest's resource ids for icon and
                            // label, which only resolve against the APK's own resources, built
                            // next.
                            ApplicationInfo info2 = (ApplicationInfo) appInfoFld.get(pkg);
                            appInfoFld.get(pkg);
                            Class<?> assetMagCls = Class.forName("android.content.res.AssetManager");
                            Object assetMag = assetMagCls.newInstance();
                            // 拿到了AssetManager对象
                            Method assentMag_addAssentPathMtd = assetMagCls.getDeclaredMethod("addAssetPath", String.class);
                            assentMag_addAssentPathMtd.invoke(assetMag, apkfile.getPath());
                            // 要去加载它的图片和字符串
                            Resources res = context.getResources();
                            // 得到这几个东西,才能实例化你的Resources
                            Class<Resources> resCls = Resources.class;
                            // The new Resources reuses the host's display metrics and
                            // configuration, so the icon is chosen for this device's density and
                            // the label for its locale.
                            Constructor<Resources> resClsCon = resCls.getConstructor(assetMag.getClass(), res.getDisplayMetrics().getClass(), res.getConfiguration().getClass());
                            res = resClsCon.newInstance(assetMag, res.getDisplayMetrics(), res.getConfiguration());
                            AppInfoData appInfoData = new AppInfoData();
                            
							/*apk图标*/
                            //如果应用信息不为空
                            if (info2 != null) {
                                // Zero means the manifest declares no icon, and AppIcon is then
                                // left unset.
                                if (info2.icon != 0) {
                                    appInfoData.setAppIcon(res.getDrawable(info2.icon));
                                }

                                /*apk名称*/

                                if (info2.labelRes != 0) {
                                    String name = String.valueOf(res.getText(info2.labelRes));
                                    LogUtils2.debug("=====appInfoData===versionName== " + name);
                                    appInfoData.setAppName(name);
                                } else {
                                    // Without a label resource the file name minus its extension
                                    // is used, e.g. game.apk gives game; the .apk filter
                                    // guarantees a dot exists.
                                    String name = apkfile.getName();
                                    name = name.substring(0, name.lastIndexOf("."));
                                    appInfoData.setAppName(name);
                                }
                                appInfoData.setAppPackage(info2.packageName);
                            }
							/*apk版本名和版本号*/
                            PackageManager pm1 = context.getPackageManager();
                            // getPackageArchiveInfo returns null when the archive cannot be
                            // parsed, leaving both version fields unset while the entry is still
                            // added.
                            PackageInfo packInfo = pm1.getPackageArchiveInfo(apkfile.getPath(), PackageManager.GET_ACTIVITIES);
                            if (packInfo != null) {
                                appInfoData.setAppVersion(packInfo.versionName);
                                appInfoData.setAppVersionCode("" + packInfo.versionCode);

                            }
							/*apk大小*/
                            long appSize = apkfile.length();
                            // Size is the raw byte count as a decimal string, e.g. 1048576, which
                            // AppUtils.formatFileSize can turn into 1.0M.
                            appInfoData.setAppSize(appSize + "");
							/*apk路径*/
                            String sourcePath = apkfile.getPath();
                            appInfoData.setAppPath(sourcePath);
                            appsinfo.add(appInfoData);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
        return appsinfo;
    }

}
