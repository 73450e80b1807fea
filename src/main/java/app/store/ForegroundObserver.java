/*
 * Copies the lifecycle's started and stopped callbacks into the static
 * StoreApplication.isInForeground flag.
 */
package app.store;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import tech.briretra.store.StoreApplication;

// Keeps StoreApplication.isInForeground from the process lifecycle.
public final class ForegroundObserver implements DefaultLifecycleObserver {
    @Override
    public void onStart(LifecycleOwner owner) {
        // The flag follows the latest callback: it stays true from onStart until the next onStop.
        StoreApplication.isInForeground = true;
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        StoreApplication.isInForeground = false;
    }
}
