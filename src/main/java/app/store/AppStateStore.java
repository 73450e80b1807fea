package app.store;

import L2.P_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

// Where every app's live status lives, keyed by app id, as one flow that every screen reads.
public final class AppStateStore {
    public static final AppStateStore INSTANCE = new AppStateStore();

    /**
     * Starts as the shared empty map l2.v_2.d. Maps held by the flow are replaced whole and never
     * edited in place.
     */
    public static final P_2 statesFlow = L2.F_2.b(l2.v_2.d);
    public static final P_2 statesView = AppStateStore.statesFlow;

    public static final HashMap statesMap = new HashMap<>();

    // the current status of one app; null when it has none.
    public static AppStatus stateOf(String appId) {
        return (AppStatus) ((Map) statesFlow.getValue()).get(appId);
    }

    // set (or clear, with null) one app's status; retried until the flow accepts the new map.
    public static void setState(String appId, AppStatus state) {
        y2.j_2.e(appId, "appId");
        P_2 flow;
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
                // Removing the last entry yields l2.v_2.d again, the same value the flow starts
                // with.
                if (size != 0) {
                    if (size == 1) {
                        next = l2.y_2.i0(next);
                    }
                } else {
                    next = l2.v_2.d;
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
            N2.t_2 nullSymbol = M2.c_2.b;
            // A null current value is swapped for M2.c_2.b so the compare matches what the flow
            // stores for null.
            if (value == null) {
                value = nullSymbol;
            }
        } while (!flow.j(value, next));
    }
}
