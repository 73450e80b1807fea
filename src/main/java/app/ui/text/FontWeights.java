package app.ui.text;

import androidx.compose.ui.text.font.FontWeight;

/** The font weights the screens use, as fields for Java (FontWeight's are companion properties). */
public final class FontWeights {
    /** A title's weight. */
    public static final FontWeight TITLE = FontWeight.Companion.getSemiBold();

    private FontWeights() {
    }
}
