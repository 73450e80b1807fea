/*
 * Builds the PendingIntent that brings MainActivity forward, optionally with a tab name in the
 * OPEN_TAB extra.
 */
package launch;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import tech.briretra.store.MainActivity;

public final class LaunchIntents {
    // Opens MainActivity, on the given tab when there is one.
    public static PendingIntent createLaunchIntent(Context context, String tab) {
        Intent intent = new Intent(context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (tab != null) {
            intent.putExtra("tech.briretra.store.OPEN_TAB", tab);
        }
        // The request code is the tab name's hash, or 0 without a tab. Each tab therefore keeps
        // its own PendingIntent, and FLAG_UPDATE_CURRENT refreshes only that one.
        return PendingIntent.getActivity(context, tab == null ? 0 : tab.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
