/*
 * Applies a language choice to the whole app through AppCompatDelegate, run as a no-argument
 * callback that returns Unit.
 */
package actions;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The language choices: kind 6 follows the system, 7 English, any other kind Hindi. */
public final class ClickAction implements Function0 {
    public final int kind;

    public ClickAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // An empty locale list clears the app's own language setting, so the app falls back to the
        // system language. A language tag list sets English or Hindi instead.
        AppCompatDelegate.setApplicationLocales(kind == 6 ? LocaleListCompat.getEmptyLocaleList()
                : LocaleListCompat.forLanguageTags(kind == 7 ? "en" : "hi"));
        return Unit.INSTANCE;
    }
}
