package tech.briretra.store

import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.store.AppInfo
import app.store.AppInstaller
import app.store.InstallState
import app.store.CatalogueRepository
import app.store.InstalledApp
import launch.LaunchIntents

/**
 * The daily update check: refreshes the catalogue and the installed apps, then enqueues the apps
 * with an update as automatic updates, or posts one "updates" notification, as the settings say.
 */
class UpdateWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val ctx = applicationContext
        val repository = CatalogueRepository.helper.getCatalogue(ctx)
        // a catalogue that can't be had now is tried again later
        val catalogue = repository.downloader.download(this, null) ?: return Result.retry()
        val installed = repository.installedAppsFlow.value as Map<*, *>
        val updates = (catalogue.apps as List<*>).map { it as AppInfo }.filter { app ->
            val pkg = app.androidFile?.packageName
            AppInstaller.statusOf(app, installed[pkg] as InstalledApp?, Build.VERSION.SDK_INT) == InstallState.UPDATE
        }
        if (updates.isEmpty()) return Result.success()
        val prefs = ctx.getSharedPreferences("store", 0)
        if (prefs.getBoolean("autoUpdate", false)) {
            updates.forEach { AppInstaller.enqueueInstall(ctx, it, true) }
        } else if (prefs.getBoolean("notifyUpdates", true)) {
            val title = ctx.resources.getQuantityString(R.plurals.updates_available, updates.size, updates.size)
            val notification = NotificationCompat.Builder(ctx, "updates")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentIntent(LaunchIntents.createLaunchIntent(ctx, "updates"))
                .setAutoCancel(true)
                .build()
            try {
                NotificationManagerCompat.from(ctx).notify(UPDATES_NOTIFICATION_ID, notification)
            } catch (e: SecurityException) {
                // notifications not permitted
            }
        }
        return Result.success()
    }

    companion object {
        const val UPDATES_NOTIFICATION_ID = 40999
    }
}
