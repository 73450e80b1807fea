package app.store;

import java.util.Comparator;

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
                return f2.f_2.C(AppInstaller.sortRank((AppInfo) obj), AppInstaller.sortRank((AppInfo) obj2));
            case 1:
                return f2.f_2.C(!y2.j_2.a(((AppInfo) obj).type, "store") ? 1 : 0, !y2.j_2.a(((AppInfo) obj2).type, "store") ? 1 : 0);
            default:
                return f2.f_2.C(y2.j_2.a(((AppInfo) obj).type, "store") ? 1 : 0, y2.j_2.a(((AppInfo) obj2).type, "store") ? 1 : 0);
        }
    }
}
