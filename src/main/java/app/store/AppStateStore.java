package app.store;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

// Where every app's live status lives, keyed by app id, as one flow that every screen reads.
public final class AppStateStore {
    public static final AppStateStore INSTANCE = new AppStateStore();

    /**
     * Starts as the shared empty map Collections.EMPTY_MAP. Maps held by the flow are replaced whole and never
     * edited in place.
     */
    public static final MutableStateFlow statesFlow = StateFlowKt.MutableStateFlow(Collections.EMPTY_MAP);
    public static final MutableStateFlow statesView = AppStateStore.statesFlow;

    public static final HashMap statesMap = new HashMap<>();

    // the current status of one app; null when it has none.
    public static AppStatus stateOf(String appId) {
        return (AppStatus) ((Map) statesFlow.getValue()).get(appId);
    }

    // set (or clear, with null) one app's status; retried until the flow accepts the new map.
    public static void setState(String appId, AppStatus state) {
        Intrinsics.checkNotNullParameter(appId, "appId");
        MutableStateFlow flow;
        Object value;
        Map next;
        // Compare-and-set loop: a new map is built from the value read, and the build is retried
        // if another writer changed the flow meanwhile.
        do {
            flow = AppStateStore.statesFlow;
            value = flow.getValue();
            Map current = (Map) value;
            if (state == null) {
                next = new LinkedHashMap<>(current);
                next.remove(appId);
                int size = next.size();
                // Removing the last entry yields Collections.EMPTY_MAP again, the same value the flow starts
                // with.
                if (size != 0) {
                    if (size == 1) {
                        next = MapsKt.toMap(next);
                    }
                } else {
                    next = Collections.EMPTY_MAP;
                }
            } else {
                // The first status in an empty store becomes a single-entry map instead of a copy.
                if (current.isEmpty()) {
                    next = Collections.singletonMap(appId, state);
                } else {
                    LinkedHashMap copy = new LinkedHashMap<>(current);
                    next = copy;
                    copy.put(appId, state);
                }
            }
        } while (!flow.compareAndSet(value, next));
    }
}
