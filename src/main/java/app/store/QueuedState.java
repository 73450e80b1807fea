/*
 * Queued status with a single waitingForWifi flag. equals and hashCode both use the flag, so a
 * state waiting for Wi-Fi and one that is not are distinct values.
 */
package app.store;

public final class QueuedState extends AppStatus {
    public final boolean waitingForWifi;

    public QueuedState(boolean waitingForWifi) {
        this.waitingForWifi = waitingForWifi;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof QueuedState)) {
            return false;
        }
        if (this.waitingForWifi != ((QueuedState) o).waitingForWifi) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        return Boolean.hashCode(this.waitingForWifi);
    }

    @Override
    public final String toString() {
        return "Queued(waitingForWifi=" + this.waitingForWifi + ")";
    }
}
