package app.stateflow;

import support.Pair;

/**
 * Holds one Pair, fixed at construction since the field is final.
 */
public final class ValueHolder {

    public final Pair pair;

    public ValueHolder(Pair pair) {
        this.pair = pair;
    }
}
