/*
 * Reads an installed package's version and installer from PackageManager, and reports whether this
 * app was the installer.
 */
package device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.store.InstalledApp;

public final class InstalledPackages {
    // The installed version of a package and whether this store installed it; null when absent.
    public static InstalledApp find(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info;
        try {
            info = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        String installer;
        // From API 30 the installer comes from getInstallSourceInfo, and earlier versions use
        // getInstallerPackageName. A failed lookup leaves the installer null, which counts as not
        // installed by this store.
        try {
            installer = Build.VERSION.SDK_INT >= 30
                    ? pm.getInstallSourceInfo(packageName).getInstallingPackageName()
                    : pm.getInstallerPackageName(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            installer = null;
        }
        // getLongVersionCode exists only from API 28; before that the int versionCode is widened
        // to long.
        long versionCode = Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode;
        return new InstalledApp(versionCode, info.versionName, context.getPackageName().equals(installer));
    }
}
