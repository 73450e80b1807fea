package app.screens;

/** The details screen of the app with this catalogue id. */
public final class DetailDestination extends Destination {
    public final String id;

    public DetailDestination(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DetailDestination && ((DetailDestination) other).id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
