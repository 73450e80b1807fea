package app.store;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AppComparator implements Comparator {
    public final int kind;

    public AppComparator(int i) {
        this.kind = i;
    }

    /**
     * Kind 0 orders by sortRank ascending. Kind 1 puts "store" entries first and any other kind
     * puts them last; the order among the rest is kept as given.
     */
    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return ComparisonsKt.compareValues(AppInstaller.sortRank((AppInfo) obj), AppInstaller.sortRank((AppInfo) obj2));
            case 1:
                return ComparisonsKt.compareValues(!Intrinsics.areEqual(((AppInfo) obj).type, "store") ? 1 : 0, !Intrinsics.areEqual(((AppInfo) obj2).type, "store") ? 1 : 0);
            default:
                return ComparisonsKt.compareValues(Intrinsics.areEqual(((AppInfo) obj).type, "store") ? 1 : 0, Intrinsics.areEqual(((AppInfo) obj2).type, "store") ? 1 : 0);
        }
    }
}
