package core;

// The outcome of checking an APK against the catalogue: app.store.DefaultStyle (accepted) or
// app.store.RejectedState.
public abstract class Verdict {
}
