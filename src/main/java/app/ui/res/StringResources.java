/*
 * Wraps Compose's stringResource and LazyColumn so Java callers need not build Kotlin
 * default-argument masks. The string helpers pass a changed mask of 0. lazyColumn turns each null
 * argument into a set bit of the $default mask and passes the arguments in the library's parameter
 * order.
 */
package app.ui.res;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.jvm.functions.Function1;

/** stringResource and LazyColumn in the forms the Java callers use. */
public final class StringResources {
    private StringResources() {
    }

    public static String stringResource(int id, Composer composer) {
        return StringResources_androidKt.stringResource(id, composer, 0);
    }

    /**
     * formatArgs fill the string's placeholders as String.format does, so a "%1$d items" string
     * with {3} reads "3 items".
     */
    public static String stringResource(int id, Object[] formatArgs, Composer composer) {
        return StringResources_androidKt.stringResource(id, formatArgs, composer, 0);
    }

    /**
     * LazyColumn(modifier, state, contentPadding, verticalArrangement, horizontalAlignment,
     * flingBehavior, reverseLayout, userScrollEnabled, content); null picks the library's default.
     */
    public static void lazyColumn(Modifier modifier, LazyListState state, PaddingValues contentPadding, Arrangement.Vertical verticalArrangement,
            Alignment.Horizontal horizontalAlignment, Object flingBehavior, boolean reverseLayout, Boolean userScrollEnabled,
            Function1 content, Composer composer, int changed) {
        // Bit n of the mask marks LazyColumn's nth parameter as defaulted, counting modifier as
        // bit 0 and reverseLayout as bit 3; neither of those two bits is set here. Example: a null
        // state and a null contentPadding give 2 | 4 = 6.
        int defaults = 0;
        if (state == null) defaults |= 1 << 1;
        if (contentPadding == null) defaults |= 1 << 2;
        if (verticalArrangement == null) defaults |= 1 << 4;
        if (horizontalAlignment == null) defaults |= 1 << 5;
        if (flingBehavior == null) defaults |= 1 << 6;
        if (userScrollEnabled == null) defaults |= 1 << 7;
        // reverseLayout moves to the library's fourth position. A null userScrollEnabled is passed
        // as true and also has its default bit set.
        LazyDslKt.LazyColumn(modifier, state, contentPadding, reverseLayout, verticalArrangement, horizontalAlignment,
                (androidx.compose.foundation.gestures.FlingBehavior) flingBehavior, userScrollEnabled == null || userScrollEnabled,
                content, composer, 0, defaults);
    }
}
