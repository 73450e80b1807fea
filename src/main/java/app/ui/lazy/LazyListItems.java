package app.ui.lazy;

import androidx.compose.foundation.lazy.LazyListScope;

import kotlin.jvm.functions.Function3;

/**
 * LazyListScope.item for Java with its $default mask: 1 = key defaulted (null), 2 = contentType
 * defaulted (the callers pass none, so it is always null).
 */
public final class LazyListItems {
    private LazyListItems() {
    }

    public static void item(LazyListScope scope, Object key, Function3 content, int defaults) {
        scope.item((defaults & 1) != 0 ? null : key, null, content);
    }
}
