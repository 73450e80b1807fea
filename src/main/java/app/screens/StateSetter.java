/*
 * Writes a callback argument into one MutableState, shaped by kind. Kind 0 wraps a String id in a
 * DetailDestination, and kind 1 stores a FeedFilter. Kind 2 turns an AppInfo into a
 * DetailDestination of its id, and any other kind stores the String as is. Each branch rejects
 * null through checkNotNullParameter before writing.
 */
package app.screens;

import androidx.compose.runtime.MutableState;

import app.store.AppInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class StateSetter implements Function1 {
    public final int kind;
    public final MutableState state;

    public StateSetter(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object value) {
        // value must match the type that kind expects, or the cast throws ClassCastException
        // before the state changes.
        switch (this.kind) {
            case 0 -> {
                String it = (String) value;
                Intrinsics.checkNotNullParameter(it, "it");
                DetailDestination it2 = new DetailDestination(it);
                state.setValue(it2);
                return Unit.INSTANCE;
            }
            case 1 -> {
                FeedFilter it = (FeedFilter) value;
                Intrinsics.checkNotNullParameter(it, "it");
                state.setValue(it);
                return Unit.INSTANCE;
            }
            case 2 -> {
                AppInfo it = (AppInfo) value;
                Intrinsics.checkNotNullParameter(it, "it");
                // Only the entry's id is kept; the rest of the AppInfo is dropped.
                DetailDestination it2 = new DetailDestination(it.id);
                state.setValue(it2);
                return Unit.INSTANCE;
            }
            default -> {
                String it = (String) value;
                Intrinsics.checkNotNullParameter(it, "it");
                state.setValue(it);
                return Unit.INSTANCE;
            }
        }
    }
}
