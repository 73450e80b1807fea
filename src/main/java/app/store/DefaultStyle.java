package app.store;

import core.Verdict;
/**
 * One shared instance: the accepted verdict. It carries no fields.
 */
public final class DefaultStyle extends Verdict {
    public static final DefaultStyle INSTANCE = new DefaultStyle();

    public DefaultStyle() {
        super();
    }
}
