package app.stateflow;

import ui.ComposeSlots;

public abstract class ThemeColors {

    public static final ColorSpec primary = new ColorSpec(0.4F, 0.2F, 1.0F);

    /**
     * Assigned once, in the static block below, when the class loads.
     */
    public static final ColorSpec secondary;

    public static final ComposeSlots slots;

    static {
        new ColorSpec(0.0F, 0.2F, 1.0F);
        secondary = new ColorSpec(0.4F, 1.0F, 1.0F);
        slots = new ComposeSlots(18);
    }
}
