/*
 * Composes one section title as a lazy list item, passing the stored title straight to
 * Widgets.SectionHeader.
 */
package app.screens;

import androidx.compose.runtime.Composer;

import components.Widgets;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** A list item: the section's title (office apps, other apps). */
public final class SectionHeader implements Function3 {
    public final String title;
    public final int kind;

    public SectionHeader(String title, int kind) {
        this.title = title;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object itemScope, Object arg2, Object arg3) {
        Composer composer = (Composer) arg2;
        int flags = ((Number) arg3).intValue();
        // When the flags show no changed input and the composer may skip, the header keeps its
        // last drawing. The title is fixed for each instance, so only a new instance shows a
        // different one.
        if ((flags & 0x11) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Widgets.SectionHeader(title, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
