package app.screens;

import S.Q0_2;

import app.R;
import app.store.AppComparator;
import app.store.AppDetails;
import app.store.AppInfo;
import app.store.InstallViewModel;

import androidx.compose.foundation.layout.FillElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Chooses between a loading indicator, an error with retry, and the app list; the list depends on
 * search state, filter and role.
 */
public final class FilteredListContent implements x2.f_2 {
    public final List apps;
    public final FeedFilter filter;
    public final List fallbackItems;
    public final S.W_2 searching;
    public final InstallViewModel onRetry;
    public final S.W_2 query;
    public final S.W_2 selection;
    public final Q0_2 scrollState;
    public final boolean compact;
    public final x2.c_2 content;
    public final S.W_2 loadState;
    public final Q0_2 loading;
    public final Q0_2 role;

    public FilteredListContent(List apps, FeedFilter filter, List fallbackItems, S.W_2 searching, InstallViewModel onRetry,
            S.W_2 query, S.W_2 selection, Q0_2 scrollState, boolean compact, x2.c_2 content, S.W_2 loadState,
            Q0_2 loading, Q0_2 role) {
        this.apps = apps;
        this.filter = filter;
        this.fallbackItems = fallbackItems;
        this.searching = searching;
        this.onRetry = onRetry;
        this.query = query;
        this.selection = selection;
        this.scrollState = scrollState;
        this.compact = compact;
        this.content = content;
        this.loadState = loadState;
        this.loading = loading;
        this.role = role;
    }

    @Override
    public final Object c(Object obj, Object obj2, Object obj3) {
        S.o_2 composer = (S.o_2) obj2;
        int intValue = ((Number) obj3).intValue();
        // Skipping happens only when the masked bits equal 16 and the composer agrees. For
        // example, 16 & 17 is 16 and can skip, while 17 & 17 is 17 and always draws.
        if ((intValue & 17) != 16 || !composer.x()) {
            // A null loadState means nothing has loaded, and loading picks between the indicator
            // and the error. A non-null loadState shows the list whatever loading says.
            if (this.loadState.getValue() == null && (Boolean) this.loading.getValue()) {
                composer.S(-1015835017);
                a.a_2.g(LoadingLambda.loadingIndicator, composer, 6);
                composer.p(false);
            } else if (this.loadState.getValue() == null) {
                composer.S(-1015832055);
                a.a_2.g(a0.j_2.d(-1316184883, new ErrorContent(3, this.onRetry), composer), composer, 6);
                composer.p(false);
            } else {
                composer.S(-1425489865);
                boolean isSearching = (Boolean) this.searching.getValue();
                List list;
                if (isSearching) {
                    // Search matches the text fields first, then the tags.
                    ArrayList results = new ArrayList<>();
                    // Entries of type "store" never appear in search results or under FOR_YOU or
                    // ALL; fallbackItems is used unfiltered.
                    for (Object item : this.apps) {
                        AppInfo app = (AppInfo) item;
                        if (app.type.equals("store")) {
                            continue;
                        }
                        // The query and the fields are lowercased with Locale.ROOT, so matching
                        // ignores case the same way under every device locale. An empty query
                        // matches every non-store app.
                        String needle = G2.f_2.l0((String) this.query.getValue()).toString().toLowerCase(Locale.ROOT);
                        boolean matches = needle.length() == 0;
                        if (!matches) {
                            AppDetails details = app.details;
                            ArrayList fields = l2.l_2.e0(new String[]{app.title, app.subtitle, app.description,
                                    app.developer, app.category, app.packageName, details != null ? details.name : null});
                            for (Object field : fields) {
                                if (G2.f_2.X(((String) field).toLowerCase(Locale.ROOT), needle)) {
                                    matches = true;
                                    break;
                                }
                            }
                        }
                        if (!matches) {
                            // Tags are checked only when no text field matched, and results keep
                            // the order of apps.
                            for (Object tag : app.tags) {
                                if (G2.f_2.X(((String) tag).toLowerCase(Locale.ROOT), needle)) {
                                    matches = true;
                                    break;
                                }
                            }
                        }
                        if (matches) {
                            results.add(item);
                        }
                    }
                    list = results;
                } else if (this.filter == FeedFilter.FOR_YOU) {
                    String currentRole = (String) this.role.getValue();
                    ArrayList visible = new ArrayList<>();
                    for (Object item : this.apps) {
                        AppInfo app = (AppInfo) item;
                        List audiences = app.audiences;
                        if (!app.type.equals("store")) {
                            // For role "student" or "professor", an app shows when it targets that
                            // role or "everyone". Any other role shows "everyone" apps plus every
                            // app of type "app".
                            boolean shown = currentRole.equals("student")
                                    ? audiences.contains("student") || audiences.contains("everyone")
                                    : currentRole.equals("professor")
                                            ? audiences.contains("professor") || audiences.contains("everyone")
                                            : audiences.contains("everyone") || app.type.equals("app");
                            if (shown) {
                                visible.add(item);
                            }
                        }
                    }
                    // Only this filter passes its result through AppComparator(0); search results
                    // and ALL keep the order of apps.
                    list = l2.m_2.j0(visible, new AppComparator(0));
                } else if (this.filter == FeedFilter.ALL) {
                    ArrayList nonStore = new ArrayList<>();
                    for (Object item : this.apps) {
                        if (!((AppInfo) item).type.equals("store")) {
                            nonStore.add(item);
                        }
                    }
                    list = nonStore;
                } else {
                    list = this.fallbackItems;
                }
                String label_installed = W1.I_2.O(R.string.label_installed, composer);
                String label_other = W1.I_2.O(R.string.label_other, composer);
                FillElement bVar = androidx.compose.foundation.layout.c_2.b;
                z.K_2 all = androidx.compose.foundation.layout.b_2.b(24);
                composer.S(-1224400529);
                // Using | instead of || makes every composer comparison run on each pass;
                // short-circuiting would skip the later calls once an earlier one reported a
                // change.
                boolean e = composer.e(this.filter.ordinal()) | composer.g(this.searching) | composer.i(this.fallbackItems);
                boolean i = composer.i(this.onRetry) | e | composer.i(list) | composer.g(this.query) | composer.g(label_installed) | composer.g(label_other);
                boolean g = i | composer.g(this.selection) | composer.g(this.scrollState) | composer.h(this.compact) | composer.g(this.content);
                Object H = composer.H();
                // A new LazyListBuilder is made when any checked input changed or nothing is
                // stored yet. loadState, loading and role are not among the checks, and the
                // builder does not take them.
                if (g || H == S.k.a) {
                    LazyListBuilder lazyListScope = new LazyListBuilder(this.filter, list, label_installed, label_other, this.searching, this.fallbackItems, this.onRetry, this.query, this.compact, this.content, this.selection, this.scrollState);
                    composer.c0(lazyListScope);
                    H = lazyListScope;
                }
                x2.c_2 listContent = (x2.c_2) H;
                composer.p(false);
                W1.I_2.d(bVar, null, all, null, null, null, false, null, listContent, composer, 390);
                composer.p(false);
            }
        } else {
            composer.N();
        }
        return k2.o_2.a;
    }
}
