package testsupport

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.store.AppStateStore
import app.store.CatalogueRepository

/**
 * What a new process of the app starts without, for a test that starts the activity: the shared
 * repository, the view-model factory's Application (a process static in AndroidX that would keep
 * the first test's), the apps' states; and a test WorkManager.
 */
fun newProcess(app: Context) {
    CatalogueRepository.instance = null
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
    AppStateStore.statesFlow.value = emptyMap<String, Any>()
    WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
}
