/*
 * Runs one app's install as a WorkManager job. doWork finds the app in the catalogue and prechecks
 * the listing without any network access. It then downloads the APK into cacheDir/apk with resume
 * support, hashes and parses the file, verifies it, and passes it to ApkInstaller. Every step
 * reports to AppStateStore under the app's name, and while the app is in the background progress
 * and failures also go to a notification whose id notificationId derives from that name. The
 * partial file and its .meta companion survive retries and plain stops so a later run can resume,
 * and are deleted when a result is final or when cancelRequests, consumed by handleStop, holds the
 * name.
 */
package tech.briretra.store

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.content.pm.Signature
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.store.DefaultStyle
import app.store.ApkFacts
import app.store.ApkVerifyError
import app.store.AppInstaller
import app.store.AppStateStore
import app.store.CatalogueRepository
import app.store.DownloadCancelledException
import core.DownloadRejectedException
import app.store.Rejected
import app.store.DownloadingState
import app.store.ExpectedApk
import app.store.FailedState
import app.store.FinishedState
import app.store.HttpStatusException
import app.store.IdleState
import app.store.QueuedState
import app.store.TrustedSources
import core.Verdict
import device.InstalledPackages
import download.ApkInstaller
import app.store.DownloadProgressListener
import app.download.ApkDownloader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import notification.DownloadNotifications
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.util.Collections
import java.util.Locale

