/*
 * Handles the result broadcast for one app's package install, keyed by the app id extra, and turns
 * it into app state, file cleanup and notifications. It first resolves a display name: the
 * catalogue's localized name when the app is found, else the package extra, else an empty string.
 * A pending status hands the confirmation intent to the user, directly when the store is in the
 * foreground and otherwise through a notification. Success and failure both update AppStateStore,
 * cancel the app's notification, delete the downloaded file with its ".meta" sidecar and refresh
 * the installed apps list.
 */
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

import notifications.NotificationBuilder;
import notifications.NotificationHelper;

import androidx.appcompat.app.AppCompatDelegate;

import java.io.File;
import java.util.Locale;

import androidx.core.os.LocaleListCompat;

import launch.LaunchIntents;

import kotlin.jvm.internal.Intrinsics;

public final class InstallReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        String appId = intent.getStringExtra("tech.briretra.store.APP_ID");
        // Without an app id there is no state or notification to address, so the broadcast is
        // ignored.
        if (appId == null) {
            return;
        }
        String appName = intent.getStringExtra("tech.briretra.store.PACKAGE");
        if (appName == null) {
            appName = "";
        }
        String filePath = intent.getStringExtra("tech.briretra.store.FILE");
        File file = filePath != null ? new File(filePath) : null;
        // A missing status defaults to 1, which matches none of the specially handled codes and so
        // ends in a FailedState with the generic message.
        int status = intent.getIntExtra("android.content.pm.extra.STATUS", 1);
        CatalogueRepository repository = CatalogueRepository.helper.getCatalogue(context);
        AppLookup catalogue = (AppLookup) repository.catalogueFlow.getValue();
        // The catalogue flow may not have a value yet; then the package extra is used as the name
        // unchanged.
        if (catalogue != null) {
            AppInfo app = catalogue.find(appId);
            String displayName = appName;
            if (app != null) {
                // The locale is taken from the app's own locale list first, then the first locale
                // of the resource configuration, then the JVM default.
                LocaleListCompat locales = AppCompatDelegate.getApplicationLocales();
                Intrinsics.checkNotNullExpressionValue(locales, "getApplicationLocales(...)");
                Locale locale = locales.isEmpty() ? null : locales.get(0);
                if (locale == null) {
                    Configuration configuration = context.getResources().getConfiguration();
                    Intrinsics.checkNotNullExpressionValue(configuration, "getConfiguration(...)");
                    locale = configuration.getLocales().get(0);
                    if (locale == null) {
                        locale = Locale.getDefault();
                        Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
                    }
                }
                // Only the language is compared, so "hi" with any region passes true and every
                // other language passes false; a null result keeps the fallback name.
                String localizedName = app.localizedName(Intrinsics.areEqual(locale.getLanguage(), "hi"));
                if (localizedName != null) {
                    displayName = localizedName;
                }
            }
            appName = displayName;
        }
        // -1 is PackageInstaller's pending-user-action status, handled after this block; every
        // other code ends inside it.
        if (status != -1) {
            if (status == 0) {
                if (file != null) {
                    file.delete();
                    // The sidecar path is the full file path plus ".meta", e.g. "/x/app.apk" gives
                    // "/x/app.apk.meta"; both delete results are ignored.
                    new File(file.getPath() + ".meta").delete();
                }
                // Success clears the app's state entirely rather than storing a success state.
                AppStateStore.INSTANCE.setState(appId, null);
                // The id formula used throughout masks the hash to 0..32767 and adds 1000, so ids
                // fall in 1000..33767; a hash of -1 gives 32767 + 1000 = 33767.
                new NotificationHelper(context).cancel((appId.hashCode() & 0x7fff) + 1000);
                repository.refreshInstalledApps();
                // While the store is in the foreground no completion notification is posted.
                if (StoreApplication.isInForeground) {
                    return;
                }
                String title = context.getString(2131624102, appName);
                NotificationBuilder notificationBuilder = new NotificationBuilder(context, "updates");
                notificationBuilder.notification.icon = 2131165281;
                notificationBuilder.contentTitle = NotificationBuilder.limitLength(title);
                notificationBuilder.contentIntent = LaunchIntents.createLaunchIntent(context, null);
                notificationBuilder.setFlag(16);
                Notification notification = notificationBuilder.build();
                Intrinsics.checkNotNullExpressionValue(notification, "build(...)");
                int notificationId = (appId.hashCode() & 0x7fff) + 1000;
                NotificationHelper notificationHelper = new NotificationHelper(context);
                // Posting is skipped when notifications are disabled, and a SecurityException from
                // notify is swallowed, so the broadcast never fails over notification permission.
                if (notificationHelper.manager.areNotificationsEnabled()) {
                    try {
                        notificationHelper.notify(notificationId, notification);
                        return;
                    } catch (SecurityException ignored) {
                        return;
                    }
                }
                return;
            }
            String message;
            // Codes 2, 3, 5, 6 and 7 each get their own message; any other code gets the generic
            // one.
            if (status != 2) {
                if (status == 3) {
                    message = context.getString(2131624015);
                } else if (status != 5) {
                    message = status != 6 ? status != 7 ? context.getString(2131624017) : context.getString(2131624018) : context.getString(2131624019);
                } else {
                    message = context.getString(2131624016);
                }
            } else {
                message = context.getString(2131624014);
            }
            Intrinsics.checkNotNull(message);
            // Status 3 clears the state instead of recording a FailedState, so that app shows no
            // error afterwards.
            AppStateStore.INSTANCE.setState(appId, status != 3 ? new FailedState(message) : null);
            new NotificationHelper(context).cancel((appId.hashCode() & 0x7fff) + 1000);
            if (file != null) {
                file.delete();
                new File(file.getPath() + ".meta").delete();
            }
            repository.refreshInstalledApps();
            return;
        }
        // From API 33 the extra is read through the helper; earlier releases use the untyped
        // getParcelableExtra.
        Intent confirmIntent = Build.VERSION.SDK_INT >= 33 ? (Intent) IntentExtras.getIntentExtra(intent) : (Intent) intent.getParcelableExtra("android.intent.extra.INTENT");
        // A pending status without a confirmation intent cannot go on, so it is recorded as a
        // failure with the generic message; the downloaded file is left in place.
        if (confirmIntent == null) {
            String message = context.getString(2131624017);
            Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
            AppStateStore.INSTANCE.setState(appId, new FailedState(message));
            return;
        }
        // The state is set before the user sees the confirmation, whichever way it is shown.
        AppStateStore.INSTANCE.setState(appId, CancelledState.INSTANCE);
        // The receiver's context is not an activity, so starting an activity from it needs a new
        // task.
        confirmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (StoreApplication.isInForeground) {
            try {
                // A failed start is not fatal: control falls through to the notification path.
                context.startActivity(confirmIntent);
                return;
            } catch (Exception ignored) {
            }
        }
        // The request code uses the same formula as the notification id, keeping the PendingIntent
        // tied to this app.
        PendingIntent contentIntent = PendingIntent.getActivity(context, (appId.hashCode() & 0x7fff) + 1000, confirmIntent, 201326592);
        String title = context.getString(2131624099, appName);
        String text = context.getString(2131624098);
        NotificationBuilder notificationBuilder = new NotificationBuilder(context, "install");
        notificationBuilder.notification.icon = 2131165281;
        notificationBuilder.contentTitle = NotificationBuilder.limitLength(title);
        notificationBuilder.contentText = NotificationBuilder.limitLength(text);
        notificationBuilder.contentIntent = contentIntent;
        notificationBuilder.setFlag(16);
        notificationBuilder.category = "status";
        Notification notification = notificationBuilder.build();
        Intrinsics.checkNotNullExpressionValue(notification, "build(...)");
        int notificationId = (appId.hashCode() & 0x7fff) + 1000;
        NotificationHelper notificationHelper = new NotificationHelper(context);
        // The same enabled check and swallowed SecurityException apply as on the success path.
        if (notificationHelper.manager.areNotificationsEnabled()) {
            try {
                notificationHelper.notify(notificationId, notification);
            } catch (SecurityException ignored) {
            }
        }
    }
}
