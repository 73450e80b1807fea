/*
 * Drives MainActivity's Compose UI under Robolectric to check the app details screen, reached by
 * tapping an app's name in the feed. Before each test, the same five-app catalogue is written both
 * to filesDir and to the server, an older medico build is installed, and install permission is
 * granted. The five apps each lead to a different action: update, install, coming soon, device too
 * old, and web only. Live state is changed through AppStateStore or by replacing catalogueFlow's
 * value, and the open screen is expected to follow without being reopened.
 */
package tech.briretra.store

import android.app.Application
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.store.AppLookup
import app.store.AppStateStore
import app.store.AppStatus
import app.store.CatalogueRepository
import app.store.DownloadingState
import app.store.FailedState
import app.store.QueuedState
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.newProcess
import stubs.StoreServerRule
import java.io.File

/** The app details screen, reached as the user does: the feed, then a tap on an app. */
@RunWith(RobolectricTestRunner::class)
class DetailsScreenTest {
    @get:Rule val compose = createEmptyComposeRule()
    @get:Rule val server = StoreServerRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Medico's versionCode 231 is above the installed 200, docs is unavailable, future needs SDK
     * 99, and drishya has no android platform at all.
     */
    private val catalogue = """{"success": true, "apps": [
        {"id": "medico", "name": "Medico", "line": "Patient records", "description": "Keeps patient records.", "audience": ["everyone"],
         "web": "https://medico.storefront.example/",
         "platforms": {"android": {"package": "tech.briretra.medico", "available": true, "version": "2.3.1", "versionCode": 231,
           "minSdk": 26, "size": 18400000, "url": "https://medico.storefront.example/m.apk", "updatedAt": "2026-11-20T08:00:00Z"}}},
        {"id": "ganak", "name": "Ganak", "audience": ["everyone"],
         "platforms": {"android": {"package": "tech.briretra.ganak", "available": true, "version": "1.4", "versionCode": 14,
           "minSdk": 24, "size": 532, "url": "https://ganak.storefront.example/g.apk"}}},
        {"id": "docs", "name": "Docs", "audience": ["everyone"], "platforms": {"android": {"package": "tech.briretra.docs", "available": false}}},
        {"id": "future", "name": "Future", "audience": ["everyone"],
         "platforms": {"android": {"package": "tech.briretra.future", "available": true, "version": "1", "minSdk": 99}}},
        {"id": "drishya", "name": "Drishya", "audience": ["everyone"], "web": "https://drishya.storefront.example/"}]}"""

    @Before
    fun newProcess() {
        newProcess(app)
        File(app.filesDir, "catalogue.json").writeText(catalogue)
        server.put("catalogue.json", catalogue)
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            // The installed 2.0 with code 200 is below the listed 231, which gives medico an
            // Update action and an Installed version row.
            packageName = "tech.briretra.medico"; versionName = "2.0"; longVersionCode = 200
        })
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
    }

    /** The activity's default view-model factory keeps the first Application it saw in a static; each test has its own. */
    @After
    fun forgetViewModelFactory() {
        // This clears the private static _instance by reflection after every test, so the next
        // activity builds its factory with that test's Application.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
    }

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * This waits up to ten seconds for any node with the text, since the catalogue may appear
     * after the first frame.
     */
    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun open(name: String) {
        waitFor(name)
        compose.onNodeWithText(name).performClick()
        compose.waitForIdle()
    }

    private fun back() {
        compose.onNodeWithContentDescription("Back").performClick()
        compose.waitForIdle()
    }

    private fun live(state: AppStatus?) {
        AppStateStore.setState("ganak", state)
        compose.waitForIdle()
    }

    @Test
    fun detailsShowTheAppsRows() {
        val activity = start()
        open("Medico")
        // 18,400,000 bytes divided by 1,048,576 is about 17.55, shown as 17.5 MB. minSdk 26 is
        // shown as Android 8.0 or newer.
        for (row in listOf("Version", "2.3.1 (231)", "Installed version", "2.0", "Size", "17.5 MB",
                "Updated", "20 Nov 2026", "Minimum Android", "Android 8.0 or newer", "Package", "tech.briretra.medico",
                "Patient records", "Keeps patient records.")) {
            compose.onNodeWithText(row).assertExists()
        }
        activity.onBackPressedDispatcher.onBackPressed()
        open("Ganak")
        // Ganak has no updatedAt, so Updated shows a dash. Its 532 bytes stay in B, and minSdk 24
        // is shown as Android 7.0.
        for (row in listOf("1.4 (14)", "532 B", "—", "Android 7.0 or newer", "tech.briretra.ganak")) {
            compose.onNodeWithText(row).assertExists()
        }
        // Ganak is not installed and has no web address, so both rows are absent.
        compose.onNodeWithText("Installed version").assertDoesNotExist()
        compose.onNodeWithText("Open web page").assertDoesNotExist()
    }

    @Test
    fun actionFollowsTheStatusAndTheLiveState() {
        start()
        for ((name, action) in listOf("Medico" to "Update", "Ganak" to "Install", "Docs" to "Coming soon",
                "Future" to "Not available for this device", "Drishya" to "Web only")) {
            open(name)
            compose.onNodeWithText(action).assertExists()
            back()
        }
        open("Ganak")
        // A queued state waiting for Wi-Fi replaces the status text and disables Install. In the
        // next step, 50 of 200 bytes is 25%.
        live(QueuedState(true))
        compose.onNodeWithText("Waiting for Wi-Fi").assertExists()
        compose.onNodeWithText("Install").assertIsNotEnabled()
        live(DownloadingState(50, 200))
        compose.onNodeWithText("Downloading 25%").assertExists()
        live(FailedState("Disk full"))
        // A failure's message is shown as given.
        compose.onNodeWithText("Disk full").assertExists()
    }

    @Test
    fun installActionEnqueuesTheInstall() {
        start()
        open("Ganak")
        compose.onNodeWithText("Install").performClick()
        compose.waitForIdle()
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("install-ganak").get()
        assertEquals(listOf(WorkInfo.State.ENQUEUED), work.map { it.state })
        // The tap enqueues install-ganak and the screen shows the queued state at once.
        compose.onNodeWithText("Waiting to download").assertExists()
    }

    @Test
    fun webActionStartsViewOrSaysNoAppCanOpenIt() {
        start()
        open("Medico")
        compose.onNodeWithText("Open web page").performClick()
        compose.waitForIdle()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(Uri.parse("https://medico.storefront.example/"), started.data)
        // From here, starting an activity that nothing resolves fails, so the second tap takes the
        // no-app path and shows a toast.
        shadowOf(app).checkActivities(true)
        compose.onNodeWithText("Open web page").performClick()
        compose.waitForIdle()
        assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun appGoneFromTheCatalogueShowsTheMessage() {
        start()
        open("Medico")
        val repository = CatalogueRepository.instance!!
        // drop(1) removes medico, the first entry, while its screen is open. generatedAt is null
        // in the replacement.
        repository.catalogueFlow.value = AppLookup(null, (repository.catalogueFlow.value as AppLookup).apps.drop(1))
        waitFor("This app is not in the catalogue")
    }
}
