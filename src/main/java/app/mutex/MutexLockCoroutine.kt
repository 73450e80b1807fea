package app.mutex

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.job

/** Holder of the lock owner's job and the value created for it. */
internal class LockSlot(
    val job: Job,
    val value: Any?,
)

/**
 * Makes a new slot from the scope's job and [block], cancels and joins the previous holder,
 * runs [body] with the slot's value and frees [lock] afterwards if the slot still holds it.
 */
internal suspend inline fun <T> CoroutineScope.runLocked(
    lock: AtomicReference<LockSlot?>,
    crossinline block: CoroutineScope.() -> Any?,
    crossinline body: suspend (Any?) -> T,
): T {
    val slot = LockSlot(
        job = coroutineContext.job,
        value = block(),
    )

    /**
     * The new slot is published before the previous holder is cancelled, so a caller arriving
     * meanwhile cancels this slot, not the old one.
     */
    val prev = lock.getAndSet(slot)
    if (prev != null) {
        // Cancel the previous lock holder and wait until it is finished.
        prev.job.cancel()
        prev.job.join()
    }
    try {
        return body(slot.value)
    } finally {
        // Unset lock slot if we were the holder.
        while (!lock.compareAndSet(slot, null)) {
            // Another caller has replaced the slot and now owns the lock, so it is left in place.
            if (lock.get() !== slot) {
                break
            }
        }
    }
}
