package app.store;

import java.io.IOException;

// Thrown when a download is cancelled.
public final class DownloadCancelledException extends IOException {
    /**
     * This is an IOException, so a catch for IOException also catches it; catch this type first to
     * tell cancellation from a network failure.
     */
    public DownloadCancelledException() {
        super("cancelled");
    }
}
