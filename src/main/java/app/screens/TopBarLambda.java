/*
 * Supplies two composable bodies chosen by kind. Kind 0 shows a titled description section whose
 * content is an AppContentLambda of kind 0, built from first (AndroidFile), second (InstalledApp)
 * and third (Locale). Any other kind renders top bar action buttons: a close-search or open-search
 * button depending on the searching state, then, in every case, a button that calls the Function0
 * in third.
 */
package app.screens;

import app.ui.compose.Composables;
import app.store.AndroidFile;
import app.store.InstalledApp;
import app.ui.compose.ComposeHelpers;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import app.ui.lambda.ComposableLambdas;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import app.ui.material.IconButton;
import app.ui.res.StringResources;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Compose lambda content.
 * kind 0 = app details section item
 * other kinds = top app bar actions
 */
public final class TopBarLambda implements Function3 {
    public final int kind;
    /**
     * For other kinds, first is the searching state, second the query state and third the last
     * button's action; the kind 0 roles are given in the call below.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * As in AppContentLambda, kind comes last in the arguments although it is stored first.
     */
    public TopBarLambda(Object first, Object second, Object third, int kind) {
        this.kind = kind; this.first = first; this.second = second; this.third = third;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Object invoke(Object arg1, Object arg2, Object arg3) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) arg2;
                int flags = ((Number) arg3).intValue();
                if ((flags & 0x11) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    String title = StringResources.stringResource(2131624028, composer);
                    Function2 description = ComposableLambdas.composableLambda(
                            -900841834, new AppContentLambda((AndroidFile) first, (InstalledApp) second, (Locale) third, 0), composer);
                    ComposeHelpers.DescriptionText(title, description, composer, 48);
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) arg2;
                int flags = ((Number) arg3).intValue();
                MutableState query = (MutableState) second;
                MutableState searching = (MutableState) first;
                if ((flags & 0x11) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    boolean isSearch = ((Boolean) searching.getValue()).booleanValue();
                    Object empty = Composables.EmptyValue;
                    // The outer groups differ per branch, so toggling search swaps the button
                    // instead of reusing its slots.
                    if (isSearch) {
                        composer.startReplaceGroup(64768498);
                        composer.startReplaceGroup(-1633490746);
                        // The | operator evaluates both changed calls, so each records its slot;
                        // the close action is rebuilt when either state object changes.
                        boolean invalid = composer.changed(searching) | composer.changed(query);
                        Object remembered = composer.rememberedValue();
                        Function0 clearAction;
                        if (invalid || remembered == empty) {
                            remembered = new SearchAction(searching, query, 1);
                            composer.updateRememberedValue(remembered);
                        }
                        clearAction = (Function0) remembered;
                        composer.endReplaceGroup();
                        IconButton.button(clearAction, null, false, null, ComposableSingletons.closeSearchIcon, composer, 196608);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(65018916);
                        composer.startReplaceGroup(5004770);
                        // The open action depends only on the searching state, so only that state
                        // is checked.
                        boolean invalid = composer.changed(searching);
                        Object remembered = composer.rememberedValue();
                        Function0 openSearch;
                        if (invalid || remembered == empty) {
                            remembered = new SearchToggle(searching, 5);
                            composer.updateRememberedValue(remembered);
                        }
                        openSearch = (Function0) remembered;
                        composer.endReplaceGroup();
                        IconButton.button(openSearch, null, false, null, ComposableSingletons.openSearchIcon, composer, 196608);
                        composer.endReplaceGroup();
                    }
                    // This last button is drawn whether or not search is active, after the search
                    // button.
                    IconButton.button((Function0) third, null, false, null, ComposableSingletons.actionIcon, composer, 196608);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
