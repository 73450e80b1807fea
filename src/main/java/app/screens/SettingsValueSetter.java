package app.screens;

import viewmodel.AppEntry;

/**
 * Writes one value into state according to kind. Kinds 0 and 2 wrap an id in DetailDestination,
 * kind 1 stores the filter, and any other kind stores the raw String.
 */
public final class SettingsValueSetter implements x2.c_2 {
    public final int kind;
    public final S.W_2 state;

    public SettingsValueSetter(S.W_2 state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object f(Object value) {
        switch (this.kind) {
            case 0 -> {
                String it = (String) value;
                y2.j_2.e(it, "it");
                DetailDestination it2 = new DetailDestination(it);
                state.setValue(it2);
                return k2.o_2.a;
            }
            case 1 -> {
                FeedFilter it = (FeedFilter) value;
                y2.j_2.e(it, "it");
                state.setValue(it);
                return k2.o_2.a;
            }
            case 2 -> {
                AppEntry it = (AppEntry) value;
                y2.j_2.e(it, "it");
                // Only the entry's id is kept; the rest of the AppEntry is dropped.
                DetailDestination it2 = new DetailDestination(it.id);
                state.setValue(it2);
                return k2.o_2.a;
            }
            default -> {
                String it = (String) value;
                y2.j_2.e(it, "it");
                state.setValue(it);
                return k2.o_2.a;
            }
        }
    }
}
