/*
 * A zero-argument supplier over one MainActivity. Its kind picks whether invoke returns the
 * activity's view-model factory, its view-model store or its creation extras. The value is read
 * from the activity again on each call.
 */
package app.store;

import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import tech.briretra.store.MainActivity;

public final class MainActivityProvider extends Lambda implements Function0 {
    public final int kind;
    public final MainActivity activity;

    public MainActivityProvider(MainActivity mainActivity, int kind) {
        // Arity 0 matches Function0.
        super(0);
        this.kind = kind;
        this.activity = mainActivity;
    }

    /**
     * Kind 0 reads activity.getDefaultViewModelProviderFactory and kind 1 calls getViewModelStore(). Any other number calls getDefaultViewModelCreationExtras().
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return (ViewModelProvider.Factory) this.activity.getDefaultViewModelProviderFactory();
            case 1:
                return this.activity.getViewModelStore();
            default:
                return this.activity.getDefaultViewModelCreationExtras();
        }
    }
}
