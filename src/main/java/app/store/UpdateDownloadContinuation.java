package app.store;

import android.content.Context;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import tech.briretra.store.UpdateWorker;

// Suspension state of UpdateWorker.doWork.
public final class UpdateDownloadContinuation extends ContinuationImpl {
    /**
     * These fields hold doWork's locals across a suspension; result is the value the suspended call
     * resumed with.
     */
    public Context context;
    public CatalogueRepository repository;
    public Object result;
    public int label;
    public final UpdateWorker worker;

    public UpdateDownloadContinuation(UpdateWorker worker, Continuation completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
