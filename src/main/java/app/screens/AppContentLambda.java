/*
 * Renders one of three composable bodies chosen by kind, casting the three Object fields to
 * whatever that body needs. The first is a list of title/subtitle rows describing an app file. The
 * second is a top app bar whose title and actions come from SearchFieldContent and TopBarLambda.
 * The third is a row of three filter chips. Each body first checks the caller's change flags and
 * skips itself when nothing changed and the composer allows skipping. Every branch returns Unit,
 * so callers use it only for what it adds to the composition.
 */
package app.screens;

import app.ui.util.UiUtils;
import app.ui.compose.Composables;
import app.store.AndroidFile;
import app.store.InstalledApp;
import kotlin.text.StringsKt;
import app.ui.compose.ComposeHelpers;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import app.ui.lambda.ComposableLambdas;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import app.ui.material.FilterChip;
import app.ui.material.TopAppBar;
import androidx.compose.ui.Modifier;
import app.ui.res.StringResources;
import androidx.compose.ui.semantics.SemanticsModifierKt;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * Compose lambda content used by several call sites.
 * kind 0 = rows of the app details section
 * kind 1 = search top app bar
 * other kinds = feed filter chips
 */
public final class AppContentLambda implements Function2 {
    /**
     * Selects the branch in invoke; any value other than 0 or 1 takes the filter chip branch.
     */
    public final int kind;
    /**
     * Kind 0: the AndroidFile being described; kind 1: the query text state; other kinds: the
     * current FeedFilter.
     */
    public final Object first;
    /**
     * Kind 0: the InstalledApp, or null, which hides the installed version row; kind 1: the
     * searching flag state; other kinds: the Function1 called when a filter chip is clicked.
     */
    public final Object second;
    /**
     * Kind 0: the Locale used for the date, which must not be null; kind 1: the Function0 for the
     * last top bar button; other kinds: the List whose size labels the updates chip.
     */
    public final Object third;

