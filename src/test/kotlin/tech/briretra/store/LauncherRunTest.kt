/*
 * Starts a StoreServer on port 443 over the stubs/store folder and launches whatever activity the
 * manifest's launch intent names. It waits for the served catalogue to show, then checks the
 * title, two apps and the settings button. Afterwards it prints the whole semantics tree and
 * renders the window into a PNG. The server is stopped in finally even when a check fails.
 */
package tech.briretra.store

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ApplicationProvider
import app.store.CatalogueRepository
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.StoreServer
import java.io.File
import java.nio.file.Paths

/**
 * The program as the manifest starts it (StoreApplication, then the launcher activity), with the
 * store's stand-in serving stubs/store. The README's run command: prints what the screen shows
 * and writes target/store-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LauncherRunTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun launcherShowsTitleAndTheServersCatalogue() {
        val server = StoreServer.start(Paths.get("stubs/store"), 443, Paths.get(System.getProperty("stubs.keyStore")), "changeit".toCharArray())
        try {
            // Drops any repository left by another test so the catalogue is loaded again for this
            // launch.
            CatalogueRepository.instance = null
            val app = ApplicationProvider.getApplicationContext<StoreApplication>()
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup().get()
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Ganak").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Store").assertExists()
            compose.onNodeWithText("Medico").assertExists()
            compose.onNodeWithContentDescription("Settings").assertExists()
            // Int.MAX_VALUE as the depth prints every level of the tree.
            println(compose.onRoot().printToString(Int.MAX_VALUE))
            val png = File("target/store-screen.png")
            val root = activity.window.decorView
            // NATIVE graphics mode lets draw produce real pixels; the bitmap takes the decor
            // view's laid-out size.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screen: ${png.absolutePath}")
        } finally {
            server.stop()
        }
    }
}
