/*
 * Runs the install job through WorkManager's test setup with a synchronous executor, downloading
 * from the server of StoreServerRule. Each case saves a one-app catalogue, enqueues through
 * AppInstaller.enqueueInstall as the store does, and marks the network constraint met. It then
 * polls until the unique work install-medico finishes and reads the verdict from AppStateStore and
 * from the files left in cacheDir/apk. A partial apk plus its .meta Properties file, holding the
 * url and the ETag, lets the tests check resuming by Range and If-Range, restarting after the
 * server's file changed, failing before any request, and cleanup on failure and cancel.
 */
package app.store

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.StoreServerRule
import tech.briretra.store.InstallWorker
import tech.briretra.store.R
import tech.briretra.store.StoreApplication
import java.io.File
import java.security.MessageDigest
import java.util.Properties

@RunWith(RobolectricTestRunner::class)
class InstallJobTest {
    @get:Rule val server = StoreServerRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val apk get() = File(app.cacheDir, "apk/medico.apk")
    private val meta get() = File(app.cacheDir, "apk/medico.apk.meta")
    /**
     * This is a fixed 300,000-byte pattern. Its SHA-256 serves both as the catalogue hash and as
     * the ETag the partial download remembers.
     */
    private val bytes = ByteArray(300_000) { (it * 31 % 251).toByte() }
    private val url = "https://storefront.example/apk/medico.apk"

    /**
     * This produces lower-case hex, the form the parser keeps, so the listed hash and the computed
     * one compare equal.
     */
    private fun sha(b: ByteArray) = MessageDigest.getInstance("SHA-256").digest(b).joinToString("") { "%02x".format(it) }

    /** Saves a one-app catalogue and returns its app as a fresh process reads it. */
    private fun listed(pkg: String = "tech.briretra.medico", url: String = this.url, size: Long = bytes.size.toLong(), sha: String = sha(bytes)): AppInfo {
        // The instance is cleared after the file is written, so getCatalogue reads this text. The
        // returned AppInfo is then what a newly started store would see.
        File(app.filesDir, "catalogue.json").writeText("""{"success": true, "apps": [{"id": "medico", "name": "Medico", "platforms": {"android":
            {"package": "$pkg", "available": true, "url": "$url", "size": $size, "sha256": "$sha"}}}]}""")
        CatalogueRepository.instance = null
        return CatalogueRepository.helper.getCatalogue(app).catalogueFlow.value!!.find("medico")!!
    }

    /** A partial download of [of] as the downloader leaves it: its first bytes and the server's ETag. */
    private fun partial(of: ByteArray, length: Int = 100_000) {
        apk.parentFile!!.mkdirs()
        // copyOf(length) keeps only the first bytes. With the default 100,000, a resume should ask
        // for bytes=100000-.
        apk.writeBytes(of.copyOf(length))
        // The ETag is the quoted hash of the whole array. The downloader is expected to send it
        // back as If-Range.
        meta.outputStream().use { Properties().apply { setProperty("url", url); setProperty("etag", "\"${sha(of)}\"") }.store(it, null) }
    }

    /**
     * single() fails if the unique name has no work or more than one, which also checks that
     * enqueueing replaced any earlier entry.
     */
    private fun work() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("install-medico").get().single()

    /** Enqueues the app as the store does and lets its network constraint be met. */
    private fun start(info: AppInfo) {
        AppInstaller.enqueueInstall(app, info, false)
        // Under the test driver, constraints are unmet until this call, so the work would
        // otherwise stay enqueued.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(work().id)
    }

    private fun until(done: () -> Boolean) {
        // This polls every 20 ms for up to ten seconds and then returns whether or not done became
        // true. The assertions that follow catch a timeout.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) Thread.sleep(20)
    }

    private fun install(info: AppInfo = listed()): WorkInfo.State {
        start(info)
        until { work().state.isFinished }
        return work().state
    }

    /**
     * The state holds the resolved message text, so equality with the store's state compares those
     * strings.
     */
    private fun failed(id: Int) = FailedState(app.getString(id))

