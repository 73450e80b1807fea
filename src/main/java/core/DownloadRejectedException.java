package core;

import java.io.IOException;

// A download that must not go on (an untrusted source); no retry helps.
public class DownloadRejectedException extends IOException {
    public DownloadRejectedException(String message) {
        super(message);
    }
}
