package app.ui.compose;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/**
 * Updater.set for Java (the library's Updater is a value class, so its set has a mangled name):
 * applies block to the current node when the node is new or the value changed.
 */
public final class Updater {
    private Updater() {
    }

    public static void set(Composer composer, Object value, Function2 block) {
        if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.apply(value, block);
        }
    }
}
