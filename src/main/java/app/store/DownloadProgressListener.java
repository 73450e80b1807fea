package app.store;

import android.content.Context;

import java.util.Set;

import kotlin.jvm.internal.Ref;
import notification.DownloadNotifications;
import notifications.NotificationHelper;

import tech.briretra.store.InstallWorker;

// An install's download progress, as ApkDownloader reports it: InstallWorker's listener, and
// Report, the same report that sends every step to the state store.
public interface DownloadProgressListener {
    void onProgress(long done, long total);

    // Sends every step to the state store and refreshes the app's notification at most once a
    // second.
    final class Report implements DownloadProgressListener {
        /**
         * The app id, its android file, when the notification was last refreshed, the context and the
         * app's display name.
         */
        public final String appId;
        public final Object file;
        public final Object lastNotified;
        public final Object context;
        public final Object title;

        public Report(String appId, AndroidFile file, Ref.LongRef lastNotified, Context context, String title) {
            this.appId = appId;
            this.file = file;
            this.lastNotified = lastNotified;
            this.context = context;
            this.title = title;
        }

        @Override
        public void onProgress(long done, long total) {
            AndroidFile file = (AndroidFile) this.file;
            Ref.LongRef lastNotified = (Ref.LongRef) this.lastNotified;
            Context context = (Context) this.context;
            String title = (String) this.title;
            Set cancelRequests = InstallWorker.cancelRequests;
            AppStateStore store = AppStateStore.INSTANCE;
            // an unknown total falls back to the catalogue's file size
            DownloadingState state = new DownloadingState(done, total > 0L ? total : file.size);
            String appId = this.appId;
            // The state store is updated on every call; only the notification is throttled.
            AppStateStore.setState(appId, state);
            // the notification is refreshed at most once a second, under an id derived from the app id
            long currentTimeMillis = System.currentTimeMillis();
            // Strictly more than 1000 ms must have passed since lastNotified.element, which this method also
            // advances.
            if (currentTimeMillis - lastNotified.element > 1000L) {
                lastNotified.element = currentTimeMillis;
                try {
                    // Ids fall in 41000..73767. For example, hash 0x12345 & 0x7fff = 9029 gives 50029.
                    // Two app ids whose hashes share the low 15 bits share one notification.
                    new NotificationHelper(context).notify((appId.hashCode() & 0x7fff) + 41000, DownloadNotifications.progressNotification(context, appId, title, done, total));
                } catch (SecurityException ignored) {
                    // notifications not permitted; progress still reaches the state store
                }
            }
        }
    }
}
