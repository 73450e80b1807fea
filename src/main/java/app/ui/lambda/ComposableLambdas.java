package app.ui.lambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.screens.ScreenSlotLambda;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** rememberComposableLambda in the form the Java callers use, and the shared retry-button content. */
public final class ComposableLambdas {
    /** A button's row content: the retry label (ScreenSlotLambda.retryText). */
    public static final Function3 buttonContent = ComposableLambdaKt.composableLambdaInstance(-1186316415, false,
            (Function3) (rowScope, composer, changed) -> {
                ScreenSlotLambda.retryText.invoke(composer, Integer.valueOf(((Number) changed).intValue() >> 3));
                return Unit.INSTANCE;
            });

    private ComposableLambdas() {
    }

    /**
     * rememberComposableLambda, typed as the function the call site takes (a ComposableLambda is
     * each of Function2 ... Function21), so a Kotlin parameter typed Function2&lt;..., Unit&gt; or
     * Function3&lt;..., Unit&gt; takes it without a cast.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Function<?>> T composableLambda(int key, Object block, Composer composer) {
        return (T) ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 54);
    }
}
