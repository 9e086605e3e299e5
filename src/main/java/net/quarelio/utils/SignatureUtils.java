/*
 * Produces the first signing signature as a char string, either for an installed package or for an
 * APK file on disk. The installed case scans PackageManager's package list. The file case
 * reflectively drives the hidden PackageParser: construct, parsePackage, collectCertificates, then
 * read the parsed object's mSignatures field. Both methods return null when no signature is
 * obtained.
 */
package net.quarelio.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.DisplayMetrics;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class SignatureUtils {
	/**
	 * get package name signature
	 * @return String - package name signature
	 */
	public static String getSignatureByPackage(Context context,
			String packageName) {
		// Loads every installed package with signatures and scans them linearly, so cost grows
		// with the number of installed apps.
		List<PackageInfo> packages = context.getPackageManager()
				.getInstalledPackages(PackageManager.GET_SIGNATURES);

		for (PackageInfo info : packages) {
			if (info.packageName.equals(packageName)) {
				// Only the first signature is returned, encoded by toCharsString.
				return info.signatures[0].toCharsString();
			}
		}

		return null;
	}
	 /**
     * getSignatureFromAPK
     * @return String - signature
     */
    public static String getSignatureFromApk(String apkPath) {
        String signatureString = null;
        try {
            // Every reflective step below sits in one try, so any missing class, method or field
            // yields null.
            Class<?> packageParserClass = Class.forName("android.content.pm.PackageParser");
            Object packageParser = packageParserClass.getConstructor(new Class[]{
                    String.class
            }).newInstance(apkPath);
            DisplayMetrics metrics = new DisplayMetrics();
            metrics.setToDefaults();
            // The parameter list must match exactly, otherwise getDeclaredMethod throws and the
            // result is null.
            Method parsePackageMethod = packageParserClass.getDeclaredMethod("parsePackage", new Class[] {
                    File.class, String.class, DisplayMetrics.class, int.class
            });

            Object packageBean = parsePackageMethod.invoke(packageParser, new Object[] {
                    new File(apkPath), apkPath, metrics, PackageManager.GET_SIGNATURES
            });

            // The method is looked up with the parsed object's runtime class as its first
            // parameter type.
            Method collectCertificatesMethod = packageParserClass.getDeclaredMethod("collectCertificates", new Class[] {
                    packageBean.getClass(), int.class
            });
            collectCertificatesMethod.invoke(packageParser, new Object[] {
                    packageBean, PackageManager.GET_SIGNATURES
            });
            Field signaturesField = packageBean.getClass().getDeclaredField("mSignatures");
            Signature[] mSignatures = (Signature[]) signaturesField.get(packageBean);
            // An empty signature array throws here, which the catch turns into a null result.
            Signature signature = mSignatures[0];

            signatureString = signature.toCharsString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return signatureString;
    }
}
