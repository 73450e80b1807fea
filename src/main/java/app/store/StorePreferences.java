package app.store;

import android.content.Context;
import android.content.SharedPreferences;

// The store's preferences ("store"): role, askedNotifications, wifiOnlyBig, autoUpdate,
// notifyUpdates.
public final class StorePreferences {
    public final SharedPreferences sharedPreferences;

    public StorePreferences(Context context) {
        this.sharedPreferences = context.getSharedPreferences("store", 0);
    }
}
