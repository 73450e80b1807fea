/*
 * Wraps one of two screen draws as a Function2 taking a composer and changed flags. The first
 * constructor captures a String and three no-argument actions for DetailsScreen. The second
 * captures a FeedFilter and two one-argument callbacks for FeedScreen. invoke picks the screen by
 * kind and passes the stored fields through unchanged.
 */
package app.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.store.InstallViewModel;
import components.Widgets;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SettingsSectionCallback implements Function2 {
    public final int kind;
    public final InstallViewModel owner;
    /**
     * Holds a String for kinds 0 and 1 and a FeedFilter for kind 2.
     */
    public final Object value;
    /**
     * Typed as Function so that it can hold either a Function0 or a Function1, depending on the
     * constructor used.
     */
    public final Function onSecond;
    public final Function onThird;
    public final Function0 onFirst;

    /**
     * The int before kind is ignored. onSecond and onThird are stored as given and cast back to
     * Function0 when drawing.
     */
    public SettingsSectionCallback(InstallViewModel owner, String value, Function0 onFirst, Function0 onSecond, Function0 onThird, int unused, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.onThird = onThird;
    }

    /**
     * Always uses kind 2. onSecond and onThird must be Function1, because the default branch casts
     * them back to that type.
     */
    public SettingsSectionCallback(InstallViewModel owner, FeedFilter value, Function1 onSecond, Function1 onThird, Function0 onFirst, int unused) {
        this.kind = 2;
        this.owner = owner;
        this.value = value;
        this.onSecond = onSecond;
        this.onThird = onThird;
        this.onFirst = onFirst;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Kinds 0 and 1 make the same DetailsScreen call with value cast to String. Any other kind
        // draws FeedScreen with value cast to FeedFilter, so the first constructor given a kind
        // other than 0 or 1 throws ClassCastException.
        switch (this.kind) {
            case 0 -> {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // The incoming changed value is unboxed and discarded. The flags passed on are
                // computed from the constant 1 instead.
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                Widgets.DetailsScreen(owner,
                        (String) value,
                        (Function0) onFirst,
                        (Function0) onSecond,
                        (Function0) onThird,
                        composer,
                        changed);
                return Unit.INSTANCE;
            }
            case 1 -> {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                Widgets.DetailsScreen(owner,
                        (String) value,
                        (Function0) onFirst,
                        (Function0) onSecond,
                        (Function0) onThird,
                        composer,
                        changed);
                return Unit.INSTANCE;
            }
            default -> {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // As in the other branches, the caller's flags are ignored, and these are computed
                // from a fixed constant.
                int changed = RecomposeScopeImplKt.updateChangedFlags(27649);
                Widgets.FeedScreen(owner,
                        (FeedFilter) value,
                        (Function1) onSecond,
                        (Function1) onThird,
                        (Function0) onFirst,
                        composer,
                        changed);
                return Unit.INSTANCE;
            }
        }
    }
}
