package app.store;

import android.content.Context;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import tech.briretra.store.InstallWorker;

// Suspension state of InstallWorker.doWork.
public final class InstallContinuation extends ContinuationImpl {
    /**
     * These fields hold doWork's locals across a suspension; flag and the two texts are kept for
     * whichever step resumes.
     */
    public Context context;
    public String firstText;
    public CatalogueRepository repository;
    public AndroidFile file;
    public String secondText;
    public ExpectedApk expected;
    public InstallWorker savedWorker;
    public boolean flag;
    public Object result;
    public int label;
    public final InstallWorker worker;

    public InstallContinuation(InstallWorker worker, Continuation completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label before re-entering doWork with this same object.
        this.label |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
