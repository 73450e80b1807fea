/*
 * Builds download notifications on the "downloads" channel: a progress notification returned to
 * the caller, and a failure notification posted here. Tapping either opens MainActivity without a
 * tab.
 */
package notification;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import launch.LaunchIntents;
import tech.briretra.store.R;

public final class DownloadNotifications {
    // An app's download progress on the "downloads" channel; an unknown total shows as
    // indeterminate.
    public static Notification progressNotification(Context context, String appId, String title, long done, long total) {
        // Percent is done*100/total capped at 100, so 30 of 120 gives 25. A total of zero or less
        // gives 0, and the bar is then indeterminate.
        int percent = total > 0 ? (int) Math.min(100L, done * 100 / total) : 0;
        // Ongoing keeps it from being swiped away, and only-alert-once keeps repeated progress
        // updates silent.
        return new NotificationCompat.Builder(context, "downloads")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentIntent(LaunchIntents.createLaunchIntent(context, null))
                .setProgress(100, percent, total <= 0)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .build();
    }

    // A failed download, under the id InstallReceiver uses for the app.
    public static void showDownloadFailed(Context context, String appId, String title, String message) {
        Notification notification = new NotificationCompat.Builder(context, "downloads")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(LaunchIntents.createLaunchIntent(context, null))
                .setAutoCancel(true)
                .build();
        try {
            // The id is 1000 plus the low 15 bits of the app id's hash, which ranges from 1000 to
            // 33767. A later failure for the same app replaces the earlier one.
            NotificationManagerCompat.from(context).notify((appId.hashCode() & 0x7fff) + 1000, notification);
        } catch (SecurityException ignored) {
            // notifications not permitted
        }
    }
}
