package app.store;

import S.Q_2;

import app.screens.AppTheme;
import app.ui.compose.ComposeHelpers;

import tech.briretra.store.MainActivity;

public final class MainContentLambda implements x2.e_2 {
    public final int kind;
    public final MainActivity activity;

    public MainContentLambda(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    /**
     * Kind 0 renders the main screen. Any other kind wraps a kind-0 lambda in AppTheme.
     */
    @Override
    public final Object e(Object obj, Object obj2) {
        int kind = this.kind;
        k2.o_2 unit = k2.o_2.a;
        MainActivity mainActivity = this.activity;
        switch (kind) {
            case 0:
                S.o_2 composer = (S.o_2) obj;
                // When the low two bits of the flags equal 2 and composer.x() is true, the body is
                // skipped through composer.N().
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.x()) {
                    InstallViewModel installViewModel = (InstallViewModel) mainActivity.viewModel.getValue();
                    String str = (String) mainActivity.openTab.getValue();
                    composer.S(5004770);
                    boolean changed = composer.i(mainActivity);
                    Object rememberedValue = composer.H();
                    Q_2 empty = S.k.a;
                    // Each of the three callbacks is rebuilt only when changed is true or nothing
                    // is stored yet. Otherwise the stored object is reused, so recompositions pass
                    // AppScreen the same instances.
                    if (changed || rememberedValue == empty) {
                        rememberedValue = new MainActivityCallback(mainActivity, 0);
                        composer.c0(rememberedValue);
                    }
                    x2.a_2 clearTab = (x2.a_2) rememberedValue;
                    composer.p(false);
                    composer.S(5004770);
                    boolean changed2 = composer.i(mainActivity);
                    Object rememberedValue2 = composer.H();
                    if (changed2 || rememberedValue2 == empty) {
                        rememberedValue2 = new MainActivityCallback(mainActivity, 1);
                        composer.c0(rememberedValue2);
                    }
                    x2.a_2 askNotifications = (x2.a_2) rememberedValue2;
                    composer.p(false);
                    composer.S(5004770);
                    boolean changed3 = composer.i(mainActivity);
                    Object rememberedValue3 = composer.H();
                    x2.a_2 openInstallSettings;
                    if (changed3 || rememberedValue3 == empty) {
                        openInstallSettings = new MainActivityCallback(mainActivity, 2);
                        composer.c0(openInstallSettings);
                    } else {
                        openInstallSettings = (x2.a_2) rememberedValue3;
                    }
                    composer.p(false);
                    ComposeHelpers.AppScreen(installViewModel, str, clearTab, askNotifications, openInstallSettings, composer, 0);
                } else {
                    composer.N();
                }
                return unit;
            default:
                S.o_2 composer2 = (S.o_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer2.x()) {
                    // The kind-0 lambda is created on every pass and handed to a0.j_2.d with a
                    // fixed key.
                    AppTheme.apply(a0.j_2.d(-789235048, new MainContentLambda(mainActivity, 0), composer2), composer2, 6);
                } else {
                    composer2.N();
                }
                return unit;
        }
    }
}
