/*
 * Supplies twelve small composable bodies through one Function2 class. Each shared instance holds
 * an id, and invoke switches on it to draw an icon, a text from a string resource, or a circular
 * progress indicator. Every case has the same shape: it reads the low two bits of the changed
 * flags and skips the group when they equal 2 and the composer is skipping. Only the Settings icon
 * is built here, from path commands, and it is kept in CachedIcons.settings, the one piece of
 * state reused across calls; the other icons come from UiUtils.
 */
package app.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;

import tech.briretra.store.R;
import app.ui.graphics.Colors;
import app.ui.graphics.ImageVectorBuilder;
import app.ui.graphics.SolidColorBrush;
import app.ui.material.CircularProgressIndicator;
import app.ui.material.Icon;
import app.ui.material.Text;
import app.ui.res.StringResources;
import app.ui.util.UiUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Each shared instance carries only its id, which selects one case in invoke; the instance holds no
 * other state.
 */
public final class ScreenSlotLambda implements Function2 {
    /**
     * The twelve constants cover ids 0 to 11 in order; being static final, each is created once,
     * when the class loads.
     */
    public static final ScreenSlotLambda settingsIcon = new ScreenSlotLambda(0);
    public static final ScreenSlotLambda emptyStateText = new ScreenSlotLambda(1);
    public static final ScreenSlotLambda settingsText = new ScreenSlotLambda(2);
    public static final ScreenSlotLambda accountIcon = new ScreenSlotLambda(3);
    public static final ScreenSlotLambda installedIcon = new ScreenSlotLambda(4);
    public static final ScreenSlotLambda downloadRetryIcon = new ScreenSlotLambda(5);
    public static final ScreenSlotLambda retryText = new ScreenSlotLambda(6);
    /**
     * Renders exactly what accountIcon (id 3) renders: the account icon with the account content
     * description.
     */
    public static final ScreenSlotLambda accountIconCopy = new ScreenSlotLambda(7);
    public static final ScreenSlotLambda loadingText = new ScreenSlotLambda(8);
    public static final ScreenSlotLambda refreshIcon = new ScreenSlotLambda(9);
    /**
     * Id 10 draws a progress indicator with no text.
     */
    public static final ScreenSlotLambda progressIndicator = new ScreenSlotLambda(10);
    /**
     * Id 11 has no case of its own and is reached through the default branch.
     */
    public static final ScreenSlotLambda statusText = new ScreenSlotLambda(11);
    /**
     * Fixed at construction and read on every invoke; nothing else differs between instances.
     */
    public final int id;

