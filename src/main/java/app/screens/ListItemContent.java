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
     * installed holds the map passed to the row as is; states is the item-id-to-status map.
     */
    public final InstallViewModel viewModel;
    public final AppInfo item;
    public final boolean showCategory;
    public final Function1 onOpen;
    public final State installed;
    public final State states;

    public ListItemContent(InstallViewModel viewModel, AppInfo item, boolean showCategory, Function1 onOpen,
                    State installed, State states) {
        this.viewModel = viewModel; this.item = item; this.showCategory = showCategory;
        this.onOpen = onOpen; this.installed = installed; this.states = states;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3) {
        // arg1 is never read; only the composer and flags are used.
        Composer composer = (Composer) arg2;
        int flags = ((Number) arg3).intValue();
        if (((flags & 0x11) == 16) && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Map installedApps = (Map) installed.getValue();
            Map statusMap = (Map) states.getValue();
            AppInfo app = item;
            // The status is looked up by item id and may be null when the map has no entry.
            AppStatus status = (AppStatus) statusMap.get(app.id);
            composer.startReplaceGroup(-1633490746);
            Function1 openApp = onOpen;
            // The click action is rebuilt only when the onOpen callback or the item instance
            // changes; | makes both changed() calls run.
            boolean invalid = composer.changed(openApp) | composer.changedInstance(app);
            Object nextSlot = composer.rememberedValue();
            if (invalid || nextSlot == Composables.EmptyValue) {
                nextSlot = new AppItemAction(openApp, app, 1);
                composer.updateRememberedValue(nextSlot);
            }
            Function0 onClick = (Function0) nextSlot;
            composer.endReplaceGroup();
            // The row gets the remembered action, so its identity stays stable across
            // recompositions while onOpen and item are unchanged.
            ComposeHelpers.AppListItem(viewModel, app, installedApps, status, showCategory, onClick, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
