package app.screens;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** A filter chip's click: kind 3 picks For you, 4 All, any other kind Updates. */
public final class FilterAction implements Function0 {
    public final Function1 onFilterSelected;
    public final int kind;

    public FilterAction(Function1 onFilterSelected, int kind) {
        this.onFilterSelected = onFilterSelected;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        onFilterSelected.invoke(kind == 3 ? FeedFilter.FOR_YOU : kind == 4 ? FeedFilter.ALL : FeedFilter.UPDATES);
        return Unit.INSTANCE;
    }
}
