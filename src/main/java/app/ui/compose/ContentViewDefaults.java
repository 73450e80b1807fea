package app.ui.compose;

import android.view.ViewGroup;

/**
 * The layout parameters an activity's compose content view is added with, as activity-compose's
 * setContent uses them (its own field is private): wrap content both ways.
 */
public final class ContentViewDefaults {
    public static final ViewGroup.LayoutParams LAYOUT_PARAMS = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    private ContentViewDefaults() {
    }
}
