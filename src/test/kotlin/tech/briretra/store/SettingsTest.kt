/*
 * Drives MainActivity's settings screen and checks what each control stores and changes. The three
 * switches land in the "store" preferences and in install work's network rule, and the language in
 * AppCompat's app locales. Further tests cover the role in For you, the one-time notification
 * permission request and installs parked until unknown sources are allowed. No server takes part:
 * setUp makes every HTTPS socket fail and writes a two-app saved catalogue, which each start shows
 * at once. tearDown destroys the activities tracked in started and resets all work, the socket
 * factory and the locales, since each of these outlives a test.
 */
package tech.briretra.store

import android.content.pm.PackageInfo
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.core.os.LocaleListCompat
import androidx.test.core.app.ApplicationProvider
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import testsupport.newProcess
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSocketFactory

// By name, so the switches run last: after their expedited install, a later test's queued row
// (its progress animation) never lets Compose get idle; seen, not yet understood. Each test
// passes alone.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<StoreApplication>()
    /**
     * Mode 0 is private; the screens under test write this same file, which the asserts read back.
     */
    private val prefs = app.getSharedPreferences("store", 0)
    private val pm get() = shadowOf(app.packageManager)

    /**
     * Captured when the test object is built, before setUp replaces it, and restored in tearDown.
     */
    private val defaultSsl = HttpsURLConnection.getDefaultSSLSocketFactory()

    @Before
    fun setUp() {
        // no store server here: the catalogue fetch fails at once and the saved catalogue stays,
        // whatever else listens on port 443 (a half-open fetch keeps the screen busy)
        HttpsURLConnection.setDefaultSSLSocketFactory(NoServer)
        newProcess(app)
        // the saved catalogue, shown at once (no server): medico is a big download for professors
        // and everyone, ganak a small one for students
        File(app.filesDir, "catalogue.json").writeText("""{"success": true, "apps": [
            {"id": "medico", "name": "Medico", "nameHi": "मेडिको", "audience": ["professor", "everyone"], "platforms": {"android":
              {"package": "tech.briretra.medico", "available": true, "version": "2.0", "versionCode": 20, "size": 60000000}}},
            {"id": "ganak", "name": "Ganak", "nameHi": "गणक", "audience": ["student"], "platforms": {"android":
              {"package": "tech.briretra.ganak", "available": true, "version": "1.4", "versionCode": 14, "size": 4200000}}}]}""")
    }

    @After
    fun tearDown() {
        // activities left alive stay in AppCompat's static list and would follow the next test's
        // language choice
        started.filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        // Waits on the cancel's result so no install work carries into the next test.
        WorkManager.getInstance(app).cancelAllWork().result.get()
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultSsl)
        // The empty list means system default, the state the language test expects at its start.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
    }

    /**
     * Every way of opening a socket throws IOException, so each HTTPS fetch fails on its first
     * connect; the cipher suite lists are empty since no handshake ever starts.
     */
    private object NoServer : SSLSocketFactory() {
        override fun getDefaultCipherSuites() = emptyArray<String>()
        override fun getSupportedCipherSuites() = emptyArray<String>()
        override fun createSocket(): Socket = throw IOException("no server")
        override fun createSocket(s: Socket?, host: String?, port: Int, autoClose: Boolean): Socket = throw IOException("no server")
        override fun createSocket(host: String?, port: Int): Socket = throw IOException("no server")
        override fun createSocket(host: String?, port: Int, local: InetAddress?, localPort: Int): Socket = throw IOException("no server")
        override fun createSocket(host: InetAddress?, port: Int): Socket = throw IOException("no server")
        override fun createSocket(host: InetAddress?, port: Int, local: InetAddress?, localPort: Int): Socket = throw IOException("no server")
    }

    /**
     * Every controller that start builds, so tearDown can destroy those still alive.
     */
    private val started = mutableListOf<ActivityController<MainActivity>>()

    /**
     * Waits for Ganak from the saved catalogue, so the feed is drawn before the test goes on.
     */
    private fun start(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup().also { started += it; waitFor("Ganak") }

    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun click(text: String) = compose.onNodeWithText(text).performClick()

    private fun openSettings() = compose.onNodeWithContentDescription("Settings").performClick()

    /**
     * Goes back through the dispatcher, as the system back key would, then waits for the screen to
     * settle.
     */
    private fun back(activity: MainActivity) {
        activity.onBackPressedDispatcher.onBackPressed()
        compose.waitForIdle()
    }

    private fun installWork(id: String): List<WorkInfo> = WorkManager.getInstance(app).getWorkInfosForUniqueWork("install-$id").get()

    @Test
    fun switchesSaveTheirPreferencesAndWifiOnlyHoldsForTheNextBigDownload() {
        val activity = start().get()
        openSettings()
        // the stored defaults: Wi-Fi only on, automatic updates off, notifications on
        compose.onNodeWithText("Wi-Fi only for large downloads").performScrollTo().assertIsOn().performClick()
        compose.onNodeWithText("Automatic updates").performScrollTo().assertIsOff().performClick()
        compose.onNodeWithText("Update notifications").performScrollTo().assertIsOn().performClick()
        // Each key is read with the default the screen showed, true only for wifiOnlyBig, so the
        // list holds the values after one click each.
        assertEquals(listOf(false, true, false), listOf("wifiOnlyBig", "autoUpdate", "notifyUpdates").map { prefs.getBoolean(it, it == "wifiOnlyBig") })

        back(activity)
        openSettings()
        compose.onNodeWithText("Wi-Fi only for large downloads").performScrollTo().assertIsOff()
        compose.onNodeWithText("Automatic updates").assertIsOn()
        compose.onNodeWithText("Update notifications").assertIsOff()

        back(activity)
        pm.setCanRequestPackageInstalls(true)
        click("Medico")
        click("Install")
        // Medico's size of 60,000,000 bytes makes it a large download; with Wi-Fi only switched
        // off, its work needs just a connected network.
        assertEquals(NetworkType.CONNECTED, installWork("medico").single().constraints.requiredNetworkType)
    }

    @Test
    fun languageChoiceSetsTheAppLocalesAndNamesFollow() {
        val activity = start().get()
        openSettings()
        compose.onNodeWithText("System default").assertIsSelected()
        click("हिन्दी")
        // The tag is the bare language "hi".
        assertEquals("hi", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        back(activity)
        // After back, the feed uses nameHi, so Ganak shows as गणक and the English name is gone.
        waitFor("गणक")
        compose.onNodeWithText("मेडिको").assertExists()
        compose.onNodeWithText("Ganak").assertDoesNotExist()
    }

    @Test
    fun roleChangesForYou() {
        val activity = start().get()
        openSettings()
        // The role is saved as typed, with no confirm step.
        compose.onNode(hasSetTextAction()).performTextReplacement("professor")
        assertEquals("professor", prefs.getString("role", null))
        back(activity)
        // Medico's audience includes professor, while Ganak's is student only.
        compose.onNodeWithText("Medico").assertExists()
        compose.onNodeWithText("Ganak").assertDoesNotExist()
    }

    @Test
    fun notificationQuestionIsAskedOnce() {
        val first = start()
        // The request happens during the first start, before any settings are opened.
        assertEquals(listOf("android.permission.POST_NOTIFICATIONS"), shadowOf(first.get()).lastRequestedPermission?.requestedPermissions?.toList())
        assertTrue(prefs.getBoolean("askedNotifications", false))
        // A full teardown of the first activity, so the second start is a new launch that reads
        // the saved flag.
        first.pause().stop().destroy()
        val second = start().get()
        assertNull(shadowOf(second).lastRequestedPermission)
    }

    @Test
    fun parkedInstallsAreEnqueuedOnResumeOnceAllowed() {
        // medico is installed from this store at an older version
        pm.installPackage(PackageInfo().apply { packageName = "tech.briretra.medico"; longVersionCode = 10; versionName = "1.0" })
        pm.setInstallSourceInfo("tech.briretra.medico", app.packageName, app.packageName)
        val controller = start()
        val activity = controller.get()

        // one app from its details, then update all's list
        for ((id, open) in listOf("ganak" to { click("Ganak"); click("Install") }, "medico" to { back(activity); click("Updates"); click("Update all") })) {
            // Installs denied, so the action parks the app and offers Open settings instead of
            // enqueueing.
            pm.setCanRequestPackageInstalls(false)
            open()
            click("Open settings")
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", intent.action)
            // The settings page is opened for this store's own package.
            assertEquals("package:tech.briretra.store", intent.dataString)
            // Pause and resume stand for a return from that settings page; with installs still
            // denied, nothing is enqueued.
            controller.pause().resume()
            assertTrue(installWork(id).isEmpty())

            pm.setCanRequestPackageInstalls(true)
            // Now allowed, the resume enqueues the parked install and the allow prompt leaves the
            // screen.
            controller.pause().resume()
            assertEquals(WorkInfo.State.ENQUEUED, installWork(id).single().state)
            compose.onNodeWithText("Allow installs").assertDoesNotExist()
        }
    }
}
