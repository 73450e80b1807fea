/*
 * Opens the search by setting the shared searching flag to true; SearchAction later turns the same
 * flag off.
 */
package app.screens;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Opens the search field in the top bar. */
public final class SearchToggle implements Function0 {
    public final MutableState searching;
    public final int kind;

    public SearchToggle(MutableState searching, int kind) {
        this.searching = searching;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Only the flag changes here. The query keeps whatever it held, and closing through
        // SearchAction is what empties it.
        searching.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
