package app.screens;

import app.ui.compose.Composables;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;

import app.R;
import app.store.AndroidFile;
import app.store.AppComparator;
import app.store.AppInfo;
import app.store.InstallViewModel;
import app.text.StringUtils;
import app.ui.compose.ComposeHelpers;
import app.ui.lambda.ComposableLambdas;
import app.ui.layout.Fills;
import app.ui.layout.Paddings;
import app.ui.res.StringResources;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Chooses between a loading indicator, an error with retry, and the app list; the list depends on
 * search state, filter and role.
 */
public final class FilteredListContent implements Function3 {
    public final List apps;
    public final FeedFilter filter;
    public final List fallbackItems;
    public final MutableState searching;
    public final InstallViewModel onRetry;
    public final MutableState query;
    public final State selection;
    public final State scrollState;
    public final boolean compact;
    public final Function1 content;
    public final State loadState;
    public final State loading;
    public final State role;

    public FilteredListContent(List apps, FeedFilter filter, List fallbackItems, MutableState searching, InstallViewModel onRetry,
            MutableState query, State selection, State scrollState, boolean compact, Function1 content, State loadState,
            State loading, State role) {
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
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Composer composer = (Composer) obj2;
        int intValue = ((Number) obj3).intValue();
        // Skipping happens only when the masked bits equal 16 and the composer agrees. For
        // example, 16 & 17 is 16 and can skip, while 17 & 17 is 17 and always draws.
        if ((intValue & 17) != 16 || !composer.getSkipping()) {
            // A null loadState means nothing has loaded, and loading picks between the indicator
            // and the error. A non-null loadState shows the list whatever loading says.
            if (this.loadState.getValue() == null && (Boolean) this.loading.getValue()) {
                composer.startReplaceGroup(-1015835017);
                ComposeHelpers.CenteredBox(LoadingLambda.loadingIndicator, composer, 6);
                composer.endReplaceGroup();
            } else if (this.loadState.getValue() == null) {
                composer.startReplaceGroup(-1015832055);
                ComposeHelpers.CenteredBox(ComposableLambdas.composableLambda(-1316184883, new ErrorContent(3, this.onRetry), composer), composer, 6);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1425489865);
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
                        String needle = StringsKt.trim((String) this.query.getValue()).toString().toLowerCase(Locale.ROOT);
                        boolean matches = needle.length() == 0;
                        if (!matches) {
                            AndroidFile details = app.androidFile;
                            List fields = CollectionsKt.listOfNotNull(new String[]{app.name, app.line, app.description,
                                    app.nameHi, app.category, app.lineHi, details != null ? details.packageName : null});
                            for (Object field : fields) {
                                if (StringUtils.contains(((String) field).toLowerCase(Locale.ROOT), needle)) {
                                    matches = true;
                                    break;
                                }
                            }
                        }
                        if (!matches) {
                            // Tags are checked only when no text field matched, and results keep
                            // the order of apps.
                            for (Object tag : app.features) {
                                if (StringUtils.contains(((String) tag).toLowerCase(Locale.ROOT), needle)) {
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
                    // keep the order of apps; ALL keeps it within each section.
                    list = CollectionsKt.sortedWith(visible, new AppComparator(0));
                } else if (this.filter == FeedFilter.ALL) {
                    ArrayList nonStore = new ArrayList<>();
                    for (Object item : this.apps) {
                        if (!((AppInfo) item).type.equals("store")) {
                            nonStore.add(item);
                        }
                    }
                    // office apps first, so each section's header comes once (a stable sort)
                    nonStore.sort(Comparator.comparing(item -> !"office".equals(((AppInfo) item).category)));
                    list = nonStore;
                } else {
                    list = this.fallbackItems;
                }
                String label_installed = StringResources.stringResource(R.string.label_installed, composer);
                String label_other = StringResources.stringResource(R.string.label_other, composer);
                Modifier bVar = Fills.MAX_SIZE;
                PaddingValues all = Paddings.all(24);
                composer.startReplaceGroup(-1224400529);
                // Using | instead of || makes every composer comparison run on each pass;
                // short-circuiting would skip the later calls once an earlier one reported a
                // change.
                boolean e = composer.changed(this.filter.ordinal()) | composer.changed(this.searching) | composer.changedInstance(this.fallbackItems);
                boolean i = composer.changedInstance(this.onRetry) | e | composer.changedInstance(list) | composer.changed(this.query) | composer.changed(label_installed) | composer.changed(label_other);
                boolean g = i | composer.changed(this.selection) | composer.changed(this.scrollState) | composer.changed(this.compact) | composer.changed(this.content);
                Object H = composer.rememberedValue();
                // A new LazyListBuilder is made when any checked input changed or nothing is
                // stored yet. loadState, loading and role are not among the checks, and the
                // builder does not take them.
                if (g || H == Composables.EmptyValue) {
                    LazyListBuilder lazyListScope = new LazyListBuilder(this.filter, list, label_installed, label_other, this.searching, this.fallbackItems, this.onRetry, this.query, this.compact, this.content, this.selection, this.scrollState);
                    composer.updateRememberedValue(lazyListScope);
                    H = lazyListScope;
                }
                Function1 listContent = (Function1) H;
                composer.endReplaceGroup();
                StringResources.lazyColumn(bVar, null, all, null, null, null, false, null, listContent, composer, 390);
                composer.endReplaceGroup();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
