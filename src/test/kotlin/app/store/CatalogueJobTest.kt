/*
 * Runs the catalogue load end to end under Robolectric against the server from StoreServerRule.
 * Each test clears CatalogueRepository.instance so the next getCatalogue call builds a new
 * repository. It then either reads that repository directly or starts InstallViewModel and pumps
 * the main looper until loading ends. The checks cover three cases: a first fetch being saved to
 * catalogue.json in filesDir, a saved file being shown before any request is made, and failed
 * fetches leaving both the shown and the saved catalogue as they were.
 */
package app.store

import android.app.Application
import android.content.pm.PackageInfo
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StoreServerRule
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CatalogueJobTest {
    @get:Rule val server = StoreServerRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * This is a getter, so filesDir is read on each access. The first test compares this file's
     * raw text with the served body, so the repository is expected to save the fetched text
     * unchanged.
     */
    private val saved get() = File(app.filesDir, "catalogue.json")

    /**
     * Each app gets the package tech.briretra.<id>. The same ids always give the same text, so the
     * result can be compared with the saved file character for character.
     */
    private fun catalogue(vararg ids: String) = """{"success": true, "apps": [${ids.joinToString { id ->
        """{"id": "$id", "name": "App $id", "platforms": {"android": {"package": "tech.briretra.$id", "available": true}}}"""
    }}]}"""

    /**
     * A null catalogue maps to an empty list instead of failing, so a repository with nothing
     * loaded reads as no ids.
     */
    private fun ids(repository: CatalogueRepository) = (repository.catalogueFlow.value?.apps ?: emptyList<Any>()).map { (it as AppInfo).id }

    /** Starts the view model as the program does and waits until its catalogue load has ended. */
    private fun start(): InstallViewModel {
        val viewModel = InstallViewModel(app)
        val deadline = System.currentTimeMillis() + 10_000
        do {
            // Idling the main looper runs work posted to it, such as flow updates. The sleep gives
            // the background load time to progress between passes.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        } while ((viewModel.repository.loadingFlow.value == true || server.server.requestCount() == 0) && System.currentTimeMillis() < deadline)
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel
    }

    @Before
    fun newProcess() {
        // Without this reset, the singleton from an earlier test would keep its catalogue and skip
        // reading the file and fetching.
        CatalogueRepository.instance = null
    }

    @Test
    fun firstStartFetchesSavesAndRefreshesInstalled() {
        server.put("catalogue.json", catalogue("medico", "ganak"))
        // Only ganak is installed, so installedApps should hold ganak's package and not medico's.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "tech.briretra.ganak"; versionName = "1.0" })
        val viewModel = start()
        assertEquals(listOf("medico", "ganak"), ids(viewModel.repository))
        assertEquals(catalogue("medico", "ganak"), saved.readText())
        val installed = viewModel.installedApps.value as Map<*, *>
        assertTrue(installed.keys.toString(), installed.containsKey("tech.briretra.ganak"))
        assertFalse(installed.containsKey("tech.briretra.medico"))
        val request = server.server.lastRequest()
        assertEquals("/catalogue.json", request.path())
        assertEquals(CatalogueRepository.userAgent(), request.header("User-Agent"))
    }

    @Test
    fun laterStartShowsSavedCatalogueBeforeFetching() {
        saved.writeText(catalogue("medico"))
        server.put("catalogue.json", catalogue("medico", "ganak"))
        // getCatalogue on its own only reads the saved file, as the zero request count shows. The
        // fetch begins once the view model starts.
        val repository = CatalogueRepository.helper.getCatalogue(app)
        assertEquals(listOf("medico"), ids(repository))
        assertEquals(0, server.server.requestCount())
        start()
        assertEquals(listOf("medico", "ganak"), ids(repository))
    }

    @Test
    fun failedFetchEndsLoadingAndKeepsCatalogue() {
        saved.writeText(catalogue("medico"))
        // The three failures are no file on the server, a body that is not JSON, and a valid body
        // whose success is false.
        for (answer in listOf(null, "{not json", """{"success": false, "apps": []}""")) {
            CatalogueRepository.instance = null
            // This deletes the file left by the previous pass, so a null answer really means the
            // server has nothing to serve.
            File(server.folder, "catalogue.json").delete()
            if (answer != null) server.put("catalogue.json", answer)
            // Clearing the count makes start wait for this pass's own request instead of ending at
            // once on an older one.
            server.server.clearRequests()
            val viewModel = start()
            assertFalse(viewModel.repository.loadingFlow.value as Boolean)
            assertEquals(listOf("medico"), ids(viewModel.repository))
            assertEquals(catalogue("medico"), saved.readText())
        }
    }
}
