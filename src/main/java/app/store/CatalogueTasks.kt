package app.store

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The catalogue load that InstallViewModel.loadCatalogue launches (also the retry). */
class LoadCatalogueTask(private val viewModel: InstallViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.downloader.download(viewModel, null)
    }
}

/** Start-up work of the view model: the installed versions of the saved catalogue's apps. */
class StartupTask(private val viewModel: InstallViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) { viewModel.repository.refreshInstalledApps() }
    }
}
