package app.store;

import core.DownloadRejectedException;

// The download ended on a host TrustedSources does not list (after redirects).
public final class UntrustedHostException extends DownloadRejectedException {
    public UntrustedHostException(String message) {
        super(message);
    }
}
