/*
 * Calls InstallReceiver.onReceive directly with the extras ApkInstaller's status intent carries,
 * and checks what each installer status leaves behind. It looks at the app's entry in
 * AppStateStore, the cached APK and its .meta file, notifications, started activities and the
 * catalogue's installed apps. newProcess writes a one-app catalogue, drops the CatalogueRepository
 * instance, empties the shared state map and recreates both files. It is rerun inside the failure
 * loop so each status starts clean. One test instead drives ApkInstaller through Robolectric's
 * package installer and lets the answer reach the receiver.
 */
package tech.briretra.store

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageInstaller
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.store.AppStateStore
import app.store.AppStatus
import app.store.CancelledState
import app.store.CatalogueRepository
import app.store.FailedState
import download.ApkInstaller
import notification.DownloadNotifications
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class InstallReceiverTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))
    /**
     * Worked through: the hash's low 15 bits plus 1000, so the id lies between 1000 and 33767 and
     * must equal the one the receiver posts under.
     */
    private val notificationId = ("medico".hashCode() and 0x7fff) + 1000
    /**
     * Both files sit under cacheDir/apk; the receiver is expected to delete both on success and on
     * each failure checked below.
     */
    private val file get() = File(app.cacheDir, "apk/medico.apk")
    private val meta get() = File(app.cacheDir, "apk/medico.apk.meta")

    @Before
    fun newProcess() {
        File(app.filesDir, "catalogue.json").writeText("""{"success": true, "apps": [{"id": "medico", "name": "Medico",
            "platforms": {"android": {"package": "tech.briretra.medico", "available": true}}}]}""")
        CatalogueRepository.instance = null
        // The state map is static, so it is emptied here and after each test to keep one test's
        // states out of the next.
        AppStateStore.statesFlow.value = emptyMap<String, AppStatus>()
        file.parentFile!!.mkdirs()
        file.writeText("apk")
        meta.writeText("url=x")
    }

    @After
    fun leaveNoState() {
        AppStateStore.statesFlow.value = emptyMap<String, AppStatus>()
    }

    /** The installer's answer for the app's session, as ApkInstaller's status intent carries it. */
    private fun answer(status: Int, foreground: Boolean, confirm: Intent? = null) {
        // Set before onReceive, since the foreground flag decides between starting the
        // confirmation activity and posting a notification.
        StoreApplication.isInForeground = foreground
        InstallReceiver().onReceive(app, Intent(app, InstallReceiver::class.java).putExtra("tech.briretra.store.APP_ID", "medico")
            .putExtra("tech.briretra.store.PACKAGE", "tech.briretra.medico").putExtra("tech.briretra.store.FILE", file.path)
            .putExtra(PackageInstaller.EXTRA_STATUS, status).putExtra(Intent.EXTRA_INTENT, confirm))
    }

    /**
     * Null when no notification has that id.
     */
    private fun title(id: Int) = notifications.getNotification(id)?.extras?.getString(Notification.EXTRA_TITLE)

    @Test
    fun apkInstallerCommitsSessionAnsweredToReceiver() {
        ApkInstaller.installApk(app, file, "medico", "tech.briretra.medico")
        val installer = app.packageManager.packageInstaller
        // single() fails unless the install created exactly one session.
        val session = installer.allSessions.single()
        assertEquals("tech.briretra.medico", session.appPackageName)
        // answers through the status receiver the commit gave
        shadowOf(installer).setSessionSucceeds(session.sessionId)
        // Idling the main looper delivers the session's answer to the receiver.
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric's answer carries no status extra: the receiver reads it as a generic failure
        assertEquals(FailedState(app.getString(R.string.install_failed_generic)), AppStateStore.stateOf("medico"))
    }

    @Test
    fun successClearsAndNotifiesOnlyInBackground() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "tech.briretra.medico"; versionName = "1.0" })
        // A notification already under the app's id; success in the foreground removes it, as the
        // empty list below shows.
        DownloadNotifications.showDownloadFailed(app, "medico", "Medico", "earlier failure")
        AppStateStore.setState("medico", CancelledState.INSTANCE)
        answer(PackageInstaller.STATUS_SUCCESS, foreground = true)
        assertNull(AppStateStore.stateOf("medico"))
        assertFalse(file.exists() || meta.exists())
        assertTrue(notifications.allNotifications.isEmpty())
        // Success also adds the package to the catalogue's map of installed apps.
        val installed = CatalogueRepository.helper.getCatalogue(app).installedAppsFlow.value as Map<*, *>
        assertTrue(installed.containsKey("tech.briretra.medico"))

        answer(PackageInstaller.STATUS_SUCCESS, foreground = false)
        assertEquals("Medico installed", title(notificationId))
    }

    @Test
    fun failuresRecordMessageAndAbortClears() {
        // Each literal status is paired with the message the receiver should store. For 3 the
        // expected state is null, so that status clears the app's state instead of recording a
        // failure.
        for ((status, message) in mapOf(1 to R.string.install_failed_generic, 2 to R.string.install_failed_blocked,
            3 to null, 5 to R.string.install_failed_conflict, 6 to R.string.install_failed_storage, 7 to R.string.install_failed_incompatible)) {
            // Rerun so each status starts with both files present and an empty state map.
            newProcess()
            AppStateStore.setState("medico", CancelledState.INSTANCE)
            answer(status, foreground = true)
            assertEquals(message?.let { FailedState(app.getString(it)) }, AppStateStore.stateOf("medico"))
            assertFalse(file.exists() || meta.exists())
        }
    }

    @Test
    fun userActionStartsConfirmationOrNotifies() {
        val confirm = Intent("android.content.pm.action.CONFIRM_INSTALL")
        answer(PackageInstaller.STATUS_PENDING_USER_ACTION, foreground = true, confirm = confirm)
        assertEquals(confirm.action, shadowOf(app).nextStartedActivity.action)
        assertTrue(notifications.allNotifications.isEmpty())
        // The state map was emptied before this test, so the receiver itself records
        // CancelledState while it waits for the user.
        assertEquals(CancelledState.INSTANCE, AppStateStore.stateOf("medico"))

        answer(PackageInstaller.STATUS_PENDING_USER_ACTION, foreground = false, confirm = confirm)
        // In the background no activity starts; the prompt becomes a notification on the install
        // channel instead.
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals("Medico is ready to install", title(notificationId))
        assertEquals("install", notifications.getNotification(notificationId).channelId)
    }
}
