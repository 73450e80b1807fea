package app.ui.text;

import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

/** Material 3's LocalTypography, as a field for Java. */
public final class Typographies {
    public static final ProvidableCompositionLocal LOCAL = TypographyKt.getLocalTypography();

    private Typographies() {
    }
}
