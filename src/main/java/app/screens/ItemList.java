/*
 * Composes the label of the Updates filter chip: the localized word first, then a count badge
 * built from the same items list.
 */
package app.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ui.material.Text;
import app.ui.res.StringResources;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The Updates chip's label: the word, then the count badge (BadgeContent) while there are updates. */
public final class ItemList implements Function2 {
    public final int kind;
    public final List items;

    public ItemList(int kind, List items) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        int flags = ((Number) arg2).intValue();
        // When the low flag bits report no change and the composer may skip, nothing is redrawn.
        if ((flags & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Text.text(StringResources.stringResource(tech.briretra.store.R.string.filter_updates, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
            // The badge sits in its own replaceable group, so it can appear or disappear as items
            // empties or fills without shifting the slots around it.
            composer.startReplaceGroup(-1081220112);
            // An empty list shows the word alone. Any item at all adds the badge, which receives
            // the whole list.
            if (!items.isEmpty()) {
                // The badge lambda is remembered under a fixed key and invoked at once with this
                // composer.
                ComposableLambdaKt.rememberComposableLambda(1964267087, true, new BadgeContent(1, items), composer, 54).invoke(null, composer, Integer.valueOf(6));
            }
            composer.endReplaceGroup();
        }
        return Unit.INSTANCE;
    }
}
