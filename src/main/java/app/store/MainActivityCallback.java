package app.store;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import tech.briretra.store.MainActivity;

/**
 * Runs one of three actions picked by kind: 0 clears the open tab, 1 may ask for the notification
 * permission, and any other value opens the unknown-sources settings.
 */
public final class MainActivityCallback implements x2.a_2 {
    public final int kind;
    public final MainActivity activity;

    public MainActivityCallback(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final Object a() {
        int kind = this.kind;
        k2.o_2 unit = k2.o_2.a;
        MainActivity mainActivity = this.activity;
        switch (kind) {
            case 0:
                mainActivity.openTab.setValue(null);
                return unit;
            case 1:
                InstallViewModel installViewModel = (InstallViewModel) mainActivity.viewModel.getValue();
                int sdkInt = Build.VERSION.SDK_INT;
                // Only on API 33 and later, and only once. The flag is saved before launching, so
                // a failed or refused request is never repeated from here.
                if (sdkInt >= 33 && !((SharedPreferences) installViewModel.settings.prefs).getBoolean("askedNotifications", false) && A2.a_2.m(mainActivity, "android.permission.POST_NOTIFICATIONS") != 0) {
                    ((SharedPreferences) installViewModel.settings.prefs).edit().putBoolean("askedNotifications", true).apply();
                    f.g launcher = mainActivity.launcher;
                    c.j_2 registry = launcher.g;
                    LinkedHashMap linkedHashMap = registry.b;
                    ArrayList arrayList = registry.d;
                    String key = launcher.h;
                    Object requestCode = linkedHashMap.get(key);
                    C1.t_2 contract = launcher.i;
                    // The launcher's key must already be in the registry. It is added to the
                    // pending list before launching and removed again if the launch throws.
                    if (requestCode != null) {
                        int intValue = ((Number) requestCode).intValue();
                        arrayList.add(key);
                        try {
                            registry.b(intValue, contract);
                        } catch (Exception e) {
                            arrayList.remove(key);
                            throw e;
                        }
                    } else {
                        throw new IllegalStateException(("Attempting to launch an unregistered ActivityResultLauncher with contract " + contract + " and input " + "android.permission.POST_NOTIFICATIONS" + ". You must ensure the ActivityResultLauncher is registered before calling launch().").toString());
                    }
                }
                return unit;
            default:
                // Opens the install-unknown-apps screen for this package only.
                mainActivity.startActivity(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + mainActivity.getPackageName())));
                return unit;
        }
    }
}
