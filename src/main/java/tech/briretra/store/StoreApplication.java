/*
 * Sets up process-wide pieces at start: three notification channels, a foreground observer on the
 * process lifecycle, and a daily update check through WorkManager. The channel ids "updates",
 * "downloads" and "install" are the ones the install receiver builds its notifications on, and
 * that receiver reads isInForeground to decide whether to notify. WorkManager's configuration is
 * supplied by this class through Configuration.Provider.
 */
package tech.briretra.store;

import app.store.ForegroundObserver;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.Configuration;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import androidx.work.Logger;

public final class StoreApplication extends Application implements Configuration.Provider {
    /**
     * Volatile, so a write from one thread is visible to readers on any other thread without
     * locking.
     */
    public static volatile boolean isInForeground;

    @Override
    public final void onCreate() {
        super.onCreate();
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        // getSystemService can return null; then no channels are created, but the update check is
        // still scheduled.
        if (notificationManager != null) {
            NotificationChannel[] channels = new NotificationChannel[3];
            String updatesName = getString(2131624004);
            NotificationChannel updatesChannel = new NotificationChannel("updates", updatesName, 3);
            updatesChannel.setDescription(getString(2131624005));
            channels[0] = updatesChannel;
            String downloadsName = getString(2131624000);
            NotificationChannel downloadsChannel = new NotificationChannel("downloads", downloadsName, 2);
            channels[1] = downloadsChannel;
            downloadsChannel.setDescription(getString(2131624001));
            downloadsChannel.setShowBadge(false);
            String installName = getString(2131624002);
            // Of the three channels, install gets the highest importance (4) and downloads the
            // lowest (2), with no launcher badge.
            NotificationChannel installChannel = new NotificationChannel("install", installName, 4);
            installChannel.setDescription(getString(2131624003));
            channels[2] = installChannel;
            notificationManager.createNotificationChannels(ArraysKt.asList(channels));
        }
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new ForegroundObserver());
        TimeUnit timeUnit = TimeUnit.HOURS;
        Intrinsics.checkNotNullParameter(timeUnit, "repeatIntervalTimeUnit");
        // 24 hours is 86,400,000 ms and 4 hours is 14,400,000 ms.
        long intervalMillis = timeUnit.toMillis(24L);
        long flexMillis = timeUnit.toMillis(4L);
        long intervalDuration;
        long flexDuration;
        String tag = Logger.tagWithPrefix("WorkSpec");
        long minimumInterval = 900000L;
        // The minimum interval is 900,000 ms (15 minutes); 24 hours is far above it, so no warning
        // is logged and the value is kept.
        if (intervalMillis < 900000L) {
            Logger.get().warning(tag, "Interval duration lesser than minimum allowed value; Changed to 900000");
        }
        intervalDuration = intervalMillis >= 900000L ? intervalMillis : minimumInterval;
        if (flexMillis < 300000L) {
            Logger.get().warning(tag, "Flex duration lesser than minimum allowed value; Changed to 300000");
        }
        if (flexMillis > intervalDuration) {
            Logger.get().warning(tag, "Flex duration greater than interval duration; Changed to " + intervalMillis);
        }
        // Flex is clamped into 300,000 ms..interval; 14,400,000 lies inside, so it stays 4 hours,
        // letting each run fall in the last 4 hours of every 24-hour period.
        flexDuration = RangesKt.coerceIn(flexMillis, 300000L, intervalDuration);
        PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(UpdateWorker.class, intervalDuration, TimeUnit.MILLISECONDS, flexDuration, TimeUnit.MILLISECONDS);
        LinkedHashSet triggers = new LinkedHashSet<>();
        Set triggerSet = CollectionsKt.toSet(triggers);
        // Requires a connected network and a battery that is not low; there is no charging, idle
        // or storage condition, and no content URI triggers, as the empty set and the -1 delays
        // show.
        Constraints constraints = new Constraints(NetworkType.CONNECTED, false, false, true, false, -1L, -1L, triggerSet);
        builder.setConstraints(constraints);
        // The first run waits at least 30 minutes after enqueueing.
        PeriodicWorkRequest periodicRequest = (PeriodicWorkRequest) ((PeriodicWorkRequest.Builder) builder.setInitialDelay(30L, TimeUnit.MINUTES)).build();
        WorkManager workManager = WorkManager.getInstance(this);
        // KEEP leaves an already scheduled "daily-update-check" untouched, so running this on
        // every process start does not reset the 24-hour cycle.
        workManager.enqueueUniquePeriodicWork("daily-update-check", ExistingPeriodicWorkPolicy.KEEP, periodicRequest);
    }

    // WorkManager's default configuration, for a process in which androidx.startup's
    // initializers have not run (WorkManager then initializes on demand).
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
