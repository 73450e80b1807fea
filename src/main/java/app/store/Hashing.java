package app.store;

// Steps of the catalogue types' hashCode: (hash of the value + the hash so far) * multiplier.
public final class Hashing {
    public static int addInt(int value, int acc, int multiplier) {
        return (Integer.hashCode(value) + acc) * multiplier;
    }

    public static int addLong(int acc, int multiplier, long value) {
        return (Long.hashCode(value) + acc) * multiplier;
    }
}
