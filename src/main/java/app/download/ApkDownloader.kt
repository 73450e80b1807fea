package app.download

import app.store.DownloadCancelledException
import app.store.DownloadProgressListener
import app.store.HttpStatusException
import app.store.UntrustedHostException
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InterruptedIOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Properties
import java.util.regex.Pattern

/**
 * Downloads one file, resuming a partial file with the validators kept in its .meta file.
 */
class ApkDownloader {
    val userAgent: Any?
    var hostFilter: Any? = null

    /**
     * downloadFile reads the User-Agent from userAgent and the host check from hostFilter.
     */
    constructor(userAgent: String, hostFilter: (URL) -> Boolean) {
        this.userAgent = userAgent

        this.hostFilter = hostFilter
    }

    @Throws(IOException::class)
    fun downloadFile(
        url: String, dest: File, expectedSize: Long, isCancelled: () -> Boolean, progress: DownloadProgressListener,
    ): Long {
        val meta = File(dest.path + ".meta")
        val state = Properties()
        // an unreadable .meta file is ignored
        if (meta.exists()) runCatching { meta.inputStream().use { state.load(it) } }
        // a partial file from a different URL is never resumed
        if (state.getProperty("url") != url) { dest.delete(); state.clear() }

        var offset = if (dest.exists()) dest.length() else 0L
        val known = expectedSize > 0
        // a partial file larger than the expected size restarts from byte 0
        if (known && offset > expectedSize) { dest.delete(); offset = 0L }
        if (known && offset == expectedSize) {
            progress.onProgress(offset, expectedSize)
            return offset
        }
        // resume only with a stored validator: the ETag, else Last-Modified
        val priorEtag = state.getProperty("etag")?.takeIf { it.isNotBlank() }
        val priorLastModified = state.getProperty("lastModified")?.takeIf { it.isNotBlank() }
        val priorValidator = priorEtag ?: priorLastModified
        // Resuming without a validator could append bytes from a changed file to the old partial
        // bytes, so the download restarts from zero.
        if (offset > 0 && priorValidator == null) { dest.delete(); offset = 0L }

        if (isCancelled()) throw DownloadCancelledException()
        val conn = (URL(url).openConnection() as HttpURLConnection).apply {
            connectTimeout = 20_000; readTimeout = 45_000
            instanceFollowRedirects = true
            setRequestProperty("User-Agent", userAgent as String)
            // Without compression, byte offsets and Content-Length count file bytes, which Range
            // and the size checks rely on.
            setRequestProperty("Accept-Encoding", "identity")
            if (offset > 0) {
                setRequestProperty("Range", "bytes=$offset-")
                // With If-Range, a server whose validator no longer matches answers 200 with the
                // whole body instead of a range of the changed file.
                setRequestProperty("If-Range", priorValidator)
            }
        }
        try {
            val code = conn.responseCode
            // the final URL after redirects must pass the host check
            if (!(hostFilter as (URL) -> Boolean)(conn.url)) {
                throw UntrustedHostException("untrusted host ${conn.url.host}")
            }

            var etagToPersist: String?
            var lastModifiedToPersist: String?
            val append: Boolean; val totalHint: Long
            when (code) {
                // With 200 the whole body arrives, so the file is overwritten from zero. A missing
                // Content-Length (-1) or 0 falls back to expectedSize.
                200 -> { append = false; totalHint = conn.contentLengthLong.takeIf { it > 0 } ?: expectedSize; offset = 0L }
                206 -> {
                    // the Content-Range start must equal the resume offset, else restart from byte 0
                    val contentRange = conn.getHeaderField("Content-Range") ?: ""
                    val startMatchesOffset = kotlin.run {
                        val mm = Pattern.compile("bytes (\\d+)-")
                            .matcher(contentRange)
                        // For example, "bytes 500-999/1000" matches only when offset is 500.
                        mm.find(0) && mm.group(1).toLongOrNull() == offset
                    }
                    if (!startMatchesOffset) {
                        conn.disconnect(); dest.delete(); meta.delete()
                        // The retry finds no partial file and no .meta, so it sends no Range
                        // header.
                        return downloadFile(url, dest, expectedSize, isCancelled, progress)
                    }
                    append = true
                    // the total comes from Content-Range, else from the offset plus Content-Length
                    totalHint = contentRange.substringAfter('/', "").toLongOrNull()
                        ?: (offset + conn.contentLengthLong.coerceAtLeast(0L))
                }
                416 -> { // range not satisfiable
                    conn.disconnect()
                    // Only a file whose length equals the known expected size counts as complete.
                    // Otherwise both files are deleted and the download restarts.
                    if (!known || dest.length() != expectedSize) { dest.delete(); meta.delete(); return downloadFile(url, dest, expectedSize, isCancelled, progress) }
                    return expectedSize
                }
                else -> {
                    if (offset > 0 && known && offset == expectedSize) { conn.disconnect(); return expectedSize }
                    throw HttpStatusException(code)
                }
            }
            // the served total must match the expected size
            if (known && totalHint > 0 && totalHint != expectedSize) {
                throw HttpStatusException(-2)
            }

            // persist the validators and the total for a later resume
            etagToPersist = conn.getHeaderField("ETag")
            lastModifiedToPersist = conn.getHeaderField("Last-Modified")
            state.setProperty("url", url)
            state.setProperty("total", totalHint.toString())
            // A header that is now absent removes the stored value, so a later resume never sends
            // a stale validator.
            if (etagToPersist != null) state.setProperty("etag", etagToPersist) else state.remove("etag")
            if (lastModifiedToPersist != null) state.setProperty("lastModified", lastModifiedToPersist!!) else state.remove("lastModified")
            // .meta is written before any body bytes, so an interrupted transfer can still be
            // resumed.
            meta.outputStream().use { state.store(it, null) }

            // 64 KiB buffer; progress reported at most every 250 ms
            val buf = ByteArray(64 * 1024)
            var written = offset; var lastEmit = 0L
            conn.inputStream.use { input ->
                FileOutputStream(dest, append).use { out ->
                    while (true) {
                        if (isCancelled()) throw DownloadCancelledException()
                        // a read interrupted after cancellation counts as a cancel
                        val n = try {
                            input.read(buf)
                        } catch (t: InterruptedIOException) {
                            if (isCancelled()) throw DownloadCancelledException()
                            throw t
                        }
                        if (n < 0) break
                        out.write(buf, 0, n); written += n
                        // fail when the body grows past the expected size
                        if (known && written > expectedSize) throw HttpStatusException(-3)
                        val now = System.currentTimeMillis()
                        // lastEmit starts at 0, so the first chunk always reports progress.
                        if (now - lastEmit > 250) { progress.onProgress(written, totalHint); lastEmit = now }
                    }
                }
            }
            // final progress report
            progress.onProgress(written, totalHint)
            // When totalHint is 0 or less, the total is unknown and a short body is accepted.
            if (totalHint > 0 && written != totalHint) {
                // early EOF / truncated stream
                throw IOException("incomplete: $written of $totalHint")
            }
            return written
        } finally { conn.disconnect() }
    }
}
