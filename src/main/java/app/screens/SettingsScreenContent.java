/*
 * Builds the settings screen as a Compose content lambda that receives padding and emits layout
 * nodes directly through the Composer. One scrolling outer column holds everything. A nested
 * column holds the language options, and a row holds the status text and retry button. Each node
 * is opened with startNode and closed with endNode in strict nesting order. Callbacks are cached
 * in replace groups: the role and switch callbacks are rebuilt when owner changes, while the
 * language actions are built once. Switch changes go through SettingsToggleCallback, which writes
 * into the MutableState fields and the view model's preferences.
 */
package app.screens;

import app.ui.text.Typographies;
import app.ui.layout.Placements;
import app.ui.compose.Composables;
import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import app.ui.node.ComposeUiNode;

import actions.ClickAction;
import app.store.InstallViewModel;
import app.ui.compose.Updater;
import app.ui.lambda.ComposableLambdas;
import app.ui.layout.Paddings;
import app.ui.layout.Fills;
import app.ui.material.Button;
import app.ui.material.HorizontalDivider;
import app.ui.material.Text;
import app.ui.res.StringResources;
import app.ui.update.NodeUpdates;
import app.ui.semantics.SelectableGroupSemantics;
import components.Widgets;
import handlers.ViewModelHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * Draws the settings screen in order: role field, language choice, three switches, status row
 * with retry, and about text.
 */
public final class SettingsScreenContent implements Function3 {
    /**
     * Passed to the role callback and to all three switch callbacks. When composition sees a
     * different instance, those cached callbacks are rebuilt around it.
     */
    public final InstallViewModel owner;
    /**
     * Its current String is shown in the role field each time the content is drawn.
     */
    public final State role;
    /**
     * Selects which language option is marked: length 0 marks the system option, and "en" and "hi"
     * mark the named ones. Anything else marks none, and null throws at length().
     */
    public final String lang;
    /**
     * These Boolean states give the switch positions and are handed to SettingsToggleCallback,
     * which writes new values back into them.
     */
    public final MutableState wifiOnly;
    public final MutableState autoUpdate;
    public final MutableState notifyUpdates;
    /**
     * Handed straight to the retry button as its click action.
     */
    public final Function0 onRetry;
    /**
     * Boolean state: true picks the first status string and hides the retry button.
     */
    public final State loading;

    public SettingsScreenContent(InstallViewModel owner, State role, String lang, MutableState wifiOnly,
                                 MutableState autoUpdate, MutableState notifyUpdates, Function0 onRetry, State loading) {
        this.owner = owner;
        this.role = role;
        this.lang = lang;
        this.wifiOnly = wifiOnly;
        this.autoUpdate = autoUpdate;
        this.notifyUpdates = notifyUpdates;
        this.onRetry = onRetry;
        this.loading = loading;
    }

