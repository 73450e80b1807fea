/*
 * Renders the top bar title. While the searching state is true, a full-width text field edits the
 * query state; otherwise a title string resource is drawn in the title font weight. The two
 * branches use separate replace groups, so switching the flag replaces one branch with the other
 * instead of reusing slots.
 */
package app.screens;

import app.ui.compose.Composables;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import app.ui.input.KeyboardConfig;
import app.ui.material.Text;
import app.ui.material.TextFields;
import app.ui.res.StringResources;
import app.ui.text.FontWeights;

import app.ui.layout.Fills;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Top bar title: a search field while the flag is set, otherwise a title text.
public final class SearchFieldContent implements Function2 {
    /**
     * searching receives the searching flag from AppContentLambda kind 1; true shows the search
     * field.
     */
    public final MutableState query;
    public final MutableState searching;

    public SearchFieldContent(MutableState query, MutableState searching) {
        this.query = query; this.searching = searching;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        int flags = ((Number) arg2).intValue();
        if (((flags & 3) == 2) && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else if (((Boolean) searching.getValue()).booleanValue()) {
            composer.startReplaceGroup(1292999563);
            MutableState queryState = query;
            // The field shows the current query value; reading the state here makes the field
            // recompose when the query changes.
            String text = (String) queryState.getValue();
            KeyboardConfig keyboardOptions = new KeyboardConfig(119);
            Modifier fillMaxWidth = Fills.MAX_WIDTH;
            composer.startReplaceGroup(5004770);
            // The change handler is keyed on the query state object, so one SearchQueryChange
            // instance is reused while the same state is passed in and is rebuilt only for a
            // different state.
            boolean changed = composer.changed(queryState);
            Object nextSlot = composer.rememberedValue();
            Function1 onQueryChange;
            if (changed || nextSlot == Composables.EmptyValue) {
                nextSlot = new SearchQueryChange(queryState, 3);
                composer.updateRememberedValue(nextSlot);
            }
            onQueryChange = (Function1) nextSlot;
            composer.endReplaceGroup();
            // The field fills the available width, and its label is a shared composable singleton,
            // so no label lambda is created per recomposition.
            TextFields.textField(text, onQueryChange, fillMaxWidth, false, null, ComposableSingletons.searchFieldLabel,
                    null, keyboardOptions, null, true, 0, 0, null, null, composer, 12583296);
            composer.endReplaceGroup();
        } else {
            composer.startReplaceGroup(1293479195);
            String title = StringResources.stringResource(2131623970, composer);
            Text.text(title, null, 0L, 0L, FontWeights.TITLE, 0L, null, 0L, 0, false, 0, 0, null, composer, 196608, 0, 131038);
            composer.endReplaceGroup();
        }
        return Unit.INSTANCE;
    }
}
