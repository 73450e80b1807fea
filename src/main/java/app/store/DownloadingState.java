/*
 * Progress status holding the bytes done and the expected total; both are compared and hashed, so
 * identical progress reports are equal.
 */
package app.store;

public final class DownloadingState extends AppStatus {
    public final long done;
    public final long total;

    public DownloadingState(long done, long total) {
        this.done = done;
        this.total = total;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DownloadingState)) {
            return false;
        }
        DownloadingState downloadingState = (DownloadingState) o;
        if (this.done != downloadingState.done) {
            return false;
        }
        return this.total == downloadingState.total;
    }

    @Override
    public final int hashCode() {
        int doneHash = Long.hashCode(this.done);
        // Example: done=1 and total=2 give 2 + 1*31 = 33, since Long.hashCode of a small
        // non-negative value is that value.
        return Long.hashCode(this.total) + (doneHash * 31);
    }

    @Override
    public final String toString() {
        return "Downloading(done=" + this.done + ", total=" + this.total + ")";
    }
}
