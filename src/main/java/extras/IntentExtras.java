package extras;

import android.content.Intent;

public final class IntentExtras {
    // The installer's confirmation intent (API 33+ typed getter).
    public static Object getIntentExtra(Intent intent) {
        return intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    }
}
