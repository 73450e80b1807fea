/*
 * Composable content for MainActivity, written as a two-argument lambda that takes the Composer
 * and the change flags. Any kind other than 0 wraps a kind-0 lambda in AppTheme. Kind 0 reads the
 * view model and openTab, remembers three MainActivityCallback instances and passes them to
 * ComposeHelpers.AppScreen. Both branches skip their body when Compose reports that nothing
 * changed.
 */
package app.store;

import app.ui.compose.Composables;
import androidx.compose.runtime.Composer;
import app.ui.lambda.ComposableLambdas;

import app.screens.AppTheme;
import app.ui.compose.ComposeHelpers;

import tech.briretra.store.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MainContentLambda implements Function2 {
    public final int kind;
    public final MainActivity activity;

    public MainContentLambda(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        MainActivity mainActivity = this.activity;
        switch (kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                // When the low two bits of the flags equal 2 and composer.getSkipping() is true, the body is
                // skipped through composer.skipToGroupEnd().
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // Both values are read again each time the body runs; neither is remembered.
                    InstallViewModel installViewModel = (InstallViewModel) mainActivity.viewModel.getValue();
                    String openTab = (String) mainActivity.openTab.getValue();
                    // Each of the three groups uses the same key and remembers one callback.
                    // Compose matches remembered slots by position, so the groups must keep this
                    // order and none may become conditional. A callback is rebuilt only when the
                    // activity instance has changed, or when its slot still holds
                    // Composables.EmptyValue, meaning nothing has been stored yet.
                    composer.startReplaceGroup(5004770);
                    boolean clearChanged = composer.changedInstance(mainActivity);
                    Object clearRemembered = composer.rememberedValue();
                    Object empty = Composables.EmptyValue;
                    if (clearChanged || clearRemembered == empty) {
                        clearRemembered = new MainActivityCallback(mainActivity, 0);
                        composer.updateRememberedValue(clearRemembered);
                    }
                    Function0 clearTab = (Function0) clearRemembered;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(5004770);
                    boolean askChanged = composer.changedInstance(mainActivity);
                    Object askRemembered = composer.rememberedValue();
                    if (askChanged || askRemembered == empty) {
                        askRemembered = new MainActivityCallback(mainActivity, 1);
                        composer.updateRememberedValue(askRemembered);
                    }
                    Function0 askNotifications = (Function0) askRemembered;
                    composer.endReplaceGroup();
                    // The third group remembers the kind-2 callback, which opens the
                    // install-sources settings.
                    composer.startReplaceGroup(5004770);
                    boolean settingsChanged = composer.changedInstance(mainActivity);
                    Object settingsRemembered = composer.rememberedValue();
                    Function0 openInstallSettings;
                    if (settingsChanged || settingsRemembered == empty) {
                        openInstallSettings = new MainActivityCallback(mainActivity, 2);
                        composer.updateRememberedValue(openInstallSettings);
                    } else {
                        openInstallSettings = (Function0) settingsRemembered;
                    }
                    composer.endReplaceGroup();
                    // Passes a change mask of 0, so AppScreen is given no stability information
                    // about its arguments.
                    ComposeHelpers.AppScreen(installViewModel, openTab, clearTab, askNotifications, openInstallSettings, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            default:
                Composer themeComposer = (Composer) composerArg;
                // Uses the same skip rule as kind 0. The value 6 is the change mask handed to
                // AppTheme.apply.
                if ((((Number) changedArg).intValue() & 3) != 2 || !themeComposer.getSkipping()) {
                    // The kind-0 lambda is created on every pass and handed to ComposableLambdas.composableLambda with a
                    // fixed key.
                    AppTheme.apply(ComposableLambdas.composableLambda(-789235048, new MainContentLambda(mainActivity, 0), themeComposer), themeComposer, 6);
                } else {
                    themeComposer.skipToGroupEnd();
                }
                return unit;
        }
    }
}
