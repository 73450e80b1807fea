package app.store;

// The live status of one app's install, as AppStateStore keeps it.
public abstract class AppStatus {
}
