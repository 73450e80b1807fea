package app.download

import D0.D_2
import D0.H_2
import I2.l0_2
import K1.s_2
import W1.I_2
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl
import app.store.DownloadCancelledException
import app.store.DownloadProgressListener
import app.store.HttpStatusException
import app.store.UntrustedHostException
import app.download.b_2
import app.download.i_2
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InterruptedIOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.ArrayList
import java.util.Properties
import java.util.regex.Pattern

class WorkSpecDownloader {
    constructor() {
        this.target = U.e_2(arrayOfNulls<H_2>(16))
    }

    constructor(db: WorkDatabase_Impl) {
        this.target = db
        this.helper = b_2(db, 0)
    }

    fun getDependentIds(str: String): ArrayList<String> {
        val query = s_2.a("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?", 1)
        query.o(str, 1)
        (target as WorkDatabase_Impl).b()
        val cursor = I_2.L((target as WorkDatabase_Impl) as WorkDatabase, query, false)
        try {
            val arrayList = ArrayList<String>(cursor.count)
            while (cursor.moveToNext()) {
                arrayList.add(cursor.getString(0))
            }
            return arrayList
        } finally {
            cursor.close()
            // The query is released only after the cursor is closed, even when reading throws.
            query.c()
        }
    }

    /**
     * What target and helper hold depends on the constructor used. Each method casts them to the
     * types its constructor stored, so calling it on an instance built another way throws
     * ClassCastException.
     */
    val target: Any?
    var helper: Any? = null

    constructor(target: Any?, helper: Any?) {
        this.target = target
        this.helper = helper
    }

    constructor(target: B.f_2, ignored: B.q_2, helper: a0.d_2) {
        this.target = target
        this.helper = helper
    }

    constructor(processor: X1.e_2, workTaskExecutor: i_2) {
        this.target = processor
        this.helper = workTaskExecutor
    }

    /**
     * downloadFile reads the User-Agent from target and the host check from helper.
     */
    constructor(userAgent: String, hostFilter: (URL) -> Boolean) {
        this.target = userAgent

        this.helper = hostFilter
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
            setRequestProperty("User-Agent", target as String)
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
            if (!(helper as (URL) -> Boolean)(conn.url)) {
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

    fun notifyFontLoaded(result: o1.g) {
        val handler = helper as h2.a_2
        val callback = target as A1.a_2
        val resultCode = result.b
        // A code of 0 posts the result's value to the callback; any other code posts the code
        // itself.
        if (resultCode == 0) {
            handler.execute(
                l0_2(
                    8, callback, result.a
                )
            )
        } else {
            handler.execute(o1.a_2(callback, resultCode))
        }
    }

    fun startWork(workSpecId: X1.k, reason: Int) {
        val job = g2.j_2((target as X1.e_2), workSpecId, false, reason)
        (helper as i_2).g(job)
    }

    companion object {
        /**
         * When the node's state is Idle and its q, r, O and I checks allow it, calls `s0` on every
         * node of kind 0x100 in its chain; then clears `N` and does the same for all children.
         */
        @JvmStatic
        fun invalidateSubtree(root: H_2) {
            val alive = root.H.d == D_2.Idle &&
                    !root.q() && !root.r() && !root.O && root.I()
            if (alive) {
                var n0: e0.o_2? = root.G.e
                // skip the chain when none of its nodes has kind 0x100
                if ((n0!!.g_2 and 0x100) != 0) {
                    while (n0 != null) {
                        if ((n0.f and 0x100) != 0) {
                            var n: e0.o_2? = n0
                            var drawList: U.e_2<e0.o_2>? = null
                            while (n != null) {
                                when (n) {
                                    is D0.o_2 ->
                                        n.s0(D0.f_2.t(n, 0x100))
                                    else -> if ((n.f and 0x100) != 0 && n is D0.l_2) {
                                        var drawCount = 0
                                        var cc: e0.o_2? = n.s
                                        while (cc != null) {
                                            if ((cc.f and 0x100) != 0) {
                                                if (++drawCount == 1) {
                                                    n = cc
                                                } else {
                                                    if (drawList == null)
                                                        drawList = U.e_2(arrayOfNulls<e0.o_2>(16))
                                                    if (n != null) {
                                                        drawList.b(n)
                                                        n = null
                                                    }
                                                    drawList.b(cc)
                                                }
                                            }
                                            cc = cc.i
                                        }
                                        // A single matching child becomes n directly and skips the
                                        // list pop below, so no list is allocated.
                                        if (drawCount == 1) continue
                                    }
                                }
                                n = D0.f_2.f(drawList)
                            }
                        }
                        if ((n0.g_2 and 0x100) == 0) break
                        n0 = n0.i
                    }
                }
            }
            // N is cleared and children are visited even when the node is not alive.
            root.N = false
            val list = root.z()
            val arr = list.d
            var index = 0
            val size = list.f
            while (index < size) {
                // Recursion depth equals tree depth.
                invalidateSubtree(arr[index] as H_2)
                index++
            }
        }

    }
}
