/*
 * Composes the Updates header item with an update-all callback. The same InstallAction is reused
 * across recompositions until the view model or the update list changes.
 */
package app.screens;

import app.ui.compose.Composables;
import androidx.compose.runtime.Composer;

import app.store.InstallViewModel;
import components.Widgets;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/** A list item: the Updates header, whose "update all" installs every listed update (InstallAction kind 0). */
public final class HeaderContent implements Function3 {
    public final int kind;
    public final List updates;
    public final InstallViewModel viewModel;

    public HeaderContent(int kind, List updates, InstallViewModel viewModel) {
        this.kind = kind;
        this.updates = updates;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object itemScope, Object arg2, Object arg3) {
        Composer composer = (Composer) arg2;
        int flags = ((Number) arg3).intValue();
        if ((flags & 0x11) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            composer.startReplaceGroup(-1746271574);
            // The non-short-circuit | makes both changedInstance calls run every time, so each
            // call compares and records its own input in the composer.
            boolean invalid = composer.changedInstance(viewModel) | composer.changedInstance(updates);
            Object updateAll = composer.rememberedValue();
            if (invalid || updateAll == Composables.EmptyValue) {
                // A new list or view model builds a fresh InstallAction of kind 0 holding them, so
                // update all always acts on the updates now listed.
                updateAll = new InstallAction(0, viewModel, updates);
                composer.updateRememberedValue(updateAll);
            }
            composer.endReplaceGroup();
            Widgets.UpdatesHeader(updates, (Function0) updateAll, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
