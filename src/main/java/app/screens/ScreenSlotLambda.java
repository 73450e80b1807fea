package app.screens;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.AccountCircleKt;
import androidx.compose.material.icons.filled.CheckCircleKt;
import androidx.compose.material.icons.filled.RefreshKt;
import androidx.compose.material.icons.filled.SettingsKt;
import androidx.compose.material.icons.filled.WarningKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.R;
import app.ui.material.CircularProgressIndicator;
import app.ui.material.Icon;
import app.ui.material.Text;
import app.ui.res.StringResources;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Each shared instance carries only its id, which selects one case in e; the instance holds no
 * other state.
 */
public final class ScreenSlotLambda implements Function2 {
    public static final ScreenSlotLambda screenSlot0 = new ScreenSlotLambda(0);
    public static final ScreenSlotLambda screenSlot1 = new ScreenSlotLambda(1);
    public static final ScreenSlotLambda screenSlot2 = new ScreenSlotLambda(2);
    public static final ScreenSlotLambda screenSlot3 = new ScreenSlotLambda(3);
    public static final ScreenSlotLambda screenSlot4 = new ScreenSlotLambda(4);
    public static final ScreenSlotLambda screenSlot5 = new ScreenSlotLambda(5);
    public static final ScreenSlotLambda screenSlot6 = new ScreenSlotLambda(6);
    public static final ScreenSlotLambda screenSlot7 = new ScreenSlotLambda(7);
    public static final ScreenSlotLambda screenSlot8 = new ScreenSlotLambda(8);
    public static final ScreenSlotLambda screenSlot9 = new ScreenSlotLambda(9);
    public static final ScreenSlotLambda screenSlot10 = new ScreenSlotLambda(10);
    public static final ScreenSlotLambda screenSlot11 = new ScreenSlotLambda(11);
    public final int id;

    /**
     * The constructor is public, so ids outside 0 to 11 can be created; all of them fall to the
     * default case.
     */
    public ScreenSlotLambda(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        // Each case skips its content when the composer reports nothing to recompose.
        switch (id) {
            case 0: {
                Composer composer = (Composer) obj;
                // Only the two lowest bits decide skipping. For example, 6 & 3 is 2, so a value of
                // 6 can skip, while 7 & 3 is 3 and always draws.
                int intValue = ((Number) obj2).intValue() & 3;
                if (intValue != 2 || !composer.getSkipping()) {
                    // The Settings icon is material-icons-core's Filled.Settings, built once and cached there.
                    ImageVector settingsIcon = SettingsKt.getSettings(Icons.Filled.INSTANCE);
                    Icon.icon(settingsIcon, StringResources.stringResource(R.string.content_desc_settings, composer), null, 0L, composer, 0, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue() & 3;
                if (intValue != 2 || !composer.getSkipping()) {
                    Text.text(StringResources.stringResource(R.string.empty_state_message, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue() & 3;
                if (intValue != 2 || !composer.getSkipping()) {
                    // This case shows the settings description string as visible text rather than
                    // as an icon description.
                    Text.text(StringResources.stringResource(R.string.content_desc_settings, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                Composer composer2 = (Composer) obj;
                int intValue6 = ((Number) obj2).intValue() & 3;
                if (intValue6 != 2 || !composer2.getSkipping()) {
                    // Cases 3 and 7 produce the same content, and a change to one does not reach
                    // the other.
                    Icon.icon(AccountCircleKt.getAccountCircle(Icons.Filled.INSTANCE), StringResources.stringResource(R.string.content_desc_account, composer2), null, 0L, composer2, 0, 12);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            }
            case 4: {
                Composer composer3 = (Composer) obj;
                int intValue7 = ((Number) obj2).intValue() & 3;
                if (intValue7 != 2 || !composer3.getSkipping()) {
                    // Unlike the other icon cases, this one passes no description and passes 48
                    // rather than 0 in that argument position.
                    Icon.icon(CheckCircleKt.getCheckCircle(Icons.Filled.INSTANCE), null, null, 0L, composer3, 48, 12);
                } else {
                    composer3.skipToGroupEnd();
                }
                return unit;
            }
            case 5: {
                Composer composer4 = (Composer) obj;
                int intValue8 = ((Number) obj2).intValue() & 3;
                if (intValue8 != 2 || !composer4.getSkipping()) {
                    Icon.icon(WarningKt.getWarning(Icons.Filled.INSTANCE), StringResources.stringResource(R.string.content_desc_download_retry, composer4), null, 0L, composer4, 0, 12);
                } else {
                    composer4.skipToGroupEnd();
                }
                return unit;
            }
            case 6: {
                Composer composer5 = (Composer) obj;
                int intValue9 = ((Number) obj2).intValue() & 3;
                if (intValue9 != 2 || !composer5.getSkipping()) {
                    Text.text(StringResources.stringResource(R.string.retry_button, composer5), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer5, 0, 0, 131070);
                } else {
                    composer5.skipToGroupEnd();
                }
                return unit;
            }
            case 7: {
                Composer composer6 = (Composer) obj;
                int intValue10 = ((Number) obj2).intValue() & 3;
                if (intValue10 != 2 || !composer6.getSkipping()) {
                    Icon.icon(AccountCircleKt.getAccountCircle(Icons.Filled.INSTANCE), StringResources.stringResource(R.string.content_desc_account, composer6), null, 0L, composer6, 0, 12);
                } else {
                    composer6.skipToGroupEnd();
                }
                return unit;
            }
            case 8: {
                Composer composer7 = (Composer) obj;
                int intValue11 = ((Number) obj2).intValue() & 3;
                if (intValue11 != 2 || !composer7.getSkipping()) {
                    Text.text(StringResources.stringResource(R.string.loading_text, composer7), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer7, 0, 0, 131070);
                } else {
                    composer7.skipToGroupEnd();
                }
                return unit;
            }
            case 9: {
                Composer composer8 = (Composer) obj;
                int intValue12 = ((Number) obj2).intValue() & 3;
                if (intValue12 != 2 || !composer8.getSkipping()) {
                    Icon.icon(RefreshKt.getRefresh(Icons.Filled.INSTANCE), StringResources.stringResource(R.string.content_desc_refresh, composer8), null, 0L, composer8, 0, 12);
                } else {
                    composer8.skipToGroupEnd();
                }
                return unit;
            }
            case 10: {
                Composer composer9 = (Composer) obj;
                int intValue13 = ((Number) obj2).intValue() & 3;
                if (intValue13 != 2 || !composer9.getSkipping()) {
                    CircularProgressIndicator.indicator(null, 0L, 0.0f, 0L, 0, composer9, 0, 31);
                } else {
                    composer9.skipToGroupEnd();
                }
                return unit;
            }
            // This case handles id 11 and any id outside 0 to 10.
            default: {
                Composer composer10 = (Composer) obj;
                int intValue14 = ((Number) obj2).intValue() & 3;
                if (intValue14 != 2 || !composer10.getSkipping()) {
                    Text.text(StringResources.stringResource(R.string.status_message, composer10), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer10, 0, 0, 131070);
                } else {
                    composer10.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
