/*
 * Fieldless AppStatus used through one shared INSTANCE, so it compares by identity.
 */
package app.store;

public final class FinishedState extends AppStatus {
    public static final FinishedState INSTANCE = new FinishedState();

}
