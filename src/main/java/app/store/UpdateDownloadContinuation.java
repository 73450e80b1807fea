package app.store;

import android.content.Context;

import tech.briretra.store.UpdateWorker;

// Suspension state of UpdateWorker.d.
public final class UpdateDownloadContinuation extends q2.c_2 {
    /**
     * These fields hold d's locals across a suspension; result is the value the suspended call
     * resumed with.
     */
    public Context context;
    public CatalogueRepository repository;
    public Object result;
    public int label;
    public final UpdateWorker worker;

    public UpdateDownloadContinuation(UpdateWorker worker, q2.c_2 completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object l(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.worker.d(this);
    }
}
