package app.screens;

import O.F1_2;
import O.G1_2;
import O.M0_2;
import O.x1_2;

import S.Q0_2;
import S.R0_2;

import actions.ClickAction;
import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.LayoutWeightElement;
import components.Widgets;
import handlers.ViewModelHandler;
import viewmodel.MainViewModel;

/**
 * Draws the settings screen in order: query field, language choice, three switches, status row
 * with retry, and about text.
 */
public final class SettingsScreenContent implements x2.f_2 {
    public final MainViewModel owner;
    public final Q0_2 query;
    public final String lang;
    public final S.W_2 wifiOnly;
    public final S.W_2 autoUpdate;
    public final S.W_2 notifyUpdates;
    public final x2.a_2 onRetry;
    public final Q0_2 showProgress;

    public SettingsScreenContent(MainViewModel owner, S.W_2 query, String lang, S.W_2 wifiOnly,
                                 S.W_2 autoUpdate, S.W_2 notifyUpdates, x2.a_2 onRetry, S.W_2 showProgress) {
        this.owner = owner;
        this.query = query;
        this.lang = lang;
        this.wifiOnly = wifiOnly;
        this.autoUpdate = autoUpdate;
        this.notifyUpdates = notifyUpdates;
        this.onRetry = onRetry;
        this.showProgress = showProgress;
    }

