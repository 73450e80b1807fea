package app.store;

import java.io.IOException;

// An HTTP response with an error status; statusCode holds that status.
public final class HttpStatusException extends IOException {
    public final int statusCode;

    /**
     * The message reads "HTTP " plus the code, e.g. "HTTP 404".
     */
    public HttpStatusException(int code) {
        super("HTTP " + code);
        this.statusCode = code;
    }
}