    @Before
    fun newProcess() {
        CatalogueRepository.instance = null
        // The states, the cancel set and the foreground flag are process-wide. Resetting them
        // keeps one case's leftovers out of the next.
        AppStateStore.statesFlow.value = emptyMap<String, AppStatus>()
        InstallWorker.cancelRequests.clear()
        StoreApplication.isInForeground = true
        server.server.clearRequests()
        // Each call installs a fresh test WorkManager, so unique work from an earlier case or pass
        // does not remain.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }

    @After
    fun leaveNoState() {
        AppStateStore.statesFlow.value = emptyMap<String, AppStatus>()
    }

    @Test
    fun installWaitsForPermissionThenEnqueuesByNetworkRule() {
        val small = listed()
        // With install permission refused, install reports the app through installError and
        // enqueues nothing.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(false)
        val viewModel = InstallViewModel(app)
        viewModel.install(small)
        assertEquals(small, viewModel.installError.value)
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork("install-medico").get().isEmpty())

        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        // Each call starts clean and sets the active network to be metered or unmetered before
        // enqueueing, either as an automatic update or through the view model.
        fun request(info: AppInfo, auto: Boolean, wifi: Boolean, network: NetworkType) {
            newProcess()
            val caps = ShadowNetworkCapabilities.newInstance()
            if (wifi) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
            if (auto) AppInstaller.enqueueInstall(app, info, true) else viewModel.install(info)
            val work = work()
            assertTrue(work.tags.containsAll(listOf("install", "app:medico")))
            val spec = WorkManagerImpl.getInstance(app).workDatabase.workSpecDao().getWorkSpec(work.id.toString())!!
            assertEquals("medico", spec.input.getString("app"))
            assertEquals(auto, spec.input.getBoolean("auto", !auto))
            assertEquals(network, spec.constraints.requiredNetworkType)
            // Only work allowed on any network is expedited.
            assertEquals(network == NetworkType.CONNECTED, spec.expedited)
            // The QueuedState flag is true only when Wi-Fi is required and the current network is
            // metered, which the details screen shows as waiting for Wi-Fi.
            assertEquals(QueuedState(network == NetworkType.UNMETERED && !wifi), AppStateStore.stateOf("medico"))
        }
        // A small manual install may use any network. The 60,000,000-byte app on a metered network
        // must wait for an unmetered one, and so must an automatic update even when small.
        request(small, auto = false, wifi = false, network = NetworkType.CONNECTED)
        val big = listed(size = 60_000_000)
        request(big, auto = false, wifi = false, network = NetworkType.UNMETERED)
        request(small, auto = true, wifi = true, network = NetworkType.UNMETERED)
        // commit writes synchronously, so the next enqueue already sees wifiOnlyBig turned off,
        // and the big app may then use any network.
        app.getSharedPreferences("store", 0).edit().putBoolean("wifiOnlyBig", false).commit()
        request(big, auto = false, wifi = false, network = NetworkType.CONNECTED)
    }