    /**
     * The padding, composer and changed flags arrive boxed as Object. changedArg must be a Number
     * and paddingArg a non-null PaddingValues, or the cast or the null check throws.
     */
    @Override
    public final Object invoke(Object paddingArg, Object composerArg, Object changedArg) {
        PaddingValues pad = (PaddingValues) paddingArg;
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        Intrinsics.checkNotNullParameter(pad, "pad");
        // Skips the content when the inputs did not change.
        if ((((changed & 6) == 0 ? changed | (composer.changed(pad) ? 4 : 2) : changed) & 19) == 18 && composer.getSkipping()) {
            // Trace of the test above: changed 16 with pad unchanged gives 16 | 2 = 18, and 18 &
            // 19 = 18, so the whole group is skipped while the composer is skipping. With pad
            // changed it gives 16 | 4 = 20, and 20 & 19 = 16, so the content is drawn. If changed
            // already has a bit of 6 set, it is used as is.
            composer.skipToGroupEnd();
        } else {
            Modifier.Companion modifier = Modifier.Companion;
            // The outer modifier adds the incoming padding, then Fills.MAX_SIZE, then vertical
            // scrolling with a remembered scroll state starting at 0, so all sections scroll
            // together.
            Modifier scrolled = ScrollKt.verticalScroll(
                    PaddingKt.padding(modifier, pad).then(Fills.MAX_SIZE),
                    ScrollKt.rememberScrollState(0, composer, 0, 1), true, null, false);
            // This spacing value is reused for the outer column, every divider and the status row.
            float spacing = 8;
            Modifier columnModifier = Paddings.padding(scrolled, 0.0f, spacing, 1);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Placements.TOP, Placements.ALIGN_START, composer, 0);
            // The key hash, composition locals and materialized modifier are gathered before
            // startNode and applied to the node right after it is created or reused.
            int columnHash = composer.getCompoundKeyHash();
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer, columnModifier);
            Function0 nodeFactory = ComposeUiNode.Constructor;
            // The node is created with nodeFactory only while inserting; otherwise the existing
            // node is reused. This group is closed by endNode() further down.
            composer.startNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Updater.set(composer, columnPolicy, ComposeUiNode.SetMeasurePolicy);
            Updater.set(composer, columnLocals, ComposeUiNode.SetResolvedCompositionLocals);
            Function2 setHash = ComposeUiNode.SetCompositeKeyHash;
            // The key hash is written only on insertion or when the remembered value differs from
            // the current hash, so an unchanged node skips this write.
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(columnHash))) {
                NodeUpdates.applyKeyHash(columnHash, composer, columnHash, setHash);
            }
            Updater.set(composer, columnMaterialized, ComposeUiNode.SetModifier);
            Widgets.SectionHeader(StringResources.stringResource(2131624142, composer), composer, 0);
            // Reading role's value during composition means a later change to it makes this
            // content draw again.
            String currentRole = (String) this.role.getValue();
            // startReplaceGroup and endReplaceGroup bracket a cached slot. Each start needs its end, or
            // later slots shift.
            composer.startReplaceGroup(5004770);
            InstallViewModel viewModel = this.owner;
            boolean ownerChanged = composer.changedInstance(viewModel);
            Object roleCallback = composer.rememberedValue();
            Object empty = Composables.EmptyValue;
            // The callback is rebuilt on first composition or when owner is a different instance.
            // Otherwise the cached one is reused, so TextSetting gets the same callback object
            // between draws.
            if (ownerChanged || roleCallback == empty) {
                roleCallback = new ViewModelHandler(1, viewModel);
                composer.updateRememberedValue(roleCallback);
            }
            composer.endReplaceGroup();
            Widgets.TextSetting(currentRole, (Function1) roleCallback, composer, 0);
            HorizontalDivider.divider(Paddings.padding(modifier, 0.0f, spacing, 1), 0.0f, 0L, composer, 6, 6);
            Widgets.SectionHeader(StringResources.stringResource(2131624138, composer), composer, 0);
            // The language options get their own column node, whose modifier carries the semantics
            // from SelectableGroupSemantics. It is closed by the endNode after the third option.
            Modifier groupModifier = SemanticsModifierKt.semantics(modifier, false, SelectableGroupSemantics.properties);
            MeasurePolicy groupPolicy = ColumnKt.columnMeasurePolicy(Placements.TOP, Placements.ALIGN_START, composer, 0);
            int groupHash = composer.getCompoundKeyHash();
            CompositionLocalMap groupLocals = composer.getCurrentCompositionLocalMap();
            Modifier groupMaterialized = ComposedModifierKt.materializeModifier(composer, groupModifier);
            composer.startNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Updater.set(composer, groupPolicy, ComposeUiNode.SetMeasurePolicy);
            Updater.set(composer, groupLocals, ComposeUiNode.SetResolvedCompositionLocals);
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(groupHash))) {
                NodeUpdates.applyKeyHash(groupHash, composer, groupHash, setHash);
            }
            Updater.set(composer, groupMaterialized, ComposeUiNode.SetModifier);
            // Language options
            String systemLabel = StringResources.stringResource(2131624036, composer);
            String language = this.lang;
            // Each option's selected flag is computed on its own, and the three tested values
            // differ, so at most one option is marked for any lang.
            boolean isSystem = language.length() == 0;
            // All three language slots share one group key. They stay apart because groups are
            // matched by position in this fixed order.
            composer.startReplaceGroup(1849434622);
            Object systemAction = composer.rememberedValue();
            // Unlike the other callbacks, the language actions capture nothing that can change, so
            // each is built once, when its slot is empty, and then kept.
            if (systemAction == empty) {
                systemAction = new ClickAction(6);
                composer.updateRememberedValue(systemAction);
            }
            composer.endReplaceGroup();
            Widgets.RadioOption(systemLabel, isSystem, (Function0) systemAction, composer, 384);
            boolean isEnglish = language.equals("en");
            composer.startReplaceGroup(1849434622);
            Object englishAction = composer.rememberedValue();
            if (englishAction == empty) {
                englishAction = new ClickAction(7);
                composer.updateRememberedValue(englishAction);
            }
            composer.endReplaceGroup();
            Widgets.RadioOption("English", isEnglish, (Function0) englishAction, composer, 390);
            boolean isHindi = language.equals("hi");
            composer.startReplaceGroup(1849434622);
            Object hindiAction = composer.rememberedValue();
            if (hindiAction == empty) {
                hindiAction = new ClickAction(8);
                composer.updateRememberedValue(hindiAction);
            }
            composer.endReplaceGroup();
            Widgets.RadioOption("हिन्दी", isHindi, (Function0) hindiAction, composer, 390);
            // Closes the language column. The divider that follows is a child of the outer column
            // again.
            composer.endNode();
            HorizontalDivider.divider(Paddings.padding(modifier, 0.0f, spacing, 1), 0.0f, 0L, composer, 6, 6);
            Widgets.SectionHeader(StringResources.stringResource(2131624137, composer), composer, 0);
            String wifiTitle = StringResources.stringResource(2131624143, composer);
            String wifiSubtitle = StringResources.stringResource(2131624144, composer);
            State wifiState = this.wifiOnly;
            boolean wifiChecked = ((Boolean) wifiState.getValue()).booleanValue();
            // The three switches follow one pattern: the same group key, a rebuild when owner
            // changes, and a SettingsToggleCallback whose kind 0, 1 or 2 matches the state field
            // it gets.
            composer.startReplaceGroup(-1633490746);
            // owner is read once and used for all three changedInstance checks.
            InstallViewModel toggleOwner = this.owner;
            boolean wifiOwnerChanged = composer.changedInstance(toggleOwner);
            Object wifiCallback = composer.rememberedValue();
            if (wifiOwnerChanged || wifiCallback == empty) {
                wifiCallback = new SettingsToggleCallback(0, toggleOwner, wifiState);
                composer.updateRememberedValue(wifiCallback);
            }
            composer.endReplaceGroup();
            Widgets.SwitchSetting(wifiTitle, wifiSubtitle, wifiChecked, (Function1) wifiCallback, composer, 0);
            String autoUpdateTitle = StringResources.stringResource(2131624135, composer);
            String autoUpdateSubtitle = StringResources.stringResource(2131624136, composer);
            State autoUpdateState = this.autoUpdate;
            boolean autoUpdateChecked = ((Boolean) autoUpdateState.getValue()).booleanValue();
            composer.startReplaceGroup(-1633490746);
            boolean autoUpdateOwnerChanged = composer.changedInstance(toggleOwner);
            Object autoUpdateCallback = composer.rememberedValue();
            if (autoUpdateOwnerChanged || autoUpdateCallback == empty) {
                autoUpdateCallback = new SettingsToggleCallback(1, toggleOwner, autoUpdateState);
                composer.updateRememberedValue(autoUpdateCallback);
            }
            composer.endReplaceGroup();
            Widgets.SwitchSetting(autoUpdateTitle, autoUpdateSubtitle, autoUpdateChecked, (Function1) autoUpdateCallback, composer, 0);
            String notifyTitle = StringResources.stringResource(2131624139, composer);
            String notifySubtitle = StringResources.stringResource(2131624140, composer);
            State notifyState = this.notifyUpdates;
            boolean notifyChecked = ((Boolean) notifyState.getValue()).booleanValue();
            composer.startReplaceGroup(-1633490746);
            boolean notifyOwnerChanged = composer.changedInstance(toggleOwner);
            Object notifyCallback = composer.rememberedValue();
            if (notifyOwnerChanged || notifyCallback == empty) {
                notifyCallback = new SettingsToggleCallback(2, toggleOwner, notifyState);
                composer.updateRememberedValue(notifyCallback);
            }
            composer.endReplaceGroup();
            Widgets.SwitchSetting(notifyTitle, notifySubtitle, notifyChecked, (Function1) notifyCallback, composer, 0);
            HorizontalDivider.divider(Paddings.padding(modifier, 0.0f, spacing, 1), 0.0f, 0L, composer, 6, 6);
            Widgets.SectionHeader(StringResources.stringResource(2131624141, composer), composer, 0);
            Modifier fillElement = Fills.MAX_WIDTH;
            float padding = 16;
            // The status row starts from Fills.MAX_WIDTH and is padded through Paddings with 16
            // and spacing. The same 16 is reused for the about text.
            Modifier rowModifier = Paddings.padding(fillElement, padding, spacing);
            Alignment.Vertical verticalAlignment = Alignment.Companion.getCenterVertically();
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Placements.START, verticalAlignment, composer, 48);
            int rowHash = composer.getCompoundKeyHash();
            CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
            composer.startNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Updater.set(composer, rowPolicy, ComposeUiNode.SetMeasurePolicy);
            Updater.set(composer, rowLocals, ComposeUiNode.SetResolvedCompositionLocals);
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(rowHash))) {
                NodeUpdates.applyKeyHash(rowHash, composer, rowHash, setHash);
            }
            Updater.set(composer, rowMaterialized, ComposeUiNode.SetModifier);
            State loadingState = this.loading;
            // Example: loading true shows the first status string and no button. Loading false
            // shows the second string followed by the retry button.
            String statusText = StringResources.stringResource(((Boolean) loadingState.getValue()).booleanValue() ? 2131624110 : 2131624111, composer);
            if (1.0f <= 0.0d) {
                throw new IllegalArgumentException("invalid weight; must be greater than zero");
            }
            // Weight 1 with fill true gives the text all row width left over after the button,
            // which keeps the button at the row's end.
            LayoutWeightElement weight = new LayoutWeightElement(1.0f, true);
            ProvidableCompositionLocal typographyLocal = Typographies.LOCAL;
            // The body-medium style comes from the typography composition local. typographyLocal
            // is consumed again for the about text.
            Text.text(statusText, weight, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((Typography) composer.consume(typographyLocal)).getBodyMedium(), composer, 0, 0, 65532);
            // This group around the optional button keeps the slots after it aligned whether or
            // not the button was emitted.
            composer.startReplaceGroup(918094728);
            // The retry button is shown only while loading is false. The status text above
            // switches between two strings on the same flag.
            if (!((Boolean) loadingState.getValue()).booleanValue()) {
                Button.button(this.onRetry, null, false, null, null, null, ComposableLambdas.buttonContent, composer, 805306368, 510);
            }
            composer.endReplaceGroup();
            // Closes the status row. The endNode at the end closes the outer column, so the three
            // startNode calls are balanced.
            composer.endNode();
            HorizontalDivider.divider(Paddings.padding(modifier, 0.0f, spacing, 1), 0.0f, 0L, composer, 6, 6);
            Widgets.SectionHeader(StringResources.stringResource(2131624134, composer), composer, 0);
            // The about text is formatted from a string resource with one argument and placed
            // through Paddings with 16 and 4.
            Text.text(StringResources.stringResource(2131623964, new Object[]{"1.0.0"}, composer), Paddings.padding(modifier, padding, 4),
                    0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((Typography) composer.consume(typographyLocal)).getBodyMedium(), composer, 48, 0, 65532);
            composer.endNode();
        }
        // Unit is returned whether the content was drawn or skipped.
        return Unit.INSTANCE;
    }
}
