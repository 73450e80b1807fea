/*
 * Runs UpdateWorker's doWork once against a catalogue from StoreServerRule and checks what the two
 * preferences make it do. It can enqueue install work, post a notification, do neither, or ask for
 * a retry when the server is down. setUp resets the repository, installs a synchronous test
 * WorkManager and sets installed versions so that only medico has an update. Enqueued work is read
 * back by its unique name install-<id>, and its input through WorkManager's internal work
 * database.
 */
package tech.briretra.store

import android.app.NotificationManager
import android.content.pm.PackageInfo
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import app.store.CatalogueRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StoreServerRule

@RunWith(RobolectricTestRunner::class)
class UpdateCheckTest {
    @get:Rule val server = StoreServerRule()
    private val app = ApplicationProvider.getApplicationContext<StoreApplication>()
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Before
    fun setUp() {
        CatalogueRepository.instance = null
        // The synchronous executor makes enqueued work visible to the queries below as soon as
        // doWork returns.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        // medico has an update for the store's install, ganak is up to date, drishya is not installed
        server.put("catalogue.json", """{"success": true, "apps": [
            {"id": "medico", "name": "Medico", "platforms": {"android": {"package": "tech.briretra.medico", "available": true, "versionCode": 5}}},
            {"id": "ganak", "name": "Ganak", "platforms": {"android": {"package": "tech.briretra.ganak", "available": true, "versionCode": 3}}},
            {"id": "drishya", "name": "Drishya", "platforms": {"android": {"package": "tech.briretra.drishya", "available": true, "versionCode": 1}}}]}""")
        // Medico at 4 against 5 has an update; ganak at 3 against 3 has none; drishya is absent
        // from the package manager.
        for ((pkg, code) in listOf("tech.briretra.medico" to 4L, "tech.briretra.ganak" to 3L)) {
            shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = pkg; longVersionCode = code })
            shadowOf(app.packageManager).setInstallSourceInfo(pkg, app.packageName, app.packageName)
        }
    }

    private fun settings(autoUpdate: Boolean, notifyUpdates: Boolean) =
        app.getSharedPreferences("store", 0).edit().putBoolean("autoUpdate", autoUpdate).putBoolean("notifyUpdates", notifyUpdates).commit()

    /**
     * The builder makes the worker without scheduling it; doWork is called directly inside
     * runBlocking and its result returned.
     */
    private fun check(): ListenableWorker.Result = runBlocking { TestListenableWorkerBuilder<UpdateWorker>(app).build().doWork() }

    private fun installWork(id: String) = WorkManager.getInstance(app).getWorkInfosForUniqueWork("install-$id").get()

    @Test
    fun automaticUpdatesEnqueueOnlyAppsWithAnUpdate() {
        settings(autoUpdate = true, notifyUpdates = true)
        assertEquals(ListenableWorker.Result.success(), check())
        val work = installWork("medico").single()
        // Automatic updates wait for an unmetered network, unlike the connected network a user's
        // install can use.
        assertEquals(NetworkType.UNMETERED, work.constraints.requiredNetworkType)
        // The input data is not on WorkInfo, so the spec is read from the work database by the
        // work's id.
        val spec = WorkManagerImpl.getInstance(app).workDatabase.workSpecDao().getWorkSpec(work.id.toString())!!
        // Read with false as its default, so the worker must have stored true.
        assertTrue(spec.input.getBoolean("auto", false))
        assertTrue(installWork("ganak").isEmpty())
        assertTrue(installWork("drishya").isEmpty())
        // With automatic updates on, no notification is posted even though notifyUpdates is on
        // too.
        assertTrue(notifications.isEmpty())
    }

    @Test
    fun notificationOpensTheUpdatesTab() {
        settings(autoUpdate = false, notifyUpdates = true)
        assertEquals(ListenableWorker.Result.success(), check())
        assertTrue(installWork("medico").isEmpty())
        val notification = notifications.single()
        assertEquals("updates", notification.channelId)
        // savedIntent is the Intent held by the PendingIntent; it must name the updates tab and
        // target MainActivity.
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals("updates", intent.getStringExtra("tech.briretra.store.OPEN_TAB"))
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
    }

    @Test
    fun bothSettingsOffDoNeither() {
        settings(autoUpdate = false, notifyUpdates = false)
        assertEquals(ListenableWorker.Result.success(), check())
        assertTrue(installWork("medico").isEmpty())
        assertTrue(notifications.isEmpty())
    }

    @Test
    fun unreachableServerRetries() {
        // With the server stopped, the catalogue fetch fails and the worker asks WorkManager to
        // retry.
        server.server.stop()
        assertEquals(ListenableWorker.Result.retry(), check())
    }
}
