package core;

// The outcome of checking an APK against the catalogue: app.store.DefaultStyle (accepted) or
// app.store.Rejected.
public abstract class Verdict {
}
