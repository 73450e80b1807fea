/*
 * A zero-argument callback whose kind picks a MainActivity action. Kind 0 clears the open tab, and
 * kind 1 may ask for notification permission. Any other kind opens the system screen that controls
 * whether this app may install packages.
 */
package app.store;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import tech.briretra.store.MainActivity;

public final class MainActivityCallback implements Function0 {
    public final int kind;
    public final MainActivity activity;

    public MainActivityCallback(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        MainActivity mainActivity = this.activity;
        switch (kind) {
            case 0:
                mainActivity.openTab.setValue(null);
                return unit;
            case 1:
                InstallViewModel installViewModel = (InstallViewModel) mainActivity.viewModel.getValue();
                int sdkInt = Build.VERSION.SDK_INT;
                // Asks only on API 33 or later, only if it has not asked before, and only while
                // POST_NOTIFICATIONS is not granted (0 is PERMISSION_GRANTED). The flag is stored
                // before the launch, so after a denial the user is never asked again.
                if (sdkInt >= 33 && !((SharedPreferences) installViewModel.prefs.sharedPreferences).getBoolean("askedNotifications", false) && ContextCompat.checkSelfPermission(mainActivity, "android.permission.POST_NOTIFICATIONS") != 0) {
                    ((SharedPreferences) installViewModel.prefs.sharedPreferences).edit().putBoolean("askedNotifications", true).apply();
                    mainActivity.launcher.launch("android.permission.POST_NOTIFICATIONS");
                }
                return unit;
            default:
                // The package: URI points the settings screen at this app's own entry.
                mainActivity.startActivity(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + mainActivity.getPackageName())));
                return unit;
        }
    }
}
