/*
 * Declares a native routine that takes old-APK, new-APK and patch paths and returns an int.
 */
package net.quarelio.utils;

public class PatchUtils {
	public static native int patch(String oldApkPath, String newApkPath,String patchPath);
}
