package app.ui.compose;

import androidx.compose.runtime.Composer;

/** Composer.Companion.Empty as a field: the slot value of something not yet remembered. */
public final class Composables {
    public static final Object EmptyValue = Composer.Companion.getEmpty();

    private Composables() {
    }
}
