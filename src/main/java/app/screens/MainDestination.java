package app.screens;

/** The feed, where the store starts. */
public final class MainDestination extends Destination {
    public static final MainDestination INSTANCE = new MainDestination();
}
