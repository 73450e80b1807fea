package app.screens;

import androidx.compose.ui.graphics.vector.ImageVector;

/** Icons the screens build themselves, kept once built. */
public final class CachedIcons {
    /** The Settings icon, built by ScreenSlotLambda's first use. */
    public static ImageVector settings;

    private CachedIcons() {
    }
}
