package app.ui.util;

import android.content.res.Resources;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.InfoKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.res.Resources_androidKt;

/** The first commit's UI helpers: the current Resources and the Filled icons the screens show. */
public final class UiUtils {
    private UiUtils() {
    }

    /** The current context's Resources (the library's resources(), read through this composer). */
    public static Resources resources(Composer composer) {
        return Resources_androidKt.resources(composer, 0);
    }

    /** The app row's status icon: Filled.Info. */
    public static ImageVector statusIcon() {
        return InfoKt.getInfo(Icons.Filled.INSTANCE);
    }
}
