/*
 * Ends a search by writing to two shared states in one callback.
 */
package app.screens;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Closes the search: the flag goes off and the query is emptied. */
public final class SearchAction implements Function0 {
    public final MutableState searching;
    public final MutableState query;
    public final int kind;

    public SearchAction(MutableState searching, MutableState query, int kind) {
        this.searching = searching;
        this.query = query;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // The query is emptied as well as the flag cleared, so reopening the search starts with an
        // empty field rather than the last text.
        searching.setValue(Boolean.FALSE);
        query.setValue("");
        return Unit.INSTANCE;
    }
}
