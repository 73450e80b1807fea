package app.ui.layout;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.Alignment;

/** The arrangements and alignment the settings screen lays out with, as fields for Java. */
public final class Placements {
    /** Arrangement.Top, a column's default. */
    public static final Arrangement.Vertical TOP = Arrangement.INSTANCE.getTop();
    /** Arrangement.Start, a row's default. */
    public static final Arrangement.Horizontal START = Arrangement.INSTANCE.getStart();
    /** Alignment.Start, a column's default. */
    public static final Alignment.Horizontal ALIGN_START = Alignment.Companion.getStart();

    private Placements() {
    }
}
