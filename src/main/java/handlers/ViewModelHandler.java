package handlers;

import app.store.InstallViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The role setting's change handler: the view model saves and publishes the role. */
public final class ViewModelHandler implements Function1 {
    public final int kind;
    public final InstallViewModel viewModel;

    public ViewModelHandler(int kind, InstallViewModel viewModel) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object role) {
        viewModel.setRole((String) role);
        return Unit.INSTANCE;
    }
}
