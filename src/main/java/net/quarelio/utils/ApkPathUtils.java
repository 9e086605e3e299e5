/*
 * Resolves the file path of an installed package's APK through PackageManager, returning null on
 * empty input or an unknown package.
 */
package net.quarelio.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class ApkPathUtils {
	 /**
     * getAPKPath
     * @return String - apk path
     */
    public static String getApkPath(Context context, String packageName) {
        String apkPath = null;

        // isEmpty is true for both null and "", so neither reaches the package lookup.
        if (!TextUtils.isEmpty(packageName)) {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
                apkPath = info.sourceDir;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return apkPath;
    }
}
