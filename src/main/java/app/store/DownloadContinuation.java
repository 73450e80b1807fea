package app.store;

// Suspension state of Downloader.download.
public final class DownloadContinuation extends q2.c_2 {
    /**
     * These fields hold download's locals across a suspension.
     */
    public Object savedObject;
    public String savedText;
    public Q2.a_2 lock;
    public Object result;
    public int label;
    public final Downloader downloader;

    public DownloadContinuation(Downloader downloader, q2.c_2 completion) {
        super(completion);
        this.downloader = downloader;
    }

    @Override
    public final Object l(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // download is re-entered with two null arguments, so when resuming it must take its state
        // from this object.
        return this.downloader.download(null, null, this);
    }
}