// Downloads ONE app end to end: fetch the APK, verify it against the
// catalogue, hand it to the system installer. All feedback goes to
// AppStateStore.
class InstallWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    /**
     * A missing input yields an empty name; this value is the key for the catalogue lookup,
     * AppStateStore, the cache file name and the notification id.
     */
    val appName: String = params.inputData.getString("app") ?: ""

    /**
     * Builds the foreground notification at zero progress, typed as data sync from API 29 on; when
     * the catalogue is not in memory or lacks the app, the raw app name is shown instead of the
     * localized one.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        val ctx = applicationContext
        val repository = CatalogueRepository.helper.getCatalogue(ctx)
        val catalogue = repository.catalogueFlow.value
        val display = catalogue?.find(appName)?.localizedName(inHindi(ctx)) ?: appName
        // one notification id per app, derived from its name
        return ForegroundInfo(
            notificationId(appName),
            DownloadNotifications.progressNotification(ctx, appName, display, 0L, 0L),
            if (Build.VERSION.SDK_INT >= 29) ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC else 0
        )
    }

    /**
     * Returns failure for every final outcome, retry for resumable network errors and for stops,
     * and success once the installer call returns or when an automatic update is not due.
     */
    override suspend fun doWork(): Result {
        val ctx = applicationContext
        val repository = CatalogueRepository.helper.getCatalogue(ctx)

        val hindi = inHindi(ctx)
        // the catalogue is loaded when it is not in memory yet
        val catalogue = repository.catalogueFlow.value
            ?: withContext(Dispatchers.IO) { repository.loadCatalogue() }
        val info = catalogue?.find(appName)
        val apk = info?.androidFile
        // Any missing piece (no entry, no Android file, or a file marked unavailable) ends the job
        // before the network is touched.
        if (info == null || apk == null || !apk.available) {
            AppStateStore.setState(appName, FailedState(ctx.getString(R.string.state_not_ready)))
            return Result.failure()
        }
        val display = info.localizedName(hindi)
        // The catalogue values are captured once here so precheck now and verify after the
        // download judge the file against the same expectation.
        val expected = ExpectedApk(apk.packageName, apk.url, apk.sha256, apk.versionCode)

        // URL, signer pin and catalogue hash are checked before anything
        // is downloaded
        val precheck = precheck(expected)
        if (precheck is Rejected) {
            // errString maps only the reason to a localized message; the detail text carried by
            // the Rejected is not shown.
            AppStateStore.setState(appName, FailedState(errString(ctx, precheck.reason)))
            return Result.failure()
        }

        // an automatic update only goes on for an app the store installed
        // and the catalogue lists a newer version of
        if (inputData.getBoolean("auto", false)) {
            val installed = InstalledPackages.find(ctx, apk.packageName)
            if (installed == null || !installed.byStore || !AppInstaller.isNewerThan(apk, installed)) {
                // The state is cleared to null and the job succeeds, since the update is simply
                // not needed.
                AppStateStore.setState(appName, null)
                return Result.success()
            }
        }

        // the download also runs when the foreground promotion fails
        try {
            setForeground(getForegroundInfo())
        } catch (e: Throwable) {
        }

        // The path depends only on the app name, which lets a retried run find the earlier partial
        // file; mkdirs creates cacheDir/apk on first use.
        val apkFile = File(File(ctx.cacheDir, "apk").apply { mkdirs() }, "$appName.apk")
        // Progress starts from the bytes already on disk, so an interrupted run that left 3 MB
        // shows 3 MB of the listed size at once.
        val existingBytes = if (apkFile.exists()) apkFile.length() else 0L
        AppStateStore.setState(appName, DownloadingState(existingBytes, apk.size))
        // Throttle timestamp: callbacks 300 ms and 600 ms after a published update publish only
        // the second, since the gap must exceed 500 ms.
        var lastProgressUpdate = 0L
        // Besides the user agent, the downloader gets a URL predicate backed by TrustedSources, on
        // top of the precheck of the listed URL.
        val downloader = ApkDownloader(CatalogueRepository.userAgent()) { TrustedSources.isTrustedUrl(it.toString()) }
        try {
            // isStopped is polled as the cancel signal; a stop raised as
            // DownloadCancelledException is sorted by handleStop.
            downloader.downloadFile(
                url = apk.url!!,
                dest = apkFile,
                expectedSize = apk.size,
                isCancelled = { isStopped },
                progress = object : DownloadProgressListener {
                    override fun onProgress(downloadedBytes: Long, totalBytes: Long) {
                        val now = System.currentTimeMillis()
                        if (now - lastProgressUpdate > 500) {
                            lastProgressUpdate = now
                            AppStateStore.setState(appName, DownloadingState(downloadedBytes, totalBytes))
                            // The in-app UI reads AppStateStore, so the notification is only
                            // refreshed while the app is in the background.
                            if (!StoreApplication.isInForeground) {
                                NotificationManagerCompat.from(ctx).notify(
                                    notificationId(appName),
                                    DownloadNotifications.progressNotification(ctx, appName, display, downloadedBytes, apk.size)
                                )
                            }
                        }
                    }
                }
            )
        } catch (e: DownloadCancelledException) {
            return handleStop(appName, apkFile)
        } catch (e: DownloadRejectedException) {
            // the downloaded part is dropped, the next attempt starts from zero
            apkFile.delete()
            // The .meta file beside the APK is deleted together with it each time the file is
            // dropped.
            File(apkFile.path + ".meta").delete()
            AppStateStore.setState(appName, FailedState(ctx.getString(R.string.install_error_bad_source)))
            return Result.failure()
        } catch (e: IOException) {
            // An IOException while the worker is stopped is handled as a stop, not as a network
            // error.
            if (isStopped) return handleStop(appName, apkFile)
            // these statuses fail for good, together with the partial file
            if (e is HttpStatusException &&
                (e.statusCode == -2 ||
                    e.statusCode == -3 ||
                    e.statusCode == 404 || e.statusCode == 410)) {
                apkFile.delete()
                File(apkFile.path + ".meta").delete()
                AppStateStore.setState(appName, FailedState(ctx.getString(R.string.state_download_invalid)))
                return Result.failure()
            }
            // a retry keeps the partial file for resuming
            if (runAttemptCount < 6) {
                AppStateStore.setState(appName, QueuedState(false))
                return Result.retry()
            }
            AppStateStore.setState(appName, FailedState(ctx.getString(R.string.state_network_interrupted)))
            if (!StoreApplication.isInForeground) {
                DownloadNotifications.showDownloadFailed(ctx, appName, display, ctx.getString(R.string.state_network_interrupted))
            }
            return Result.failure()
        } finally {
            // Runs on every exit of the try, including the returns inside the catch blocks, so the
            // progress notification is cancelled on each path.
            NotificationManagerCompat.from(ctx).cancel(notificationId(appName))
        }
        AppStateStore.setState(appName, FinishedState.INSTANCE)
        // Streams the file through SHA-256 in 64 KiB blocks, so the APK is never held in memory
        // whole.
        val actualSha = MessageDigest.getInstance("SHA-256").let { md ->
            apkFile.inputStream().use { input ->
                val buf = ByteArray(65536)
                var n: Int
                // read returns -1 at end of stream, which ends the loop; a 0-byte read just
                // updates with an empty slice.
                while (input.read(buf).also { n = it } >= 0) md.update(buf, 0, n)
            }
            // Each byte becomes two lowercase hex digits, e.g. 0x0a gives "0a" and -1 gives "ff",
            // 64 characters in all.
            md.digest().joinToString("") { "%02x".format(it) }
        }
        val packageManager = ctx.packageManager
        val apkPath = apkFile.absolutePath
        @Suppress("DEPRECATION")
        val pkgInfo: PackageInfo? = try {
            // Three calls for three API ranges: below 28 the legacy signature flag, 33 and up the
            // PackageInfoFlags overload, and 28 to 32 the int flag with signing certificates.
            when {
                Build.VERSION.SDK_INT < 28 ->
                    packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES)
                Build.VERSION.SDK_INT >= 33 ->
                    packageManager.getPackageArchiveInfo(
                        apkPath,
                        PackageManager.PackageInfoFlags.of(PackageManager.GET_SIGNING_CERTIFICATES.toLong())
                    )
                else -> packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNING_CERTIFICATES)
            }
        } catch (e: Exception) {
            // An archive that cannot be parsed becomes null facts, which verify turns into NOT_APK
            // once the hash has matched.
            null
        }
        @Suppress("DEPRECATION")
        val facts = pkgInfo?.let { pi ->
            val appInfo = pi.applicationInfo?.apply {
                // the archive info does not set the path fields on its own
                sourceDir = apkPath
                publicSourceDir = apkPath
            }
            val signers: Array<Signature> = if (Build.VERSION.SDK_INT >= 28) {
                // Missing signing info makes the whole facts null, the same NOT_APK outcome as an
                // unparsable file.
                val signingInfo = pi.signingInfo ?: return@let null
                if (signingInfo.hasMultipleSigners()) {
                    // With several signers every content signer is reported, and verify then needs
                    // each of them pinned.
                    signingInfo.apkContentsSigners ?: emptyArray()
                } else {
                    // with a rotated key only the newest entry of the history counts
                    signingInfo.signingCertificateHistory?.takeIf { it.isNotEmpty() }?.let { arrayOf(it.last()) }
                    ?: emptyArray()
                }
            } else {
                // Before API 28 the archive's signatures array is used as it is.
                pi.signatures ?: emptyArray()
            }
            // A missing package name also makes the facts null.
            val pkg = pi.packageName ?: return@let null
            // Signers become the SHA-256 hex of each certificate's bytes, the form compared
            // against the pins in verify; minSdk falls back to 0 without applicationInfo, which
            // passes the Android version check.
            ApkFacts(
                packageName = pkg,
                versionCode = if (Build.VERSION.SDK_INT >= 28) pi.longVersionCode
                    else pi.versionCode.toLong(),
                versionName = pi.versionName,
                minSdk = appInfo?.minSdkVersion ?: 0,
                signers = signers.map { sig ->
                    MessageDigest.getInstance("SHA-256").digest(sig.toByteArray())
                        .joinToString("") { "%02x".format(it) }
                }
            )
        }
        // Read after the download, so an install or update made in the meantime is the one
        // compared against.
        val installedVersion = InstalledPackages.find(ctx, apk.packageName)?.versionCode
        val verdict = verify(
            expected,
            fileSha256 = actualSha,
            facts = facts,
            installedVersionCode = installedVersion,
            androidSdk = Build.VERSION.SDK_INT
        )
        if (verdict is Rejected) {
            // the verification is final: file and resume state go, the next
            // attempt starts from zero
            apkFile.delete()
            File(apkFile.path + ".meta").delete()
            val message = errString(ctx, verdict.reason)
            AppStateStore.setState(appName, FailedState(message))
            if (!StoreApplication.isInForeground) DownloadNotifications.showDownloadFailed(ctx, appName, display, message)
            return Result.failure()
        }
        // The state returns to idle before the hand-off; an installer that throws instead ends in
        // failure with the file and .meta removed.
        AppStateStore.setState(appName, IdleState.INSTANCE)
        return try {
            ApkInstaller.installApk(ctx, apkFile, appName, apk.packageName)
            Result.success()
        } catch (e: Exception) {
            apkFile.delete()
            File(apkFile.path + ".meta").delete()
            AppStateStore.setState(appName, FailedState(ctx.getString(R.string.state_install_failed)))
            Result.failure()
        }
    }

    /**
     * Takes the app's own locale setting first, then the configuration's first locale, then the
     * JVM default; only the language code is compared, so any Hindi region matches.
     */
    private fun inHindi(ctx: Context): Boolean {
        val localeList = AppCompatDelegate.getApplicationLocales()
        val locale = (if (!localeList.isEmpty) localeList[0] else null)
            ?: ctx.resources.configuration.locales[0]
            ?: Locale.getDefault()
        return locale.language == "hi"
    }

    companion object {
        // apps whose cancellation was requested; a stopped download of one
        // of them drops its partial file
        @JvmField
        val cancelRequests: MutableSet<String> = Collections.synchronizedSet(hashSetOf())

        // a requested cancel clears the state and the partial file, any
        // other stop puts the app back in the queue with the file kept
        @JvmStatic
        fun handleStop(appName: String, apkFile: File): Result {
            // remove returns true once per request, so a cancel applies to a single stop and a
            // later stop of the same app counts as a plain interruption.
            return if (cancelRequests.remove(appName)) {
                apkFile.delete()
                File("${apkFile.path}.meta").delete()
                AppStateStore.setState(appName, null)
                // Retry is returned here as well, with the state cleared to null and no file left
                // to resume.
                Result.retry()
            } else {
                AppStateStore.setState(appName, QueuedState(false))
                Result.retry()
            }
        }

        /**
         * Keeps the low 15 bits of the hash and offsets them, giving ids 41000 to 73767; "a"
         * hashes to 97 and gets 41097. Different names can share an id.
         */
        private fun notificationId(appName: String): Int = (appName.hashCode() and 0x7fff) + 41000

        // checks that need no download: trusted URL, pinned signers, listed hash
        private fun precheck(expected: ExpectedApk): Verdict {
            // Checks run in order and the first failure wins: an untrusted URL beats a missing
            // pin, which beats a missing hash; DefaultStyle.INSTANCE is the passing verdict.
            return if (!TrustedSources.isTrustedUrl(expected.url)) {
                Rejected(ApkVerifyError.BAD_URL, expected.url ?: "")
            } else if (TrustedSources.signingHashesFor(expected.packageName).isEmpty()) {
                Rejected(ApkVerifyError.NOT_OURS, expected.packageName)
            } else if (!expected.sha256.isNullOrBlank()) {
                DefaultStyle.INSTANCE
            } else {
                Rejected(ApkVerifyError.NO_HASH, expected.packageName)
            }
        }

        private fun verify(
            expected: ExpectedApk,
            fileSha256: String,
            facts: ApkFacts?,
            installedVersionCode: Long?,
            androidSdk: Int
        ): Verdict {
            // The download-free checks are repeated first, so verify rejects on its own any
            // listing that precheck would reject.
            val pre = precheck(expected)
            if (pre != DefaultStyle.INSTANCE) return pre
            // The non-null assertion follows from the passing precheck, which required a non-blank
            // hash; the comparison ignores case, and lowercasing only shapes the message.
            val catalogueSha = expected.sha256!!.lowercase(Locale.ROOT)
            if (!fileSha256.equals(catalogueSha, ignoreCase = true)) {
                return Rejected(ApkVerifyError.HASH_MISMATCH, "sha256 $fileSha256, catalogue $catalogueSha")
            }
            // The hash is checked before the parse result, so a file that differs from the listing
            // reports HASH_MISMATCH even when it is not a valid APK.
            if (facts == null) return Rejected(ApkVerifyError.NOT_APK, "")
            val versionCode = facts.versionCode
            val pkg = facts.packageName
            if (pkg != expected.packageName) {
                return Rejected(ApkVerifyError.PACKAGE_MISMATCH, "$pkg \u2260 ${expected.packageName}")
            }
            val pinned = TrustedSources.signingHashesFor(pkg)
            // Pins are looked up for the package the file declares, which at this point equals the
            // listed one.
            if (pinned.isEmpty()) return Rejected(ApkVerifyError.NOT_OURS, pkg)
            // fingerprints compare without colons, whitespace or case
            val signers = facts.signers.map { fp ->
                fp.replace(":", "").trim().lowercase(Locale.ROOT)
            }
            // At least one signer must exist and every signer must be pinned, so one pinned plus
            // one unknown signer is rejected; after normalization "AB:CD" matches a pin "abcd".
            if (signers.isEmpty() || !signers.all { it in pinned }) {
                return Rejected(ApkVerifyError.WRONG_SIGNER, signers.joinToString())
            }
            val listed = expected.versionCode
            // A file below the listed version fails: listed 12 rejects file 11, while files 12 and
            // 13 pass; without a listed version the check is skipped.
            if (listed != null && versionCode < listed) {
                return Rejected(ApkVerifyError.OLDER_THAN_LISTED, "$versionCode < $listed")
            }
            // Equal counts as not newer: installed 12 rejects file 12, so reinstalling the same
            // version does not pass.
            if (installedVersionCode != null && versionCode <= installedVersionCode) {
                return Rejected(ApkVerifyError.NOT_NEWER, "$versionCode \u2264 $installedVersionCode")
            }
            val minSdk = facts.minSdk
            // A file with minSdk 26 fails on API 24; equal values pass.
            if (minSdk > androidSdk) {
                return Rejected(ApkVerifyError.NEEDS_NEWER_ANDROID, "$minSdk > $androidSdk")
            }
            return DefaultStyle.INSTANCE
        }

        private fun errString(context: Context, reason: ApkVerifyError): String =
            context.getString(errorResId(reason))

        /**
         * The when has no else branch, so a new ApkVerifyError value needs its message here before
         * this compiles.
         */
        private fun errorResId(reason: ApkVerifyError): Int {
            return when (reason) {
                ApkVerifyError.NO_HASH -> R.string.install_error_no_hash
                ApkVerifyError.NOT_OURS -> R.string.install_error_not_ours
                ApkVerifyError.HASH_MISMATCH -> R.string.install_error_hash_mismatch
                ApkVerifyError.NOT_APK -> R.string.error_not_apk
                ApkVerifyError.PACKAGE_MISMATCH -> R.string.install_error_package_mismatch
                ApkVerifyError.WRONG_SIGNER -> R.string.install_error_wrong_signer
                ApkVerifyError.OLDER_THAN_LISTED -> R.string.install_error_older_than_listed
                ApkVerifyError.NOT_NEWER -> R.string.install_error_not_newer
                ApkVerifyError.NEEDS_NEWER_ANDROID -> R.string.install_error_needs_android
                // BAD_URL shares its message with a download rejected in doWork by
                // DownloadRejectedException.
                ApkVerifyError.BAD_URL -> R.string.install_error_bad_source
            }
        }
    }
}

/** ApkFacts by its fields' names (a Java constructor takes no named arguments). */
private fun ApkFacts(packageName: String, versionCode: Long, versionName: String?, minSdk: Int, signers: List<String>) =
    ApkFacts(packageName, versionCode, versionName, minSdk, ArrayList(signers))
