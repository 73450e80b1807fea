/*
 * Failure status carrying a message. equals compares messages null-safely, but hashCode calls
 * message.hashCode(), so message must be non-null once the state is hashed, for example as a map
 * value. Two failures with the same text are equal.
 */
package app.store;

import kotlin.jvm.internal.Intrinsics;
public final class FailedState extends AppStatus {
    public final String message;

    public FailedState(String message) {
        this.message = message;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FailedState)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, ((FailedState) o).message)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        return "Failed(message=" + this.message + ")";
    }
}
