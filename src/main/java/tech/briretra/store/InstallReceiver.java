package tech.briretra.store;

import extras.IntentExtras;

import app.store.FailedState;
import app.store.CancelledState;
import app.store.AppStateStore;
import app.store.CatalogueRepository;
import app.store.AppInfo;
import app.store.AppLookup;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import androidx.appcompat.app.AppCompatDelegate;

import java.io.File;
import java.util.Locale;

import androidx.core.os.LocaleListCompat;

import launch.LaunchIntents;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles PackageInstaller status broadcasts for one app, identified by the APP_ID extra. The
 * status codes follow PackageInstaller: -1 means user action is pending, 0 success, 1 generic
 * failure, 2 blocked, 3 aborted, 5 conflict, 6 storage, 7 incompatible.
 */
public final class InstallReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        String stringExtra = intent.getStringExtra("tech.briretra.store.APP_ID");
        // Without an app id there is no state or notification to update.
        if (stringExtra == null) {
            return;
        }
        String stringExtra2 = intent.getStringExtra("tech.briretra.store.PACKAGE");
        if (stringExtra2 == null) {
            // The package name is the display-name fallback when the catalogue has no entry or no
            // localized name.
            stringExtra2 = "";
        }
        String stringExtra3 = intent.getStringExtra("tech.briretra.store.FILE");
        File file = stringExtra3 != null ? new File(stringExtra3) : null;
        // A missing status is treated as a generic failure.
        int intExtra = intent.getIntExtra("android.content.pm.extra.STATUS", 1);
        CatalogueRepository catalogueRepositoryD = CatalogueRepository.helper.getCatalogue(context);
        AppLookup value = (AppLookup) catalogueRepositoryD.catalogueFlow.getValue();
        if (value != null) {
            AppInfo appInfoA = value.find(stringExtra);
            String appName = stringExtra2;
            if (appInfoA != null) {
                LocaleListCompat localesB = AppCompatDelegate.getApplicationLocales();
                Intrinsics.checkNotNullExpressionValue(localesB, "getApplicationLocales(...)");
                // Locale order: app-specific locales, then the configuration's first locale, then
                // the JVM default.
                Locale localeBV = localesB.isEmpty() ? null : localesB.get(0);
                if (localeBV == null) {
                    Configuration configuration = context.getResources().getConfiguration();
                    Intrinsics.checkNotNullExpressionValue(configuration, "getConfiguration(...)");
                    localeBV = configuration.getLocales().get(0);
                    if (localeBV == null) {
                        localeBV = Locale.getDefault();
                        Intrinsics.checkNotNullExpressionValue(localeBV, "getDefault(...)");
                    }
                }
                // Only a Hindi locale selects the localized name.
                String localizedName = appInfoA.localizedName(Intrinsics.areEqual(localeBV.getLanguage(), "hi"));
                if (localizedName != null) {
                    appName = localizedName;
                }
            }
            stringExtra2 = appName;
        }
        // -1 (user confirmation needed) skips this block and is handled after it.
        if (intExtra != -1) {
            if (intExtra == 0) {
                if (file != null) {
                    // The downloaded file and its ".meta" sidecar are removed on both success and
                    // failure.
                    file.delete();
                    new File(file.getPath() + ".meta").delete();
                }
                AppStateStore.INSTANCE.setState(stringExtra, null);
                // The id is (hashCode & 0x7fff) + 1000, giving 1000..33767 per app. For example, a
                // hash of 0x12345 gives 0x2345 = 9029, so the id is 10029. Reusing it clears that
                // app's earlier notification.
                NotificationManagerCompat.from(context).cancel((stringExtra.hashCode() & 0x7fff) + 1000);
                catalogueRepositoryD.refreshInstalledApps();
                // In the foreground the refreshed UI shows the result, so no success notification
                // is posted.
                if (StoreApplication.isInForeground) {
                    return;
                }
                String string = context.getString(2131624102, stringExtra2);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "updates");
                notificationBuilder.setSmallIcon(2131165281);
                notificationBuilder.setContentTitle(string);
                notificationBuilder.setContentIntent(LaunchIntents.createLaunchIntent(context, null));
                notificationBuilder.setAutoCancel(true);
                Notification notificationA = notificationBuilder.build();
                Intrinsics.checkNotNullExpressionValue(notificationA, "build(...)");
                int notificationId = (stringExtra.hashCode() & 0x7fff) + 1000;
                NotificationManagerCompat notificationHelper = NotificationManagerCompat.from(context);
                // Posts only when notifications are enabled. A SecurityException is ignored so the
                // broadcast never crashes.
                if (notificationHelper.areNotificationsEnabled()) {
                    try {
                        notificationHelper.notify(notificationId, notificationA);
                        return;
                    } catch (SecurityException unused) {
                        return;
                    }
                }
                return;
            }
            String string;
            if (intExtra != 2) {
                if (intExtra == 3) {
                    string = context.getString(2131624015);
                } else if (intExtra != 5) {
                    string = intExtra != 6 ? intExtra != 7 ? context.getString(2131624017) : context.getString(2131624018) : context.getString(2131624019);
                } else {
                    string = context.getString(2131624016);
                }
            } else {
                string = context.getString(2131624014);
            }
            Intrinsics.checkNotNull(string);
            // An aborted install (3) clears the state instead of recording an error.
            AppStateStore.INSTANCE.setState(stringExtra, intExtra != 3 ? new FailedState(string) : null);
            NotificationManagerCompat.from(context).cancel((stringExtra.hashCode() & 0x7fff) + 1000);
            if (file != null) {
                file.delete();
                new File(file.getPath() + ".meta").delete();
            }
            catalogueRepositoryD.refreshInstalledApps();
            return;
        }
        // From API 33 the type-safe getter is used to read the confirmation intent.
        Intent intent2 = Build.VERSION.SDK_INT >= 33 ? (Intent) IntentExtras.getIntentExtra(intent) : (Intent) intent.getParcelableExtra("android.intent.extra.INTENT");
        // With no confirmation intent the install cannot continue, so a generic failure is
        // recorded.
        if (intent2 == null) {
            String string2 = context.getString(2131624017);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
            AppStateStore.INSTANCE.setState(stringExtra, new FailedState(string2));
            return;
        }
        AppStateStore.INSTANCE.setState(stringExtra, CancelledState.INSTANCE);
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a receiver context.
        intent2.addFlags(268435456);
        if (StoreApplication.isInForeground) {
            try {
                // If the launch throws, execution falls through and posts a notification instead.
                context.startActivity(intent2);
                return;
            } catch (Exception unused2) {
            }
        }
        // The flags are FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE. The request code matches the
        // notification id, so a newer intent for the same app replaces the older one.
        PendingIntent activity = PendingIntent.getActivity(context, (stringExtra.hashCode() & 0x7fff) + 1000, intent2, 201326592);
        String string3 = context.getString(2131624099, stringExtra2);
        String string4 = context.getString(2131624098);
        NotificationCompat.Builder notificationBuilder2 = new NotificationCompat.Builder(context, "install");
        notificationBuilder2.setSmallIcon(2131165281);
        notificationBuilder2.setContentTitle(string3);
        notificationBuilder2.setContentText(string4);
        notificationBuilder2.setContentIntent(activity);
        notificationBuilder2.setAutoCancel(true);
        notificationBuilder2.setCategory("status");
        Notification notificationA2 = notificationBuilder2.build();
        Intrinsics.checkNotNullExpressionValue(notificationA2, "build(...)");
        int notificationId3 = (stringExtra.hashCode() & 0x7fff) + 1000;
        NotificationManagerCompat notificationHelper2 = NotificationManagerCompat.from(context);
        if (notificationHelper2.areNotificationsEnabled()) {
            try {
                notificationHelper2.notify(notificationId3, notificationA2);
            } catch (SecurityException unused3) {
            }
        }
    }
}
