package app.screens;

/**
 * Coroutine step that acts only for the "updates" tab. It sets tabState to UPDATES and filterState
 * to the main destination, then calls onDone; other tabs do nothing.
 */
public final class TabSelectionAction extends q2.i_2 implements x2.e_2 {
    public final String tab;
    public final x2.a_2 onDone;
    public final S.W_2 tabState;
    public final S.W_2 filterState;

    public TabSelectionAction(String tab, x2.a_2 onDone, S.W_2 stateVar, S.W_2 stateVar2, o2.c_2 continuation) {
        super(2, continuation);
        this.tab = tab;
        this.onDone = onDone;
        this.tabState = stateVar;
        this.filterState = stateVar2;
    }

    @Override
    public final Object e(Object scope, Object continuation) {
        return ((TabSelectionAction) j((I2.u_2) scope, (o2.c_2) continuation))
                .l(k2.o_2.a);
    }

    @Override
    public final o2.c_2 j(Object value, o2.c_2 continuation) {
        // Each invocation gets a fresh copy bound to the given continuation.
        return new TabSelectionAction(this.tab, this.onDone, this.tabState, this.filterState, continuation);
    }

    @Override
    public final Object l(Object result) {
        f2.f_2.Y(result);
        if (y2.j_2.a(this.tab, "updates")) {
            this.tabState.setValue(FeedFilter.UPDATES);
            this.filterState.setValue(MainDestination.INSTANCE);
            this.onDone.a();
        }
        return k2.o_2.a;
    }
}
