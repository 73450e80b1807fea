/*
 * A Verdict that records why an APK check failed, as an ApkVerifyError reason plus a detail text,
 * and compares by value.
 */
package app.store;

import core.Verdict;
import kotlin.jvm.internal.Intrinsics;
/**
 * detail is checked non-null here. hashCode also calls reason.hashCode(), so a null reason fails
 * there, not in the constructor.
 */
public final class Rejected extends Verdict {
    public final ApkVerifyError reason;
    public final String detail;

    public Rejected(ApkVerifyError reason, String detail) {
        Intrinsics.checkNotNullParameter(detail, "detail");
        this.reason = reason;
        this.detail = detail;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Rejected)) {
            return false;
        }
        Rejected rejected = (Rejected) o;
        // reason is compared by reference, while detail is compared with Intrinsics.areEqual,
        // which tolerates nulls.
        if (this.reason != rejected.reason) {
            return false;
        }
        if (!Intrinsics.areEqual(this.detail, rejected.detail)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is detail's hash plus 31 times reason's. For example, a reason hash of 2 and a
        // detail hash of 5 give 5 + 62 = 67. Objects that are equal share the same reason and
        // equal details, so they always hash alike.
        return this.detail.hashCode() + (this.reason.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Rejected(reason=" + this.reason + ", detail=" + this.detail + ")";
    }
}
