package app.ui.util;

import android.content.res.Resources;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.AccountCircleKt;
import androidx.compose.material.icons.filled.CheckCircleKt;
import androidx.compose.material.icons.filled.InfoKt;
import androidx.compose.material.icons.filled.RefreshKt;
import androidx.compose.material.icons.filled.WarningKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.res.Resources_androidKt;

/** UI helpers: the current Resources and the Filled icons the screens show. */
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

    /** The account icon: Filled.AccountCircle. */
    public static ImageVector accountIcon() {
        return AccountCircleKt.getAccountCircle(Icons.Filled.INSTANCE);
    }

    /** The installed mark: Filled.CheckCircle. */
    public static ImageVector installedIcon() {
        return CheckCircleKt.getCheckCircle(Icons.Filled.INSTANCE);
    }

    /** The failed-download mark: Filled.Warning. */
    public static ImageVector warningIcon() {
        return WarningKt.getWarning(Icons.Filled.INSTANCE);
    }

    /** The refresh icon: Filled.Refresh. */
    public static ImageVector refreshIcon() {
        return RefreshKt.getRefresh(Icons.Filled.INSTANCE);
    }
}
