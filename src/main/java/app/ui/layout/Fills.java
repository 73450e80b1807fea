package app.ui.layout;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.Modifier;

/**
 * The whole-size fill modifiers, shared as fields (the library keeps its own FillWholeMaxSize and
 * FillWholeMaxWidth private; fillMaxSize() and fillMaxWidth() hand them out).
 */
public final class Fills {
    /** Modifier.fillMaxSize(). */
    public static final Modifier MAX_SIZE = SizeKt.fillMaxSize(Modifier.Companion, 1.0f);
    /** Modifier.fillMaxWidth(). */
    public static final Modifier MAX_WIDTH = SizeKt.fillMaxWidth(Modifier.Companion, 1.0f);

    private Fills() {
    }
}
