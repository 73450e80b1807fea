/*
 * Checks what StoreApplication sets up when Robolectric creates it. It expects three notification
 * channels, a process lifecycle observer that sets isInForeground on start and clears it on stop,
 * and one unique periodic work named daily-update-check, enqueued every 24 hours with a 4-hour
 * flex window.
 */
package tech.briretra.store

import android.app.NotificationManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun startCreatesChannelsObserverAndDailyCheck() {
        val app = ApplicationProvider.getApplicationContext<StoreApplication>()
        val channels = app.getSystemService(NotificationManager::class.java)!!.notificationChannels
        assertEquals(setOf("updates", "downloads", "install"), channels.map { it.id }.toSet())

        // The cast lets the test send start and stop events to the process lifecycle itself.
        val lifecycle = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START)
        assertTrue(StoreApplication.isInForeground)
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        assertFalse(StoreApplication.isInForeground)

        val infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork("daily-update-check").get()
        assertEquals(1, infos.size)
        assertEquals(WorkInfo.State.ENQUEUED, infos[0].state)
        // periodicityInfo is null for one-time work, so the !! also asserts that the daily check
        // is periodic.
        val periodicity = infos[0].periodicityInfo!!
        assertEquals(TimeUnit.HOURS.toMillis(24), periodicity.repeatIntervalMillis)
        assertEquals(TimeUnit.HOURS.toMillis(4), periodicity.flexIntervalMillis)
    }
}
