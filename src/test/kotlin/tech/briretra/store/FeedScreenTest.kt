/*
 * Drives MainActivity's feed through Compose's test rule and checks which app names appear and
 * where. The catalogue comes from StoreServerRule and is also saved in the app's files. Each test
 * but the last calls start, which puts the same JSON on the server and on disk, builds the
 * activity and waits for "Docs" before asserting. The loading test builds its own activity against
 * a socket that never answers. Role changes go through the activity's InstallViewModel, and
 * install work is read back from WorkManager by its unique name install-<id>.
 */
package tech.briretra.store

import android.content.pm.PackageInfo
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.store.InstallViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.newProcess
import stubs.StoreServer
import stubs.StoreServerRule
import stubs.onPort443
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.nio.file.Paths

/** The feed as the activity shows it: For you, All, Updates, search, loading and error. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class FeedScreenTest {
    /**
     * An empty rule: the activity is built by Robolectric, and the rule only finds and clicks
     * nodes in it.
     */
    @get:Rule val compose = createEmptyComposeRule()
    @get:Rule val server = StoreServerRule()
    private val app = ApplicationProvider.getApplicationContext<StoreApplication>()
    /**
     * The saved copy that start writes, next to what the server serves.
     */
    private val saved get() = File(app.filesDir, "catalogue.json")
    /**
     * shownApps reports names in this list's order, whatever order the screen uses, so its asserts
     * test membership; the All test checks order by position instead.
     */
    private val names = listOf("Ganak", "Docs", "Medico", "Sheets")

    // In catalogue order, office and other apps mixed; Ganak has no category.
    private val catalogue = """{"success": true, "apps": [
        {"id": "store", "kind": "store", "name": "Shop Self", "audience": ["everyone"]},
        {"id": "ganak", "name": "Ganak", "line": "A calculator for exams", "audience": ["student"], "features": ["offline"],
         "platforms": {"android": {"package": "tech.briretra.ganak", "available": true, "versionCode": 14}}},
        {"id": "docs", "kind": "pack", "category": "office", "name": "Docs", "line": "Documents and notes"},
        {"id": "medico", "name": "Medico", "line": "Patient records", "audience": ["professor"],
         "platforms": {"android": {"package": "tech.briretra.medico", "available": true, "versionCode": 231}}},
        {"id": "sheets", "kind": "pack", "category": "office", "name": "Sheets", "audience": ["student"]}]}"""

    @Before
    fun newProcess() {
        newProcess(app)
    }

    /**
     * Both copies hold the same JSON, so the feed shows the same apps whether it draws from the
     * saved file or from the server's answer. "Docs" is waited for because every role's For you
     * list below includes it.
     */
    private fun start(): MainActivity {
        server.put("catalogue.json", catalogue)
        saved.writeText(catalogue)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("Docs")
        return activity
    }

    /**
     * Polls for up to 10,000 ms; waitUntil throws if the text never appears, which fails the test.
     */
    private fun waitFor(text: String) = compose.waitUntil(10_000) { shown(text) }

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun shownApps() = names.filter { shown(it) }

    /**
     * The top edge within the root; fetchSemanticsNode fails unless exactly one node matches, so
     * each label passed here must appear once.
     */
    private fun top(text: String) = compose.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top

    @Test
    fun forYouShowsTheRolesApps() {
        val viewModel = start().viewModel.value as InstallViewModel
        // a role other than student or professor: everyone's apps and every app of kind "app"
        assertEquals(listOf("Ganak", "Docs", "Medico"), shownApps())
        // waitForIdle lets the recomposition from the role change settle before names are read.
        viewModel.setRole("student")
        compose.waitForIdle()
        assertEquals(listOf("Ganak", "Docs", "Sheets"), shownApps())
        viewModel.setRole("professor")
        compose.waitForIdle()
        // Docs has no audience yet shows for all three roles; Sheets is listed for student and
        // Medico for professor.
        assertEquals(listOf("Docs", "Medico"), shownApps())
        assertFalse(shown("Shop Self"))
    }

    @Test
    fun allShowsOfficeThenOtherSections() {
        start()
        compose.onNodeWithText("All").performClick()
        waitFor("Office apps")
        // Comparing the tops with their sorted copy proves each label sits lower than the one
        // before: the office header and its apps, then the other header and its apps.
        val order = listOf("Office apps", "Docs", "Sheets", "Other apps", "Ganak", "Medico").map { top(it) }
        assertEquals(order.sorted(), order)
        // Ganak, which has no category, and Medico share one Other apps header rather than one
        // each.
        assertEquals(1, compose.onAllNodesWithText("Other apps").fetchSemanticsNodes().size)
        assertFalse(shown("Shop Self"))
    }

    @Test
    fun updatesListsOnlyUpdatesAndUpdateAllEnqueuesThem() {
        // Medico is installed at 200 against the catalogue's 231, so it has an update; Ganak at 14
        // matches 14 and has none. Both are recorded as installed by this app's own package.
        for ((pkg, code) in listOf("tech.briretra.medico" to 200L, "tech.briretra.ganak" to 14L)) {
            shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = pkg; longVersionCode = code })
            shadowOf(app.packageManager).setInstallSourceInfo(pkg, app.packageName, app.packageName)
        }
        // With installs allowed, Update all enqueues at once rather than showing the prompt that
        // SettingsTest's parked installs test goes through.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        start()
        waitFor("Update available")
        // the chip's count badge and its spoken label
        compose.onNodeWithContentDescription("1 update available").assertExists()
        compose.onNodeWithText("Updates").performClick()
        waitFor("Update all")
        assertEquals(listOf("Medico"), shownApps())
        compose.onNodeWithText("1 update available").assertExists()
        compose.onNodeWithText("Update all").performClick()
        waitFor("Waiting to download")
        // single() also fails if more than one work item shares the name.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("install-medico").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        // Ganak, being current, gets no work.
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork("install-ganak").get().isEmpty())
    }

    @Test
    fun searchMatchesTextFieldsThenTags() {
        start()
        compose.onNodeWithContentDescription("Search").performClick()
        for ((query, expected) in listOf(
            "CALCULATOR" to listOf("Ganak"), // line, whatever the case
            "office" to listOf("Docs", "Sheets"), // category
            "tech.briretra.medico" to listOf("Medico"), // package
            "offline" to listOf("Ganak"), // tag only
        )) {
            // performTextReplacement replaces what the previous query left, so each query is
            // matched on its own; the query doubles as the assertion message.
            compose.onNode(hasSetTextAction()).performTextReplacement(query)
            compose.waitForIdle()
            assertEquals(query, expected, shownApps())
        }
        // the store's own entry never shows
        compose.onNode(hasSetTextAction()).performTextReplacement("shop self")
        waitFor("No apps match “shop self”")
        assertEquals(emptyList<String>(), shownApps())
        compose.onNodeWithContentDescription("Close search").performClick()
        waitFor("Docs")
    }

    @Test
    fun firstLoadShowsLoadingThenErrorWithRetry() {
        // a server that takes the connection and never answers, so the first load keeps running
        server.server.stop()
        // Listens on loopback only, with a backlog of 50 pending connections.
        val hung = onPort443 { ServerSocket(443, 50, InetAddress.getLoopbackAddress()) }
        // Accepts and keeps every connection without reading or writing. Closing hung makes accept
        // throw, runCatching ends the loop and the held sockets are closed, which ends the hung
        // fetch.
        Thread {
            val taken = mutableListOf<Socket>()
            runCatching { while (true) taken += hung.accept() }
            taken.forEach { it.close() }
        }.start()
        // Built without start(), so neither the server nor the saved file is given the catalogue
        // here.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor("Loading…")
        hung.close()
        waitFor("The catalogue could not be loaded")
        // The rule's folder now holds the catalogue, and a new server on 443 serves that folder
        // with the keystore named by the stubs.keyStore property.
        server.put("catalogue.json", catalogue)
        val again = onPort443 { StoreServer.start(server.folder.toPath(), 443, Paths.get(System.getProperty("stubs.keyStore")), "changeit".toCharArray()) }
        try {
            compose.onNodeWithText("Retry").performClick()
            waitFor("Docs")
            // Exactly one request: the Retry click fetched once, and the hung attempt never
            // reached this server.
            assertEquals(1, again.requestCount())
        } finally {
            again.stop()
        }
    }
}
