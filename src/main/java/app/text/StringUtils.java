package app.text;

import kotlin.text.StringsKt;

/** Kotlin's string functions in the forms Java cannot call (their default arguments taken). */
public final class StringUtils {
    private StringUtils() {
    }

    /** CharSequence.contains(other) with ignoreCase at its default, false. */
    public static boolean contains(CharSequence text, CharSequence other) {
        return StringsKt.contains(text, other, false);
    }
}
