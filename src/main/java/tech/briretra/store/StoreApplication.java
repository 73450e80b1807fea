package tech.briretra.store;

import app.store.UpdateObserver;

import work.WorkRequestBuilder;
import work.PeriodicRequest;
import work.WorkRequest;
import work.WorkConstraints;
import work.WorkLogger;

import platform.UniqueWorkChain;
import platform.WorkManagerHelper;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import androidx.lifecycle.C_2;

import core.JobSpec;
import core.Ranges;

import network.NetworkSpec;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import collections.ArrayLists;
import collections.SetConversions;

import lang.Checks;

public final class StoreApplication extends Application {
    /**
     * Volatile so the value written on one thread is seen when InstallReceiver reads it on
     * another.
     */
    public static volatile boolean isInForeground;

    @Override
    public final void onCreate() {
        super.onCreate();
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        // Creating channels that already exist updates only their name and description, so running
        // this on every start is harmless.
        if (notificationManager != null) {
            NotificationChannel[] notificationChannelArr = new NotificationChannel[3];
            String string = getString(2131624004);
            // Importances: 3 is default, 2 is low and 4 is high.
            NotificationChannel notificationChannel = new NotificationChannel("updates", string, 3);
            notificationChannel.setDescription(getString(2131624005));
            notificationChannelArr[0] = notificationChannel;
            String string2 = getString(2131624000);
            NotificationChannel notificationChannel2 = new NotificationChannel("downloads", string2, 2);
            notificationChannelArr[1] = notificationChannel2;
            notificationChannel2.setDescription(getString(2131624001));
            notificationChannel2.setShowBadge(false);
            String string3 = getString(2131624002);
            NotificationChannel notificationChannel3 = new NotificationChannel("install", string3, 4);
            notificationChannel3.setDescription(getString(2131624003));
            notificationChannelArr[2] = notificationChannel3;
            notificationManager.createNotificationChannels(ArrayLists.listOf(notificationChannelArr));
        }
        C_2.l.i.a(new UpdateObserver());
        TimeUnit timeUnit = TimeUnit.HOURS;
        Checks.checkParameter(timeUnit, "repeatIntervalTimeUnit");
        WorkRequest request = new WorkRequestBuilder(UpdateWorker.class);
        JobSpec spec = request.spec;
        // Interval 24h = 86,400,000 ms and flex 4h = 14,400,000 ms. With these values the work
        // runs within the last four hours of each day-long period.
        long toMillis = timeUnit.toMillis(24L);
        long toMillis1 = timeUnit.toMillis(4L);
        spec.getClass();
        String tag = JobSpec.TAG;
        long l = 900000L;
        if (toMillis < 900000L) {
            WorkLogger.get().warning(tag, "Interval duration lesser than minimum allowed value; Changed to 900000");
        }
        // The interval is raised to at least 900,000 ms (15 minutes).
        spec.intervalDuration = toMillis >= 900000L ? toMillis : l;
        if (toMillis1 < 300000L) {
            WorkLogger.get().warning(tag, "Flex duration lesser than minimum allowed value; Changed to 300000");
        }
        if (toMillis1 > spec.intervalDuration) {
            WorkLogger.get().warning(tag, "Flex duration greater than interval duration; Changed to " + toMillis);
        }
        // Flex is clamped to 300,000 ms up to the interval.
        spec.flexDuration = Ranges.clamp(toMillis1, 300000L, spec.intervalDuration);
        Object defaultTag = NetworkSpec.defaultTag;
        LinkedHashSet set = new LinkedHashSet<>();
        NetworkSpec networkSpec = new NetworkSpec(null);
        Set set1 = SetConversions.toSet(set);
        WorkConstraints constraints = new WorkConstraints(networkSpec, 2, false, false, true, false, -1L, -1L, set1);
        request.spec.constraints = constraints;
        // The first run is delayed 30 minutes after app start.
        PeriodicRequest periodicRequest = (PeriodicRequest) ((WorkRequestBuilder) request.setInitialDelay(30L, TimeUnit.MINUTES)).build();
        WorkManagerHelper workManagerHelperT = WorkManagerHelper.getInstance(this);
        List listSingletonList = Collections.singletonList(periodicRequest);
        // The unique name keeps repeated app starts from scheduling duplicate periodic checks.
        new UniqueWorkChain(workManagerHelperT, "daily-update-check", 2, listSingletonList, 0).enqueue();
    }
}
