/*
 * One comparator class whose kind picks one of three AppInfo orderings; both arguments are cast to
 * AppInfo, so any other object throws ClassCastException.
 */
package app.store;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AppComparator implements Comparator {
    public final int kind;

    public AppComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.kind) {
            case 0:
                // Ascending sortRank: pinned apps come first, then type "app", then "pack", then
                // every other type.
                return ComparisonsKt.compareValues(AppInstaller.sortRank((AppInfo) first), AppInstaller.sortRank((AppInfo) second));
            case 1:
                // Type "store" maps to 0 and everything else to 1, so store entries sort first.
                return ComparisonsKt.compareValues(!Intrinsics.areEqual(((AppInfo) first).type, "store") ? 1 : 0, !Intrinsics.areEqual(((AppInfo) second).type, "store") ? 1 : 0);
            default:
                // The reverse of kind 1, so store entries sort last; any kind other than 0 or 1
                // ends up here.
                return ComparisonsKt.compareValues(Intrinsics.areEqual(((AppInfo) first).type, "store") ? 1 : 0, Intrinsics.areEqual(((AppInfo) second).type, "store") ? 1 : 0);
        }
    }
}
