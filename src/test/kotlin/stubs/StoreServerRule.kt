package stubs

import org.junit.rules.ExternalResource
import java.io.File
import java.net.BindException
import java.nio.file.Files
import java.nio.file.Paths

/** Runs the store's stand-in (StoreServer) on port 443 over a fresh folder for one test. */
class StoreServerRule : ExternalResource() {
    lateinit var folder: File
    lateinit var server: StoreServer

    override fun before() {
        folder = Files.createTempDirectory("store-server").toFile()
        server = onPort443 { StoreServer.start(folder.toPath(), 443, Paths.get(System.getProperty("stubs.keyStore")), "changeit".toCharArray()) }
    }

    override fun after() {
        server.stop()
        folder.deleteRecursively()
    }

    fun put(path: String, text: String) = put(path, text.toByteArray())

    fun put(path: String, bytes: ByteArray): File = File(folder, path).apply { parentFile.mkdirs(); writeBytes(bytes) }
}

/** Runs start until port 443 is free: the port of a server just stopped can stay taken a moment. */
fun <T> onPort443(start: () -> T): T {
    val deadline = System.currentTimeMillis() + 5_000
    while (true) {
        try {
            return start()
        } catch (e: BindException) {
            if (System.currentTimeMillis() > deadline) throw e
            Thread.sleep(50)
        }
    }
}
