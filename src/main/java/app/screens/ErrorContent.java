/*
 * Composes the catalogue error message inside a box and hands it a retry callback. The callback is
 * remembered in the composer, so it survives recompositions.
 */
package app.screens;

import app.ui.compose.Composables;
import androidx.compose.runtime.Composer;

import app.store.InstallViewModel;
import components.Widgets;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/** The centred error when no catalogue could be loaded; retry loads it again. */
public final class ErrorContent implements Function3 {
    public final int kind;
    public final InstallViewModel viewModel;

    public ErrorContent(int kind, InstallViewModel viewModel) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object boxScope, Object arg2, Object arg3) {
        Composer composer = (Composer) arg2;
        int flags = ((Number) arg3).intValue();
        if ((flags & 0x11) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            composer.startReplaceGroup(5004770);
            // The remembered retry is rebuilt only when viewModel is a different instance or
            // nothing has been stored yet (EmptyValue). Otherwise ErrorMessage keeps receiving the
            // same callback object.
            boolean invalid = composer.changedInstance(viewModel);
            Object retry = composer.rememberedValue();
            if (invalid || retry == Composables.EmptyValue) {
                InstallViewModel model = viewModel;
                // The view model is copied to a local so the lambda captures it directly. Each
                // call of retry runs loadCatalogue again.
                retry = (Function0) () -> {
                    model.loadCatalogue();
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(retry);
            }
            // This closes the group opened with startReplaceGroup, which keeps the remembered slot
            // at a stable position among its neighbours.
            composer.endReplaceGroup();
            Widgets.ErrorMessage((Function0) retry, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