    @Override
    public final Object c(Object paddingArg, Object composerArg, Object changedArg) {
        z.K_2 pad = (z.K_2) paddingArg;
        S.o_2 composer = (S.o_2) composerArg;
        // changedArg holds the caller's change bits for pad. If mask 6 is clear, the composer is
        // asked and 4 (changed) or 2 (same) is added.
        int intValue = ((Number) changedArg).intValue();
        y2.j_2.e(pad, "pad");
        // Skips the content when the inputs did not change.
        if ((((intValue & 6) == 0 ? intValue | (composer.g(pad) ? 4 : 2) : intValue) & 19) == 18 && composer.x()) {
            composer.N();
        } else {
            e0.m_2 modifier = e0.m_2.a;
            e0.p_2 scrolled = v0.c_2.Z(
                    androidx.compose.foundation.layout.b_2.e(modifier, pad).c(androidx.compose.foundation.layout.c_2.b),
                    v0.c_2.J(composer));
            float spacing = 8;
            e0.p_2 columnModifier = androidx.compose.foundation.layout.b_2.h(scrolled, 0.0f, spacing, 1);
            z.s_2 columnPolicy = z.r_2.a(z.j_2.c, e0.c_2.o, composer, 0);
            int columnHash = composer.P;
            S.i0_2 columnLocals = composer.m();
            e0.p_2 columnMaterialized = e0.a_2.c(composer, columnModifier);
            D0.i_2.a.getClass();
            D0.A_2 nodeFactory = D0.h_2.b;
            // The node is created with nodeFactory only while inserting; otherwise the existing
            // node is reused. This group is closed by p(true) further down.
            composer.V();
            if (composer.O) {
                composer.l(nodeFactory);
            } else {
                composer.f0();
            }
            S.b_2.t(composer, columnPolicy, D0.h_2.e);
            S.b_2.t(composer, columnLocals, D0.h_2.d);
            D0.g setHash = D0.h_2.f;
            // The compound hash is written only on insert or when the stored value differs from
            // the current one.
            if (composer.O || !y2.j_2.a(composer.H(), Integer.valueOf(columnHash))) {
                C.o_2.m(columnHash, composer, columnHash, setHash);
            }
            S.b_2.t(composer, columnMaterialized, D0.h_2.c);
            Widgets.SectionHeader(W1.I_2.O(2131624142, composer), composer, 0);
            String queryValue = (String) this.query.getValue();
            // S and p(false) bracket a cached slot. Each S call needs its matching p(false), or
            // later slots shift.
            composer.S(5004770);
            MainViewModel viewModel = this.owner;
            boolean ownerChanged = composer.i(viewModel);
            Object queryCallback = composer.H();
            S.Q_2 empty = S.k.a;
            // The handler is rebuilt only when the view model changes. Otherwise the cached
            // instance keeps its identity across recompositions.
            if (ownerChanged || queryCallback == empty) {
                queryCallback = new ViewModelHandler(1, viewModel);
                composer.c0(queryCallback);
            }
            composer.p(false);
            Widgets.TextSetting(queryValue, (x2.c_2) queryCallback, composer, 0);
            M0_2.d(androidx.compose.foundation.layout.b_2.h(modifier, 0.0f, spacing, 1), 0.0f, 0L, composer, 6, 6);
            Widgets.SectionHeader(W1.I_2.O(2131624138, composer), composer, 0);
            e0.p_2 groupModifier = L0.j_2.a(modifier, false, E.a_2.e);
            z.s_2 groupPolicy = z.r_2.a(z.j_2.c, e0.c_2.o, composer, 0);
            int groupHash = composer.P;
            S.i0_2 groupLocals = composer.m();
            e0.p_2 groupMaterialized = e0.a_2.c(composer, groupModifier);
            composer.V();
            if (composer.O) {
                composer.l(nodeFactory);
            } else {
                composer.f0();
            }
            S.b_2.t(composer, groupPolicy, D0.h_2.e);
            S.b_2.t(composer, groupLocals, D0.h_2.d);
            if (composer.O || !y2.j_2.a(composer.H(), Integer.valueOf(groupHash))) {
                C.o_2.m(groupHash, composer, groupHash, setHash);
            }
            S.b_2.t(composer, groupMaterialized, D0.h_2.c);
            // Language options
            String systemLabel = W1.I_2.O(2131624036, composer);
            String language = this.lang;
            // An empty lang means no explicit choice, so the system option is marked.
            boolean isSystem = language.length() == 0;
            composer.S(1849434622);
            // These actions capture nothing from this scope, so they are cached once with no key.
            Object systemAction = composer.H();
            if (systemAction == empty) {
                systemAction = new ClickAction(6);
                composer.c0(systemAction);
            }
            composer.p(false);
            Widgets.RadioOption(systemLabel, isSystem, (x2.a_2) systemAction, composer, 384);
            boolean isEnglish = language.equals("en");
            composer.S(1849434622);
            Object englishAction = composer.H();
            if (englishAction == empty) {
                englishAction = new ClickAction(7);
                composer.c0(englishAction);
            }
            composer.p(false);
            Widgets.RadioOption("English", isEnglish, (x2.a_2) englishAction, composer, 390);
            boolean isHindi = language.equals("hi");
            composer.S(1849434622);
            Object hindiAction = composer.H();
            if (hindiAction == empty) {
                hindiAction = new ClickAction(8);
                composer.c0(hindiAction);
            }
            composer.p(false);
            // Language names are literals, not resources, so each shows in its own script whatever
            // the current locale is.
            Widgets.RadioOption("हिन्दी", isHindi, (x2.a_2) hindiAction, composer, 390);
            // Closes the language group opened above.
            composer.p(true);
            M0_2.d(androidx.compose.foundation.layout.b_2.h(modifier, 0.0f, spacing, 1), 0.0f, 0L, composer, 6, 6);
            Widgets.SectionHeader(W1.I_2.O(2131624137, composer), composer, 0);
            String wifiTitle = W1.I_2.O(2131624143, composer);
            String wifiSubtitle = W1.I_2.O(2131624144, composer);
            Q0_2 wifiState = this.wifiOnly;
            boolean wifiChecked = ((Boolean) wifiState.getValue()).booleanValue();
            // All three switches use the same group key. They stay apart by position, so their
            // order must not change.
            composer.S(-1633490746);
            MainViewModel toggleOwner = this.owner;
            boolean wifiOwnerChanged = composer.i(toggleOwner);
            Object wifiCallback = composer.H();
            if (wifiOwnerChanged || wifiCallback == empty) {
                wifiCallback = new SettingsToggleCallback(0, toggleOwner, wifiState);
                composer.c0(wifiCallback);
            }
            composer.p(false);
            Widgets.SwitchSetting(wifiTitle, wifiSubtitle, wifiChecked, (x2.c_2) wifiCallback, composer, 0);
            String autoUpdateTitle = W1.I_2.O(2131624135, composer);
            String autoUpdateSubtitle = W1.I_2.O(2131624136, composer);
            Q0_2 autoUpdateState = this.autoUpdate;
            boolean autoUpdateChecked = ((Boolean) autoUpdateState.getValue()).booleanValue();
            composer.S(-1633490746);
            boolean autoUpdateOwnerChanged = composer.i(toggleOwner);
            Object autoUpdateCallback = composer.H();
            if (autoUpdateOwnerChanged || autoUpdateCallback == empty) {
                autoUpdateCallback = new SettingsToggleCallback(1, toggleOwner, autoUpdateState);
                composer.c0(autoUpdateCallback);
            }
            composer.p(false);
            Widgets.SwitchSetting(autoUpdateTitle, autoUpdateSubtitle, autoUpdateChecked, (x2.c_2) autoUpdateCallback, composer, 0);
            String notifyTitle = W1.I_2.O(2131624139, composer);
            String notifySubtitle = W1.I_2.O(2131624140, composer);
            Q0_2 notifyState = this.notifyUpdates;
            boolean notifyChecked = ((Boolean) notifyState.getValue()).booleanValue();
            composer.S(-1633490746);
            boolean notifyOwnerChanged = composer.i(toggleOwner);
            Object notifyCallback = composer.H();
            if (notifyOwnerChanged || notifyCallback == empty) {
                notifyCallback = new SettingsToggleCallback(2, toggleOwner, notifyState);
                composer.c0(notifyCallback);
            }
            composer.p(false);
            Widgets.SwitchSetting(notifyTitle, notifySubtitle, notifyChecked, (x2.c_2) notifyCallback, composer, 0);
            M0_2.d(androidx.compose.foundation.layout.b_2.h(modifier, 0.0f, spacing, 1), 0.0f, 0L, composer, 6, 6);
            Widgets.SectionHeader(W1.I_2.O(2131624141, composer), composer, 0);
            FillElement fillElement = androidx.compose.foundation.layout.c_2.a;
            float padding = 16;
            e0.p_2 rowModifier = androidx.compose.foundation.layout.b_2.g(fillElement, padding, spacing);
            e0.g verticalAlignment = e0.c_2.n;
            z.P_2 rowPolicy = z.O_2.a(z.j_2.a, verticalAlignment, composer, 48);
            int rowHash = composer.P;
            S.i0_2 rowLocals = composer.m();
            e0.p_2 rowMaterialized = e0.a_2.c(composer, rowModifier);
            composer.V();
            if (composer.O) {
                composer.l(nodeFactory);
            } else {
                composer.f0();
            }
            S.b_2.t(composer, rowPolicy, D0.h_2.e);
            S.b_2.t(composer, rowLocals, D0.h_2.d);
            if (composer.O || !y2.j_2.a(composer.H(), Integer.valueOf(rowHash))) {
                C.o_2.m(rowHash, composer, rowHash, setHash);
            }
            S.b_2.t(composer, rowMaterialized, D0.h_2.c);
            Q0_2 progressState = this.showProgress;
            String statusText = W1.I_2.O(((Boolean) progressState.getValue()).booleanValue() ? 2131624110 : 2131624111, composer);
            if (1.0f <= 0.0d) {
                A.a_2.a("invalid weight; must be greater than zero");
            }
            LayoutWeightElement weight = new LayoutWeightElement(1.0f, true);
            R0_2 typographyLocal = G1_2.a;
            x1_2.b(statusText, weight, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((F1_2) composer.k(typographyLocal)).k, composer, 0, 0, 65532);
            composer.S(918094728);
            // The retry button is shown only while showProgress is false. The status text above
            // switches between two strings on the same flag.
            if (!((Boolean) progressState.getValue()).booleanValue()) {
                M0_2.g(this.onRetry, null, false, null, null, null, ComposableLambdas.buttonContent, composer, 805306368, 510);
            }
            composer.p(false);
            // Closes the status row group.
            composer.p(true);
            M0_2.d(androidx.compose.foundation.layout.b_2.h(modifier, 0.0f, spacing, 1), 0.0f, 0L, composer, 6, 6);
            Widgets.SectionHeader(W1.I_2.O(2131624134, composer), composer, 0);
            // The literal "1.0.0" is formatted into a resource string rather than read from
            // package info.
            x1_2.b(W1.I_2.P(2131623964, new Object[]{"1.0.0"}, composer), androidx.compose.foundation.layout.b_2.g(modifier, padding, 4),
                    0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((F1_2) composer.k(typographyLocal)).k, composer, 48, 0, 65532);
            // Closes the outer column group opened near the top.
            composer.p(true);
        }
        return k2.o_2.a;
    }
}
