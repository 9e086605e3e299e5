/*
 * Checks ApkPathUtils and SignatureUtils against Robolectric's package manager, and checks the
 * native PatchUtils against a patch built by the bsdiff command, which must be on the path. The
 * native library is loaded from the file named by the system property patchutils.lib.
 */
package net.quarelio.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApkUpdateTest {

    @Test
    public void apkPathAndSignatureOfInstalledPackages() {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.game";
        // The signature is built from hex text, and getSignatureByPackage must give back the same
        // text, "3082abcd".
        info.signatures = new Signature[] {new Signature("3082abcd")};
        shadowOf(context.getPackageManager()).installPackage(info);
        // The test's own package has an APK path; an absent or empty package name gives null.
        assertNotNull(ApkPathUtils.getApkPath(context, context.getPackageName()));
        assertNull(ApkPathUtils.getApkPath(context, "com.example.absent"));
        assertNull(ApkPathUtils.getApkPath(context, ""));
        assertEquals("3082abcd", SignatureUtils.getSignatureByPackage(context, "com.example.game"));
        assertNull(SignatureUtils.getSignatureByPackage(context, "com.example.absent"));
    }

    @Test
    public void patchBuildsTheNewApkFromTheOldOne() throws Exception {
        System.load(System.getProperty("patchutils.lib"));
        File dir = Files.createTempDirectory("patch").toFile();
        File oldApk = new File(dir, "old.apk");
        File newApk = new File(dir, "new.apk");
        File patch = new File(dir, "update.patch");
        Files.write(oldApk.toPath(), "version 1 of the game, with its assets".getBytes());
        Files.write(newApk.toPath(), "version 2 of the game, with new assets".getBytes());
        // bsdiff exits with 0 once it has written the patch from old.apk to new.apk.
        assertEquals(0, new ProcessBuilder("bsdiff", oldApk.getPath(), newApk.getPath(), patch.getPath())
                .inheritIO().start().waitFor());
        File built = new File(dir, "built.apk");
        // Result 0 means the patch applied, and the built file must match new.apk byte for byte.
        assertEquals(0, PatchUtils.patch(oldApk.getPath(), built.getPath(), patch.getPath()));
        assertArrayEquals(Files.readAllBytes(newApk.toPath()), Files.readAllBytes(built.toPath()));
        // old.apk is not a patch, so using it as one must give a nonzero result.
        assertNotEquals(0, PatchUtils.patch(oldApk.getPath(), built.getPath(), oldApk.getPath()));
    }
}
