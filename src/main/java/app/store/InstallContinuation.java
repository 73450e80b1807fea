package app.store;

import android.content.Context;

import tech.briretra.store.InstallWorker;

// Suspension state of InstallWorker.d.
public final class InstallContinuation extends q2.c_2 {
    /**
     * These fields hold d's locals across a suspension; flag and the two texts are kept for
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

    public InstallContinuation(InstallWorker worker, q2.c_2 completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object l(Object result) {
        this.result = result;
        // Sets the sign bit of label before re-entering d with this same object.
        this.label |= Integer.MIN_VALUE;
        return this.worker.d(this);
    }
}
