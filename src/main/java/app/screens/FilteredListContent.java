/*
 * Renders the body of the app feed as one composable lambda. While no catalogue exists it shows
 * either a centered loading indicator or a centered error view; once a catalogue exists it builds
 * the list to show. When searching is on, the list is a search over apps. Otherwise the filter
 * decides: FOR_YOU keeps entries for the current role and sorts them, ALL keeps non-store entries
 * with office ones first, and any other filter uses updates. The chosen list and its inputs go
 * into a remembered LazyListBuilder, which is handed to lazyColumn as its content.
 */
package app.screens;

import app.ui.compose.Composables;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;

import tech.briretra.store.R;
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
 * Holds every input the body needs as final fields set at construction; the State and MutableState
 * fields are read inside invoke, so each recomposition sees their current values.
 */
public final class FilteredListContent implements Function3 {
    public final List apps;
    public final FeedFilter filter;
    public final List updates;
    public final MutableState searching;
    public final InstallViewModel viewModel;
    public final MutableState query;
    public final State installed;
    public final State states;
    public final boolean showCategory;
    public final Function1 onOpen;
    public final State catalogue;
    public final State loading;
    public final State role;

    public FilteredListContent(List apps, FeedFilter filter, List updates, MutableState searching, InstallViewModel viewModel,
            MutableState query, State installed, State states, boolean showCategory, Function1 onOpen, State catalogue,
            State loading, State role) {
        this.apps = apps;
        this.filter = filter;
        this.updates = updates;
        this.searching = searching;
        this.viewModel = viewModel;
        this.query = query;
        this.installed = installed;
        this.states = states;
        this.showCategory = showCategory;
        this.onOpen = onOpen;
        this.catalogue = catalogue;
        this.loading = loading;
        this.role = role;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Skips the body only when the changed flags equal 16 under mask 17 and the composer is
        // skipping; skipToGroupEnd then keeps the earlier output.
        if ((changed & 17) != 16 || !composer.getSkipping()) {
            // A null catalogue means nothing has loaded, and loading picks between the indicator
            // and the error. A non-null catalogue shows the list whatever loading says.
            if (this.catalogue.getValue() == null && (Boolean) this.loading.getValue()) {
                // Each branch opens its own replace group with a distinct key, so switching
                // between loading, error and list swaps whole groups instead of mixing their
                // slots.
                composer.startReplaceGroup(-1015835017);
                ComposeHelpers.CenteredBox(LoadingLambda.loadingIndicator, composer, 6);
                composer.endReplaceGroup();
            } else if (this.catalogue.getValue() == null) {
                composer.startReplaceGroup(-1015832055);
                // ErrorContent is built with the viewModel and wrapped as a composable lambda,
                // which the centered box then hosts.
                ComposeHelpers.CenteredBox(ComposableLambdas.composableLambda(-1316184883, new ErrorContent(3, this.viewModel), composer), composer, 6);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1425489865);
                boolean isSearching = (Boolean) this.searching.getValue();
                List list;
                if (isSearching) {
                    // Search matches the text fields first, then the tags.
                    ArrayList results = new ArrayList<>();
                    // Entries of type "store" never appear in search results or under FOR_YOU or
                    // ALL; updates is used unfiltered.
                    for (Object item : this.apps) {
                        AppInfo app = (AppInfo) item;
                        if (app.type.equals("store")) {
                            continue;
                        }
                        // The query is trimmed and lowercased with Locale.ROOT, so "  Maps "
                        // becomes "maps"; a query that is blank after trimming matches every
                        // non-store entry.
                        String needle = StringsKt.trim((String) this.query.getValue()).toString().toLowerCase(Locale.ROOT);
                        boolean matches = needle.length() == 0;
                        if (!matches) {
                            AndroidFile details = app.androidFile;
                            // listOfNotNull drops absent fields, including the package name when
                            // androidFile is null, so the loop below never lowercases a null.
                            List fields = CollectionsKt.listOfNotNull(new String[]{app.name, app.line, app.description,
                                    app.nameHi, app.category, app.lineHi, details != null ? details.packageName : null});
                            for (Object field : fields) {
                                // Each field is lowercased with the same locale as the needle, so
                                // matching ignores case; the first hit ends the scan.
                                if (StringUtils.contains(((String) field).toLowerCase(Locale.ROOT), needle)) {
                                    matches = true;
                                    break;
                                }
                            }
                        }
                        if (!matches) {
                            // Tags are checked only when no text field matched, and each tag is
                            // cast to String.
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
                            // With role "student" an entry shows if its audiences hold "student"
                            // or "everyone", and "professor" works the same way. Any other role,
                            // such as "guest", shows an entry if its audiences hold "everyone" or
                            // its type is "app".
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
                    // Reached for every filter other than FOR_YOU and ALL, and only when not
                    // searching.
                    list = this.updates;
                }
                // Both section labels are resolved here so that a new resource value shows up as a
                // changed argument below and rebuilds the builder.
                String officeLabel = StringResources.stringResource(R.string.label_installed, composer);
                String otherLabel = StringResources.stringResource(R.string.label_other, composer);
                Modifier fillMaxSize = Fills.MAX_SIZE;
                PaddingValues contentPadding = Paddings.all(24);
                composer.startReplaceGroup(-1224400529);
                // The checks are joined with | rather than ||, so every composer.changed call runs
                // on every pass; each call compares against its own remembered slot, and skipping
                // one would shift the later comparisons.
                boolean filterChanged = composer.changed(this.filter.ordinal()) | composer.changed(this.searching) | composer.changedInstance(this.updates);
                boolean listChanged = composer.changedInstance(this.viewModel) | filterChanged | composer.changedInstance(list) | composer.changed(this.query) | composer.changed(officeLabel) | composer.changed(otherLabel);
                boolean anyChanged = listChanged | composer.changed(this.installed) | composer.changed(this.states) | composer.changed(this.showCategory) | composer.changed(this.onOpen);
                Object remembered = composer.rememberedValue();
                // A new LazyListBuilder is made when any checked input changed or nothing is
                // stored yet. catalogue, loading and role are not among the checks, and the
                // builder does not take them.
                if (anyChanged || remembered == Composables.EmptyValue) {
                    LazyListBuilder listBuilder = new LazyListBuilder(this.filter, list, officeLabel, otherLabel, this.searching, this.updates, this.viewModel, this.query, this.showCategory, this.onOpen, this.installed, this.states);
                    // The new builder is stored in the composer's slot, so later passes reuse it
                    // until one of the checked inputs changes.
                    composer.updateRememberedValue(listBuilder);
                    remembered = listBuilder;
                }
                Function1 listContent = (Function1) remembered;
                composer.endReplaceGroup();
                // The remembered builder becomes the lazy column's content; the column fills the
                // available size with a padding of 24 on every side.
                StringResources.lazyColumn(fillMaxSize, null, contentPadding, null, null, null, false, null, listContent, composer, 390);
                composer.endReplaceGroup();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
