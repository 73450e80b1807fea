/*
 * Fills the details LazyColumn with keyed items: a head with the actions, an expandable
 * description, and an About section for apps that have an android file. Each item's content is a
 * composable lambda that captures the constructor's fields. The list therefore shows the values
 * held when this builder ran, and a rebuild with new values is needed to change them.
 */
package app.screens;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.store.AndroidFile;
import app.store.AppInfo;
import app.store.AppStatus;
import app.store.InstallState;
import app.store.InstallViewModel;
import app.store.InstalledApp;
import components.Widgets;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * The details list that PaddedItemContent hands to its LazyColumn: the head with the action the
 * status allows (and the web page), the description, and the About rows (TopBarLambda kind 0)
 * when the app has an android file.
 */
public final class ListItemContentLambda implements Function1 {
    public final AppInfo item;
    public final AndroidFile file;
    public final InstallViewModel viewModel;
    public final InstallState state;
    public final AppStatus status;
    public final InstalledApp installed;
    public final boolean expanded;
    public final MutableState selected;
    public final Function1 onClick;
    public final Locale locale;

    public ListItemContentLambda(AppInfo item, AndroidFile file, InstallViewModel viewModel, InstallState state, AppStatus status,
            InstalledApp installed, boolean expanded, MutableState selected, Function1 onClick, Locale locale) {
        this.item = item; this.file = file; this.viewModel = viewModel; this.state = state; this.status = status;
        this.installed = installed; this.expanded = expanded; this.selected = selected; this.onClick = onClick; this.locale = locale;
    }

    @Override
    public final Object invoke(Object arg1) {
        LazyListScope listScope = (LazyListScope) arg1;
        // The fixed keys "head", "description" and "about" let the lazy list match each item to
        // its earlier state when the list is rebuilt.
        listScope.item("head", null, (Function3) ComposableLambdaKt.composableLambdaInstance(-1204558416, true, (Function3) (scope, c, changed) -> {
            // DetailsActions gets the view model, the app, its install state, its status and
            // onClick together, so the head works from one consistent set of values.
            Widgets.DetailsActions(viewModel, item, state, status, onClick, (Composer) c, 0);
            return Unit.INSTANCE;
        }));
        // The description opens and closes through selected, so expanded is its current value.
        Function0 toggle = () -> {
            // The written value is the inverse of the captured expanded. For example, a false
            // snapshot writes true, and a second tap before this builder is recreated writes true
            // again.
            selected.setValue(Boolean.valueOf(!expanded));
            return Unit.INSTANCE;
        };
        listScope.item("description", null, (Function3) ComposableLambdaKt.composableLambdaInstance(1730541870, true, (Function3) (scope, c, changed) -> {
            Widgets.DetailsDescription(item, expanded, toggle, (Composer) c, 0);
            return Unit.INSTANCE;
        }));
        // A null file leaves out the about item entirely, so the list then holds only the head and
        // the description.
        if (file != null) {
            // The About item is the only user of installed and locale, which travel with the file
            // into TopBarLambda.
            listScope.item("about", null, (Function3) ComposableLambdaKt.composableLambdaInstance(-1950170113, true, new TopBarLambda(file, installed, locale, 0)));
        }
        return Unit.INSTANCE;
    }
}
