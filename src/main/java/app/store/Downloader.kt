package app.store

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/** The catalogue fetch for one repository: one at a time, off the main thread. */
class Downloader(private val repository: CatalogueRepository) {
    private val lock = Mutex()

    /** Fetches [url] (the store's catalogue when null); the new catalogue, or null on failure. */
    suspend fun download(owner: Any?, url: String?): AppLookup? = lock.withLock(owner) {
        withContext(Dispatchers.IO) { repository.loadCatalogue(url) }
    }
}
