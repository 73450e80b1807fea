package app.ui.update;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/** Writes a layout node's compound key hash; the caller has checked that it is new or changed. */
public final class NodeUpdates {
    private NodeUpdates() {
    }

    public static void applyKeyHash(int remembered, Composer composer, int hash, Function2 setter) {
        composer.updateRememberedValue(Integer.valueOf(remembered));
        composer.apply(Integer.valueOf(hash), setter);
    }
}
