package app.store;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.Executor;

import tech.briretra.store.InstallWorker;

// Two jobs share this class: reporting an install's download progress (first constructor), and
// resolving a future by running a task on an executor (second constructor).
public final class DownloadProgressListener implements e1.j_2 {
    /**
     * Each field means one thing per constructor. onProgress works only after the first
     * constructor and a() only after the second; the other combination fails with
     * ClassCastException on the casts.
     */
    public final String appIdOrLabel;
    public final Object fileOrRunner;
    public final Object lastNotifiedOrTask;
    public final Object contextOrState;
    public final Object titleOrExecutor;

    public DownloadProgressListener(String appId, AndroidFile file, y2.t_2 lastNotified, Context context, String title) {
        this.appIdOrLabel = appId;
        this.fileOrRunner = file;
        this.lastNotifiedOrTask = lastNotified;
        this.contextOrState = context;
        this.titleOrExecutor = title;
    }

    public DownloadProgressListener(Executor executor, W1.k runner, String label, x2.a_2 task, androidx.lifecycle.y_2 state) {
        this.titleOrExecutor = executor;
        this.fileOrRunner = runner;
        this.appIdOrLabel = label;
        this.lastNotifiedOrTask = task;
        this.contextOrState = state;
    }

    // Schedules the task on the executor; the completer is resolved from there.
    @Override
    public Object a(e1.i_2 completer) {
        Executor executor = (Executor) this.titleOrExecutor;
        W1.k runner = (W1.k) this.fileOrRunner;
        x2.a_2 task = (x2.a_2) this.lastNotifiedOrTask;
        androidx.lifecycle.y_2 state = (androidx.lifecycle.y_2) this.contextOrState;
        // Returns right after scheduling. The completer is resolved from the executor's thread by
        // W1.D_2.
        executor.execute(new W1.D_2(runner, this.appIdOrLabel, task, state, completer));
        return k2.o_2.a;
    }

    public void onProgress(long done, long total) {
        AndroidFile file = (AndroidFile) this.fileOrRunner;
        y2.t_2 lastNotified = (y2.t_2) this.lastNotifiedOrTask;
        Context context = (Context) this.contextOrState;
        String title = (String) this.titleOrExecutor;
        Set activeInstalls = InstallWorker.activeInstalls;
        AppStateStore store = AppStateStore.INSTANCE;
        // an unknown total falls back to the catalogue's file size
        DownloadingState state = new DownloadingState(done, total > 0L ? total : file.size);
        String appId = this.appIdOrLabel;
        // The state store is updated on every call; only the notification is throttled.
        AppStateStore.setState(appId, state);
        // the notification is refreshed at most once a second, under an id derived from the app id
        long currentTimeMillis = System.currentTimeMillis();
        // Strictly more than 1000 ms must have passed since lastNotified.d, which this method also
        // advances.
        if (currentTimeMillis - lastNotified.d > 1000L) {
            lastNotified.d = currentTimeMillis;
            try {
                // Ids fall in 41000..73767. For example, hash 0x12345 & 0x7fff = 9029 gives 50029.
                // Two app ids whose hashes share the low 15 bits share one notification.
                new g1.k(context).b((appId.hashCode() & 0x7fff) + 41000, v0.c_2.F(context, appId, title, done, total));
            } catch (SecurityException ignored) {
                // notifications not permitted; progress still reaches the state store
            }
        }
    }
}