    @Test
    fun downloadEndsInVerdictMessage() {
        server.put("apk/medico.apk", bytes)
        // With the store in the background, the failure is also expected as exactly one
        // notification carrying the error text.
        StoreApplication.isInForeground = false
        assertEquals(WorkInfo.State.FAILED, install())
        // the stand-in's bytes carry no pinned signer: Robolectric can't read them as an APK
        assertEquals(failed(R.string.error_not_apk), AppStateStore.stateOf("medico"))
        val request = server.server.lastRequest()
        assertEquals("/apk/medico.apk", request.path())
        assertEquals(CatalogueRepository.userAgent(), request.header("User-Agent"))
        // A failed install leaves neither the apk nor its metadata behind.
        assertFalse(apk.exists() || meta.exists())
        val posted = shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).allNotifications
        assertEquals(app.getString(R.string.error_not_apk), posted.single().extras.getString("android.text"))
    }

    @Test
    fun partialFileResumesOrRestartsWhenChanged() {
        server.put("apk/medico.apk", bytes)
        // The partial file holds the same bytes with a matching ETag, so the download should
        // resume rather than restart.
        partial(bytes)
        install()
        // the verdict is NOT_APK only when the file put together matches the catalogue's hash
        assertEquals(failed(R.string.error_not_apk), AppStateStore.stateOf("medico"))
        // There is exactly one request, and it starts at byte 100,000, the length of the partial
        // file.
        assertEquals(listOf("bytes=100000-"), server.server.requests().map { it.header("Range") })

        newProcess()
        // The server now serves the reversed bytes and the catalogue lists their hash, while the
        // partial file and its ETag belong to the old bytes.
        val changed = bytes.reversedArray()
        server.put("apk/medico.apk", changed)
        partial(bytes)
        install(listed(sha = sha(changed)))
        assertEquals(failed(R.string.error_not_apk), AppStateStore.stateOf("medico"))
        // The old ETag goes out as If-Range. Since the result still matches the new hash, the
        // downloader must have dropped the old prefix and taken the full new file.
        assertEquals("\"${sha(bytes)}\"", server.server.lastRequest().header("If-Range"))
    }

    @Test
    fun missingFileWrongSizeOrHashFailForGood() {
        // The cases are wrapped in lambdas so that each server file and catalogue is written after
        // newProcess in its own pass. The three cases are no file on the server, a size one byte
        // too large, and a hash that does not match.
        for ((info, message) in listOf(
            { listed() } to R.string.state_download_invalid,
            { server.put("apk/medico.apk", bytes); listed(size = bytes.size + 1L) } to R.string.state_download_invalid,
            { listed(sha = sha(byteArrayOf(1))) } to R.string.install_error_hash_mismatch,
        )) {
            newProcess()
            // The 10-byte partial file checks that even a leftover from earlier is deleted on
            // these failures.
            partial(bytes, 10)
            assertEquals(WorkInfo.State.FAILED, install(info()))
            assertEquals(failed(message), AppStateStore.stateOf("medico"))
            assertFalse(apk.exists() || meta.exists())
        }
    }

    @Test
    fun untrustedUrlOrUnpinnedPackageFailsBeforeDownload() {
        server.put("apk/medico.apk", bytes)
        // A plain http address and another host fail as a bad source. A package with no pinned
        // signer fails as not ours.
        for ((info, message) in listOf(
            { listed(url = "http://storefront.example/apk/medico.apk") } to R.string.install_error_bad_source,
            { listed(url = "https://elsewhere.example/apk/medico.apk") } to R.string.install_error_bad_source,
            { listed(pkg = "tech.briretra.unpinned") } to R.string.install_error_not_ours,
        )) {
            newProcess()
            assertEquals(WorkInfo.State.FAILED, install(info()))
            assertEquals(failed(message), AppStateStore.stateOf("medico"))
        }
        // None of these cases reached the server, so each was refused before downloading.
        assertEquals(0, server.server.requestCount())
    }

    @Test
    fun requestedCancelDropsPartialFile() {
        server.put("apk/medico.apk", bytes)
        val info = listed()
        partial(bytes)
        // With no instance, the worker must build the catalogue through helper. Holding the
        // helper's monitor below keeps it waiting there.
        CatalogueRepository.instance = null
        // the worker waits for the catalogue while the store's cancel arrives
        synchronized(CatalogueRepository.helper) {
            start(info)
            // The wait ends once some thread is blocked with an InstallWorker frame on its stack,
            // meaning the worker has reached the lock.
            until { Thread.getAllStackTraces().any { (t, st) -> t.state == Thread.State.BLOCKED && st.any { it.className.startsWith(InstallWorker::class.java.name) } } }
            // The id is added to cancelRequests before the work is cancelled, so when the worker
            // resumes it finds a cancel it was asked for.
            InstallWorker.cancelRequests.add("medico")
            WorkManager.getInstance(app).cancelUniqueWork("install-medico")
        }
        // After the lock is released, the worker should delete the partial files, clear the app's
        // state and make no request.
        until { !apk.exists() && AppStateStore.stateOf("medico") == null }
        assertFalse(apk.exists() || meta.exists())
        assertNull(AppStateStore.stateOf("medico"))
        assertEquals(0, server.server.requestCount())
    }
}
