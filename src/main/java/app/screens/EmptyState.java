/*
 * Composes the no-results message inside a lazy list item. It reads the current search text from
 * the shared query state each time it composes.
 */
package app.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import components.Widgets;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** A list item: no app matches the search query held by query. */
public final class EmptyState implements Function3 {
    public final int kind;
    public final MutableState query;

    public EmptyState(int kind, MutableState query) {
        this.kind = kind;
        this.query = query;
    }

    @Override
    public final Object invoke(Object itemScope, Object arg2, Object arg3) {
        Composer composer = (Composer) arg2;
        int flags = ((Number) arg3).intValue();
        // When the flags show no changed input and the composer may skip, the group is skipped and
        // the last message stays on screen. Otherwise the message is drawn again.
        if ((flags & 0x11) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Reading query.getValue() during composition makes this item recompose whenever the
            // query state changes.
            Widgets.EmptyMessage((String) query.getValue(), composer, 0);
        }
        return Unit.INSTANCE;
    }
}
