/*
 * Fieldless AppStatus used through one shared INSTANCE, so it compares by identity.
 */
package app.store;

public final class IdleState extends AppStatus {
    public static final IdleState INSTANCE = new IdleState();

}
