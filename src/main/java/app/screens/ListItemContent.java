package app.screens;

import app.ui.compose.Composables;
import app.store.AppInfo;
import app.store.AppStatus;
import app.store.InstallViewModel;
import app.ui.compose.ComposeHelpers;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

// One app row of the list, with its click action remembered per item.
public final class ListItemContent implements Function3 {
    /**
     * state holds the map passed to the row as is; map is the item-id-to-status map.
     */
    public final InstallViewModel viewModel;
    public final AppInfo item;
    public final boolean showHeader;
    public final Function1 content;
    public final State state;
    public final State map;

    public ListItemContent(InstallViewModel viewModel, AppInfo item, boolean showHeader, Function1 content,
                    State state, State map) {
        this.viewModel = viewModel; this.item = item; this.showHeader = showHeader;
        this.content = content; this.state = state; this.map = map;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3) {
        // arg1 is never read; only the composer and flags are used.
        Composer composer = (Composer) arg2;
        int flags = ((Number) arg3).intValue();
        if (((flags & 0x11) == 16) && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Map sts = (Map) state.getValue();
            Map itm = (Map) map.getValue();
            AppInfo item2 = item;
            // The status is looked up by item id and may be null when the map has no entry.
            AppStatus status = (AppStatus) itm.get(item2.id);
            composer.startReplaceGroup(-1633490746);
            Function1 content2 = content;
            // The click action is rebuilt only when the content callback or the item instance
            // changes; | makes both changed() calls run.
            boolean invalid2 = composer.changed(content2) | composer.changedInstance(item2);
            Object nextSlot = composer.rememberedValue();
            if (invalid2 || nextSlot == Composables.EmptyValue) {
                nextSlot = new AppItemAction(content2, item2, 1);
                composer.updateRememberedValue(nextSlot);
            }
            Function0 theArg = (Function0) nextSlot;
            composer.endReplaceGroup();
            // The row gets the remembered action, so its identity stays stable across
            // recompositions while content and item are unchanged.
            ComposeHelpers.AppListItem(viewModel, item2, sts, status, showHeader, theArg, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