    /**
     * kind comes last in the arguments although it is stored first; callers must pass objects of
     * the types the chosen kind casts to, or invoke fails with ClassCastException.
     */
    public AppContentLambda(Object first, Object second, Object third, int kind) {
        this.kind = kind; this.first = first; this.second = second; this.third = third;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Object invoke(Object arg1, Object arg2) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) arg1;
                int flags = ((Number) arg2).intValue();
                AndroidFile file = (AndroidFile) first;
                InstalledApp installed = (InstalledApp) second;
                // The value 2 in the low two flag bits means the caller reports no change; only
                // then, and only when the composer allows skipping, is the earlier output kept
                // instead of recomposed.
                if (((flags & 3) == 2) && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    String versionTitle = StringResources.stringResource(2131624035, composer);
                    // Appends the version code in parentheses when present: version 1.2 with code
                    // 34 gives "1.2 (34)", and a null code gives just "1.2".
                    String version = file.version.concat(file.versionCode != null
                            ? " (" + file.versionCode.longValue() + ")" : "");
                    ComposeHelpers.TitleSubtitle(versionTitle, version, composer, 0);
                    // The replace group wraps the optional installed row, so whether it appears
                    // does not shift the slots of the rows that follow.
                    composer.startReplaceGroup(1874396233);
                    if (installed != null) {
                        String installedTitle = StringResources.stringResource(2131624031, composer);
                        // Falls back to the numeric versionCode when versionName is null.
                        String installedVersion = installed.versionName != null
                                ? installed.versionName : String.valueOf(installed.versionCode);
                        ComposeHelpers.TitleSubtitle(installedTitle, installedVersion, composer, 0);
                    }
                    composer.endReplaceGroup();
                    String sizeTitle = StringResources.stringResource(2131624033, composer);
                    String size = ComposeHelpers.formatBytes(file.size);
                    ComposeHelpers.TitleSubtitle(sizeTitle, size, composer, 0);
                    String updatedTitle = StringResources.stringResource(2131624034, composer);
                    String updated = file.updatedAt;
                    Locale locale = (Locale) third;
                    // A null locale fails here with a NullPointerException before any date is
                    // formatted.
                    Intrinsics.checkNotNull(locale);
                    String formattedDate;
                    // A value that is null, blank or shorter than ten characters cannot hold a
                    // yyyy-MM-dd prefix, so a dash is shown instead.
                    if (updated == null || StringsKt.isBlank(updated) || updated.length() < 10) {
                        formattedDate = "—";
                    } else {
                        try {
                            // Only the first ten characters are parsed, so any time part after the
                            // date is ignored; LocalDate.parse accepts only ISO yyyy-MM-dd and
                            // throws on anything else.
                            String datePart = updated.substring(0, 10);
                            // The pattern gives the day without a leading zero, the month
                            // abbreviated in the given locale and a four-digit year.
                            formattedDate = LocalDate.parse(datePart)
                                    .format(DateTimeFormatter.ofPattern("d MMM yyyy", locale));
                            Intrinsics.checkNotNull(formattedDate);
                        } catch (Exception ex) {
                            // Unparseable dates are shown as their raw yyyy-MM-dd part
                            formattedDate = updated.substring(0, 10);
                        }
                    }
                    ComposeHelpers.TitleSubtitle(updatedTitle, formattedDate, composer, 0);
                    String minSdkTitle = StringResources.stringResource(2131624029, composer);
                    // The min SDK row formats a string resource with one argument: the readable
                    // Android version name for file.minSdk.
                    String minSdk = StringResources.stringResource(2131624030, new Object[]{ComposeHelpers.androidVersionName(file.minSdk)}, composer);
                    ComposeHelpers.TitleSubtitle(minSdkTitle, minSdk, composer, 0);
                    String packageTitle = StringResources.stringResource(2131624032, composer);
                    ComposeHelpers.TitleSubtitle(packageTitle, file.packageName, composer, 0);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) arg1;
                int flags = ((Number) arg2).intValue();
                // Here first holds the query and second the searching flag. They go to
                // SearchFieldContent as (query, searching) and to TopBarLambda swapped, matching
                // the order each class reads them.
                MutableState searching = (MutableState) second;
                MutableState query = (MutableState) first;
                if (((flags & 3) == 2) && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Title and actions are wrapped as composable lambdas with fixed keys, so the
                    // composer can track them across recompositions.
                    Function2 title = ComposableLambdas.composableLambda(
                            -1922030514, new SearchFieldContent(query, searching), composer);
                    Function3 actions = ComposableLambdas.composableLambda(
                            -1589183303, new TopBarLambda(searching, query, (Function0) third, 1), composer);
                    TopAppBar.appBar(title, null, null, actions, 0.0f, null, null, composer, 3078, 246);
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) arg1;
                int flags = ((Number) arg2).intValue();
                List items = (List) third;
                FeedFilter currentFilter = (FeedFilter) first;
                Function1 onFilterSelected = (Function1) second;
                if (((flags & 3) == 2) && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // A chip is selected when currentFilter equals its value, so at most one of
                    // the three chips is selected.
                    boolean forYouSelected = currentFilter == FeedFilter.FOR_YOU;
                    // Each click action is remembered in its own replace group. It is rebuilt only
                    // when onFilterSelected changes or the slot is still empty on first
                    // composition; otherwise the same FilterAction instance is reused, keeping the
                    // chip's onClick stable.
                    composer.startReplaceGroup(5004770);
                    boolean forYouInvalid = composer.changed(onFilterSelected);
                    Object forYouRemembered = composer.rememberedValue();
                    Object empty = Composables.EmptyValue;
                    Function0 forYouClick;
                    if (forYouInvalid || forYouRemembered == empty) {
                        // FilterAction kind 3 is the For You chip's action; kinds 4 and 5 below
                        // serve the All and Updates chips.
                        forYouRemembered = new FilterAction(onFilterSelected, 3);
                        composer.updateRememberedValue(forYouRemembered);
                    }
                    forYouClick = (Function0) forYouRemembered;
                    composer.endReplaceGroup();
                    FilterChip.chip(forYouSelected, forYouClick, null, false, ComposableSingletons.forYouLabel, 0L, 0L, composer, 24576, 492);

                    boolean allSelected = currentFilter == FeedFilter.ALL;
                    composer.startReplaceGroup(5004770);
                    boolean allInvalid = composer.changed(onFilterSelected);
                    Object allRemembered = composer.rememberedValue();
                    Function0 allClick;
                    if (allInvalid || allRemembered == empty) {
                        allRemembered = new FilterAction(onFilterSelected, 4);
                        composer.updateRememberedValue(allRemembered);
                    }
                    allClick = (Function0) allRemembered;
                    composer.endReplaceGroup();
                    FilterChip.chip(allSelected, allClick, null, false, ComposableSingletons.allLabel, 0L, 0L, composer, 24576, 492);

                    int count = items.size();
                    // getQuantityString picks the plural form from count and formats it with the
                    // same size; with 3 items, both the quantity and the argument are 3.
                    Object[] formatArgs = new Object[]{items.size()};
                    String label = UiUtils.resources(composer).getQuantityString(2131558400, count, Arrays.copyOf(formatArgs, 1));

                    boolean updatesSelected = currentFilter == FeedFilter.UPDATES;
                    composer.startReplaceGroup(5004770);
                    boolean updatesInvalid = composer.changed(onFilterSelected);
                    Object updatesRemembered = composer.rememberedValue();
                    Function0 updatesClick;
                    if (updatesInvalid || updatesRemembered == empty) {
                        updatesRemembered = new FilterAction(onFilterSelected, 5);
                        composer.updateRememberedValue(updatesRemembered);
                    }
                    updatesClick = (Function0) updatesRemembered;
                    composer.endReplaceGroup();

                    composer.startReplaceGroup(5004770);
                    // The semantics lambda is keyed on the label text, so it is rebuilt only when
                    // a new count changes the string.
                    boolean labelInvalid = composer.changed(label);
                    Object labelRemembered = composer.rememberedValue();
                    Function1 labelSuffix;
                    if (labelInvalid || labelRemembered == empty) {
                        labelRemembered = new LabelProvider(label, 1);
                        composer.updateRememberedValue(labelRemembered);
                    }
                    labelSuffix = (Function1) labelRemembered;
                    composer.endReplaceGroup();

                    // mergeDescendants is false. The LabelProvider supplies semantics properties
                    // from the plural label, while the chip's visible label is the ItemList
                    // composable built from items.
                    Modifier modifier = SemanticsModifierKt.semantics(Modifier.Companion, false, labelSuffix);
                    Function2 updatesLabel = ComposableLambdas.composableLambda(577455006, new ItemList(2, items), composer);
                    FilterChip.chip(updatesSelected, updatesClick, modifier, false, updatesLabel, 0L, 0L, composer, 24576, 488);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