    /**
     * The constructor is public, so other ids can be created; any id other than 0 to 10 draws the
     * status text.
     */
    public ScreenSlotLambda(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        // Each case skips its content when the composer reports nothing to recompose.
        switch (id) {
            case 0: {
                Composer composer = (Composer) composerArg;
                // Only bits 0 and 1 of the changed flags count here; a value of 2 with a skipping
                // composer means the previous content can be kept.
                int intValue = ((Number) changedArg).intValue() & 3;
                if (intValue != 2 || !composer.getSkipping()) {
                    // The Settings icon is built only while CachedIcons.settings is null and is then stored
                    // there, so later calls reuse it and path edits below take effect only before
                    // that field is set.
                    ImageVector icon = CachedIcons.settings;
                    if (icon == null) {
                        // Starts a vector named Filled.Settings; the path commands below are its
                        // only content.
                        ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Settings", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        // The path is filled with a solid black brush.
                        SolidColorBrush solidColor = new SolidColorBrush(Colors.BLACK);
                        // The commands mix absolute and relative forms. A relative command is
                        // measured from the end point of the one before it, so removing or
                        // reordering a command moves every later point up to the next absolute
                        // command.
                        PathBuilder pathBuilder = new PathBuilder();
                        pathBuilder.moveTo(19.14f, 12.94f);
                        pathBuilder.curveToRelative(0.04f, -0.3f, 0.06f, -0.61f, 0.06f, -0.94f);
                        pathBuilder.curveToRelative(0.0f, -0.32f, -0.02f, -0.64f, -0.07f, -0.94f);
                        pathBuilder.lineToRelative(2.03f, -1.58f);
                        pathBuilder.curveToRelative(0.18f, -0.14f, 0.23f, -0.41f, 0.12f, -0.61f);
                        pathBuilder.lineToRelative(-1.92f, -3.32f);
                        pathBuilder.curveToRelative(-0.12f, -0.22f, -0.37f, -0.29f, -0.59f, -0.22f);
                        pathBuilder.lineToRelative(-2.39f, 0.96f);
                        pathBuilder.curveToRelative(-0.5f, -0.38f, -1.03f, -0.7f, -1.62f, -0.94f);
                        pathBuilder.lineTo(14.4f, 2.81f);
                        pathBuilder.curveToRelative(-0.04f, -0.24f, -0.24f, -0.41f, -0.48f, -0.41f);
                        pathBuilder.horizontalLineToRelative(-3.84f);
                        pathBuilder.curveToRelative(-0.24f, 0.0f, -0.43f, 0.17f, -0.47f, 0.41f);
                        pathBuilder.lineTo(9.25f, 5.35f);
                        pathBuilder.curveTo(8.66f, 5.59f, 8.12f, 5.92f, 7.63f, 6.29f);
                        pathBuilder.lineTo(5.24f, 5.33f);
                        pathBuilder.curveToRelative(-0.22f, -0.08f, -0.47f, 0.0f, -0.59f, 0.22f);
                        pathBuilder.lineTo(2.74f, 8.87f);
                        pathBuilder.curveTo(2.62f, 9.08f, 2.66f, 9.34f, 2.86f, 9.48f);
                        pathBuilder.lineToRelative(2.03f, 1.58f);
                        pathBuilder.curveTo(4.84f, 11.36f, 4.8f, 11.69f, 4.8f, 12.0f);
                        pathBuilder.reflectiveCurveToRelative(0.02f, 0.64f, 0.07f, 0.94f);
                        pathBuilder.lineToRelative(-2.03f, 1.58f);
                        pathBuilder.curveToRelative(-0.18f, 0.14f, -0.23f, 0.41f, -0.12f, 0.61f);
                        pathBuilder.lineToRelative(1.92f, 3.32f);
                        pathBuilder.curveToRelative(0.12f, 0.22f, 0.37f, 0.29f, 0.59f, 0.22f);
                        pathBuilder.lineToRelative(2.39f, -0.96f);
                        pathBuilder.curveToRelative(0.5f, 0.38f, 1.03f, 0.7f, 1.62f, 0.94f);
                        pathBuilder.lineToRelative(0.36f, 2.54f);
                        pathBuilder.curveToRelative(0.05f, 0.24f, 0.24f, 0.41f, 0.48f, 0.41f);
                        pathBuilder.horizontalLineToRelative(3.84f);
                        pathBuilder.curveToRelative(0.24f, 0.0f, 0.44f, -0.17f, 0.47f, -0.41f);
                        pathBuilder.lineToRelative(0.36f, -2.54f);
                        pathBuilder.curveToRelative(0.59f, -0.24f, 1.13f, -0.56f, 1.62f, -0.94f);
                        pathBuilder.lineToRelative(2.39f, 0.96f);
                        pathBuilder.curveToRelative(0.22f, 0.08f, 0.47f, 0.0f, 0.59f, -0.22f);
                        pathBuilder.lineToRelative(1.92f, -3.32f);
                        pathBuilder.curveToRelative(0.12f, -0.22f, 0.07f, -0.47f, -0.12f, -0.61f);
                        pathBuilder.lineTo(19.14f, 12.94f);
                        // Closes the outer outline; the moveTo below starts a second contour.
                        pathBuilder.close();
                        pathBuilder.moveTo(12.0f, 15.6f);
                        pathBuilder.curveToRelative(-1.98f, 0.0f, -3.6f, -1.62f, -3.6f, -3.6f);
                        pathBuilder.reflectiveCurveToRelative(1.62f, -3.6f, 3.6f, -3.6f);
                        pathBuilder.reflectiveCurveToRelative(3.6f, 1.62f, 3.6f, 3.6f);
                        pathBuilder.reflectiveCurveTo(13.98f, 15.6f, 12.0f, 15.6f);
                        // The second contour is closed on its own, so it forms a separate subpath
                        // of the same path.
                        pathBuilder.close();
                        // Both contours are added as a single path filled with the black brush,
                        // and build then produces the finished vector.
                        ImageVectorBuilder.addPath(builder, pathBuilder.getNodes(), solidColor);
                        icon = builder.build();
                        // Once stored, the null check above fails on every later call, and this
                        // branch is not entered again.
                        CachedIcons.settings = icon;
                    }
                    // The description comes from content_desc_settings and is resolved through the
                    // composer on each call, so it follows the current configuration.
                    Icon.icon(icon, StringResources.stringResource(R.string.content_desc_settings, composer), null, 0L, composer, 0, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                int intValue = ((Number) changedArg).intValue() & 3;
                if (intValue != 2 || !composer.getSkipping()) {
                    // Only the string is set; all other parameters are passed as zero, null or
                    // false.
                    Text.text(StringResources.stringResource(R.string.empty_state_message, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                Composer composer = (Composer) composerArg;
                int intValue = ((Number) changedArg).intValue() & 3;
                if (intValue != 2 || !composer.getSkipping()) {
                    // Shows content_desc_settings as visible text, the same resource the Settings
                    // icon uses as its description.
                    Text.text(StringResources.stringResource(R.string.content_desc_settings, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                Composer composer = (Composer) composerArg;
                int intValue = ((Number) changedArg).intValue() & 3;
                if (intValue != 2 || !composer.getSkipping()) {
                    // UiUtils supplies the account vector; nothing is cached in this class for it.
                    Icon.icon(UiUtils.accountIcon(), StringResources.stringResource(R.string.content_desc_account, composer), null, 0L, composer, 0, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 4: {
                Composer composer = (Composer) composerArg;
                int intValue = ((Number) changedArg).intValue() & 3;
                if (intValue != 2 || !composer.getSkipping()) {
                    // Unlike the other icons in this class, this one passes null as its content
                    // description.
                    Icon.icon(UiUtils.installedIcon(), null, null, 0L, composer, 48, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 5: {
                Composer composer = (Composer) composerArg;
                int intValue = ((Number) changedArg).intValue() & 3;
                if (intValue != 2 || !composer.getSkipping()) {
                    // Pairs a warning icon with the download-retry description.
                    Icon.icon(UiUtils.warningIcon(), StringResources.stringResource(R.string.content_desc_download_retry, composer), null, 0L, composer, 0, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 6: {
                Composer composer = (Composer) composerArg;
                int intValue = ((Number) changedArg).intValue() & 3;
                if (intValue != 2 || !composer.getSkipping()) {
                    // Text for the retry button label.
                    Text.text(StringResources.stringResource(R.string.retry_button, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 7: {
                Composer composer = (Composer) composerArg;
                int intValue = ((Number) changedArg).intValue() & 3;
                if (intValue != 2 || !composer.getSkipping()) {
                    Icon.icon(UiUtils.accountIcon(), StringResources.stringResource(R.string.content_desc_account, composer), null, 0L, composer, 0, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 8: {
                Composer composer = (Composer) composerArg;
                int intValue = ((Number) changedArg).intValue() & 3;
                if (intValue != 2 || !composer.getSkipping()) {
                    // The text counterpart to the indicator drawn by id 10.
                    Text.text(StringResources.stringResource(R.string.loading_text, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 9: {
                Composer composer = (Composer) composerArg;
                int intValue = ((Number) changedArg).intValue() & 3;
                if (intValue != 2 || !composer.getSkipping()) {
                    // Refresh icon with its own content description.
                    Icon.icon(UiUtils.refreshIcon(), StringResources.stringResource(R.string.content_desc_refresh, composer), null, 0L, composer, 0, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 10: {
                Composer composer = (Composer) composerArg;
                int intValue = ((Number) changedArg).intValue() & 3;
                if (intValue != 2 || !composer.getSkipping()) {
                    CircularProgressIndicator.indicator(null, 0L, 0.0f, 0L, 0, composer, 0, 31);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                Composer composer = (Composer) composerArg;
                int intValue = ((Number) changedArg).intValue() & 3;
                if (intValue != 2 || !composer.getSkipping()) {
                    // Reached for id 11 and for any id not matched by the cases above.
                    Text.text(StringResources.stringResource(R.string.status_message, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
