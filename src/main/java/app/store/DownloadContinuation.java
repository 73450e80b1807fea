/*
 * Holds Downloader.download's saved locals and its resume label between suspensions. invokeSuspend
 * stores the resumed value, sets the sign bit of label and calls download again with null for its
 * first two arguments, so the resumed run relies on the fields saved here.
 */
package app.store;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

// Suspension state of Downloader.download.
public final class DownloadContinuation extends ContinuationImpl {
    public Object savedObject;
    public String savedText;
    public Mutex lock;
    public Object result;
    public int label;
    public final Downloader downloader;

    public DownloadContinuation(Downloader downloader, Continuation completion) {
        super(completion);
        this.downloader = downloader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.downloader.download(null, null, this);
    }
}
