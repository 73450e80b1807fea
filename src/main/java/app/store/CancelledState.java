/*
 * Fieldless AppStatus used through one shared INSTANCE, so it compares by identity.
 */
package app.store;

public final class CancelledState extends AppStatus {
    public static final CancelledState INSTANCE = new CancelledState();

}
