package app.screens;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The search field's change handler: stores the typed text as the query. */
public final class SearchQueryChange implements Function1 {
    public final MutableState query;
    public final int kind;

    public SearchQueryChange(MutableState query, int kind) {
        this.query = query;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object text) {
        query.setValue((String) text);
        return Unit.INSTANCE;
    }
}
