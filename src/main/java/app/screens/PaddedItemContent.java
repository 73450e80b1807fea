/*
 * Renders a scaffold body from the padding it receives. When item is null, it builds a centered
 * box with an icon-and-text message. Otherwise it looks up the installed app by the file's package
 * name, takes the install state from AppInstaller and the item's status, and shows them through a
 * lazy column whose content is a remembered ListItemContentLambda. Both map states are read during
 * composition, so a change in either recomposes this body.
 */
package app.screens;

import app.ui.util.UiUtils;
import app.ui.compose.Composables;
import app.store.AndroidFile;
import app.store.AppInfo;
import app.store.AppInstaller;
import app.store.AppStatus;
import app.store.InstallState;
import app.store.InstallViewModel;
import app.store.InstalledApp;
import app.ui.compose.ComposeHelpers;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import app.ui.compose.Updater;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import app.ui.layout.Fills;
import app.ui.layout.PaddingPerSide;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.ComposedModifierKt;
import app.ui.node.ComposeUiNode;
import app.ui.res.StringResources;
import app.ui.update.NodeUpdates;

import java.util.Locale;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

// Scaffold content: a message in a box while there is no item, otherwise the item's details
// in a padded lazy column.
public final class PaddedItemContent implements Function3 {
    /**
     * installedMap maps package names to installed apps; statusMap maps item ids to status.
     */
    public final AppInfo item;
    public final InstallViewModel viewModel;
    /**
     * expanded, selected, onClick and locale are not used here directly; they are handed to
     * ListItemContentLambda and also key its remembered instance.
     */
    public final boolean expanded;
    public final MutableState selected;
    public final Function1 onClick;
    public final Locale locale;
    public final State installedMap;
    public final State statusMap;

    public PaddedItemContent(AppInfo item, InstallViewModel viewModel, boolean expanded, MutableState selected, Function1 onClick,
                      Locale locale, State installedMap, State statusMap) {
        this.item = item; this.viewModel = viewModel; this.expanded = expanded;
        this.selected = selected; this.onClick = onClick; this.locale = locale; this.installedMap = installedMap; this.statusMap = statusMap;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3) {
        PaddingValues innerPadding = (PaddingValues) arg1;
        Composer composer = (Composer) arg2;
        int flags = ((Number) arg3).intValue();
        // When the caller gave no information on innerPadding (bits 6 clear), the padding is
        // compared here and marked 4 if changed or 2 if not. Masked with 0x13, the result equals
        // 18 only when the padding is unchanged and no recomposition is forced, which allows
        // skipping.
        if (((((flags & 6) == 0 ? flags | (composer.changed(innerPadding) ? 4 : 2) : flags) & 0x13) == 18)
                && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The group is closed in both branches: after the box node when item is null, and at
            // once otherwise, so only the empty-state box lives inside it.
            composer.startReplaceGroup(-50019237);
            Modifier.Companion modifier = Modifier.Companion;
            if (item == null) {
                Modifier padded = PaddingKt.padding(modifier, innerPadding);
                // The box centers its content and does not pass minimum constraints on to it.
                MeasurePolicy boxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
                int compoundKey = composer.getCompoundKeyHash();
                CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                Modifier materialized = ComposedModifierKt.materializeModifier(composer, padded);
                Function0 nodeFactory = ComposeUiNode.Constructor;
                // The node is created on first insertion and reused on later recompositions; its
                // measure policy, composition locals and modifier are then written to it.
                composer.startNode();
                if (composer.getInserting()) composer.createNode(nodeFactory); else composer.useNode();
                Updater.set(composer, boxMeasurePolicy, ComposeUiNode.SetMeasurePolicy);
                Updater.set(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals);
                Function2 keyHashSetter = ComposeUiNode.SetCompositeKeyHash;
                // The composite key hash is written only when inserting or when the remembered
                // hash differs, so it is not rewritten on every pass.
                if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), compoundKey)) {
                    NodeUpdates.applyKeyHash(compoundKey, composer, compoundKey, keyHashSetter);
                }
                Updater.set(composer, materialized, ComposeUiNode.SetModifier);
                ComposeHelpers.IconTextRow(UiUtils.statusIcon(), StringResources.stringResource(2131624022, composer), composer, 0);
                composer.endNode();
                composer.endReplaceGroup();
            } else {
                composer.endReplaceGroup();
                AndroidFile file = item.androidFile;
                InstalledApp installed;
                // An item without an Android file has no package name to look up, so installed is
                // null; it is also null when the package is missing from the map.
                if (file != null) {
                    Map installedApps = (Map) installedMap.getValue();
                    installed = (InstalledApp) installedApps.get(file.packageName);
                } else {
                    installed = null;
                }
                InstallViewModel installViewModel = viewModel;
                // statusOf combines the item, the installed app (possibly null) and the view
                // model's SDK version into one InstallState.
                InstallState state = AppInstaller.statusOf(item, installed, installViewModel.sdkVersion);
                // status is null when statusMap has no entry for the item id.
                AppStatus status = (AppStatus) ((Map) statusMap.getValue()).get(item.id);
                Modifier padded = PaddingKt.padding(modifier, innerPadding)
                        .then(Fills.MAX_SIZE);
                float padding = 16;
                // 16 on every side pads the list content inside the already padded, full-size
                // column.
                PaddingValues contentPadding = new PaddingPerSide(padding, padding, padding, padding);
                composer.startReplaceGroup(-1224400529);
                // The non-short-circuit | runs every changed call. Each call reads and records a
                // slot, so skipping some would shift slots on the next pass. A change in any of
                // the ten inputs rebuilds the content lambda, and the state is compared by its
                // ordinal.
                boolean invalid = composer.changedInstance(item) | composer.changed(expanded)
                        | composer.changed(file) | composer.changedInstance(installViewModel)
                        | composer.changed(state.ordinal()) | composer.changed(status)
                        | composer.changed(installed) | composer.changed(selected)
                        | composer.changed(onClick) | composer.changedInstance(locale);
                Object remembered = composer.rememberedValue();
                if (invalid || remembered == Composables.EmptyValue) {
                    remembered = new ListItemContentLambda(item, file, installViewModel, state, status, installed, expanded, selected, onClick, locale);
                    composer.updateRememberedValue(remembered);
                }
                Function1 listContent = (Function1) remembered;
                composer.endReplaceGroup();
                StringResources.lazyColumn(padded, null, contentPadding, null, null, null, false, null, listContent, composer, 384);
            }
        }
        return Unit.INSTANCE;
    }
}
