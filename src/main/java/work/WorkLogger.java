package work;

import android.util.Log;

// Warnings about the store's work requests, in the log.
public final class WorkLogger {
    public static final String TAG = "WorkSpec";
    private static final WorkLogger INSTANCE = new WorkLogger();

    public static WorkLogger get() {
        return INSTANCE;
    }

    public void warning(String tag, String message) {
        Log.w(tag, message);
    }
}
