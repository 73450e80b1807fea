package app.store;

import androidx.lifecycle.S_2;

import tech.briretra.store.MainActivity;

public final class MainActivityProvider extends y2.k implements x2.a_2 {
    public final int kind;
    public final MainActivity activity;

    public MainActivityProvider(MainActivity mainActivity, int i) {
        super(0);
        this.kind = i;
        this.activity = mainActivity;
    }

    /**
     * Kind 0 reads activity.u and kind 1 calls d(). Any other number calls h().
     */
    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                return (S_2) this.activity.u.getValue();
            case 1:
                return this.activity.d();
            default:
                return this.activity.h();
        }
    }
}
