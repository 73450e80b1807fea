/*
 * Draws a badge holding the number of entries in updates. The default kind wraps a kind 0 instance
 * as the badge's composable content, and kind 0 renders the list size as text. Both kinds skip
 * when the flags report no change and the composer allows skipping.
 */
package app.screens;

import androidx.compose.runtime.Composer;
import app.ui.lambda.ComposableLambdas;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import app.ui.material.Badge;
import app.ui.material.Text;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

// kind 0 = count text inside the badge, other kinds = the badge itself.
public final class BadgeContent implements Function3 {
    /**
     * 0 renders the count text; any other value renders the badge around it.
     */
    public final int kind;
    public final List updates;

    public BadgeContent(int kind, List updates) {
        this.kind = kind; this.updates = updates;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3) {
		switch (kind) {
			case 0: {
                Composer composer = (Composer) arg2;
				int flags = ((Number) arg3).intValue();
					// With the value 16 under mask 0x11, the caller reports no change, so the
					// earlier output is kept when skipping is allowed.
					if (((flags & 0x11) == 16) && composer.getSkipping()) {
						composer.skipToGroupEnd();
					} else {
						// Three updates display as "3"; an empty list displays "0".
						String n = String.valueOf(updates.size());
						Text.text(n, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
					}
				return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) arg2;
				int flags = ((Number) arg3).intValue();
					if (((flags & 0x11) == 16) && composer.getSkipping()) {
						composer.skipToGroupEnd();
					} else {
						Function3 badgeText = new BadgeContent(0, updates);
						Function3 badgeContent = ComposableLambdas.composableLambda(1964267086, badgeText, composer);
						Badge.badge(null, 0L, 0L, badgeContent, composer, 3072);
					}
				return Unit.INSTANCE;
            }
        }
    }
}
