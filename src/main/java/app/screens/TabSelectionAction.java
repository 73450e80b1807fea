/*
 * Coroutine body that reacts to a requested tab. create copies the captured fields into a fresh
 * instance bound to the given continuation, and invoke runs that copy's invokeSuspend at once. The
 * body has no suspension points, so it finishes in one step and returns Unit.
 */
package app.screens;

import androidx.compose.runtime.MutableState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine step that acts only for the "updates" tab. It sets filterState to UPDATES and destinationState
 * to the main destination, then calls onDone; other tabs do nothing.
 */
public final class TabSelectionAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String tab;
    public final Function0 onDone;
    public final MutableState filterState;
    public final MutableState destinationState;

    public TabSelectionAction(String tab, Function0 onDone, MutableState filterState, MutableState destinationState, Continuation continuation) {
        super(2, continuation);
        this.tab = tab;
        this.onDone = onDone;
        this.filterState = filterState;
        this.destinationState = destinationState;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each invoke builds a new instance through create, so launching this lambda more than
        // once shares no continuation state.
        return ((TabSelectionAction) create((CoroutineScope) scope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new TabSelectionAction(this.tab, this.onDone, this.filterState, this.destinationState, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, before either state is touched.
        ResultKt.throwOnFailure(result);
        // The comparison is exact and case-sensitive. A null tab gives false here instead of
        // throwing.
        if (Intrinsics.areEqual(this.tab, "updates")) {
            this.filterState.setValue(FeedFilter.UPDATES);
            this.destinationState.setValue(MainDestination.INSTANCE);
            // onDone runs only after both states have been set.
            this.onDone.invoke();
        }
        return Unit.INSTANCE;
    }
}
