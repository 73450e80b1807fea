package app.screens;

import components.Widgets;
import viewmodel.MainViewModel;

/**
 * Renders a section chosen by kind. Kinds 0 and 1 draw DetailsScreen with a String value; kind 2,
 * set only by the second constructor, draws FeedScreen with a FeedFilter.
 */
public final class SettingsSectionCallback implements x2.e_2 {
    public final int kind;
    public final MainViewModel owner;
    public final Object value;
    public final k2.c_2 onSecond;
    public final k2.c_2 onThird;
    public final x2.a_2 onFirst;

    /**
     * The int before kind is ignored. onSecond and onThird are stored as given and cast back to
     * x2.a_2 when drawing.
     */
    public SettingsSectionCallback(MainViewModel owner, String value, x2.a_2 onFirst, x2.a_2 onSecond, x2.a_2 onThird, int unused, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.onThird = onThird;
    }

    /**
     * Always uses kind 2. onSecond and onThird must be x2.c_2, because the default branch casts
     * them back to that type.
     */
    public SettingsSectionCallback(MainViewModel owner, FeedFilter value, x2.c_2 onSecond, x2.c_2 onThird, x2.a_2 onFirst, int unused) {
        this.kind = 2;
        this.owner = owner;
        this.value = value;
        this.onSecond = onSecond;
        this.onThird = onThird;
        this.onFirst = onFirst;
    }

    @Override
    public final Object e(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0 -> {
                S.o_2 composer = (S.o_2) composerArg;
                ((Integer) changedArg).intValue();
                int changed = S.b_2.v(1);
                Widgets.DetailsScreen(owner,
                        (String) value,
                        (x2.a_2) onFirst,
                        (x2.a_2) onSecond,
                        (x2.a_2) onThird,
                        composer,
                        changed);
                return k2.o_2.a;
            }
            case 1 -> {
                S.o_2 composer = (S.o_2) composerArg;
                ((Integer) changedArg).intValue();
                int changed = S.b_2.v(1);
                Widgets.DetailsScreen(owner,
                        (String) value,
                        (x2.a_2) onFirst,
                        (x2.a_2) onSecond,
                        (x2.a_2) onThird,
                        composer,
                        changed);
                return k2.o_2.a;
            }
            default -> {
                S.o_2 composer = (S.o_2) composerArg;
                ((Integer) changedArg).intValue();
                // FeedScreen gets its own change flags, unlike the value 1 used by the detail
                // kinds.
                int changed = S.b_2.v(27649);
                Widgets.FeedScreen(owner,
                        (FeedFilter) value,
                        (x2.c_2) onSecond,
                        (x2.c_2) onThird,
                        (x2.a_2) onFirst,
                        composer,
                        changed);
                return k2.o_2.a;
            }
        }
    }
}
