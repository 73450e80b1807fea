package app.store;

/**
 * One shared instance. It carries no fields and always passes 0 to A2.a_2.
 */
public final class DefaultStyle extends A2.a_2 {
    public static final DefaultStyle INSTANCE = new DefaultStyle();

    public DefaultStyle() {
        super(0);
    }
}
