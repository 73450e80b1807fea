package app.screens;

import app.store.AppInfo;
import app.store.InstallViewModel;
import kotlin.text.StringsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import app.ui.lambda.TrackedLambda;
import app.ui.lazy.LazyListItems;
import androidx.compose.foundation.lazy.LazyListScope;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Builds the app list: an updates header, a message for an empty result, section headers and one row per app.
public final class LazyListBuilder implements Function1 {
    public final FeedFilter filter;
    public final List items;
    public final String officeLabel;
    public final String otherLabel;
    public final MutableState searching;
    public final List updates;
    public final InstallViewModel viewModel;
    public final MutableState query;
    public final boolean showCategory;
    public final Function1 onOpen;
    public final State installed;
    public final State states;

    public LazyListBuilder(FeedFilter filter, List items, String officeLabel, String otherLabel,
                    MutableState searching, List updates, InstallViewModel viewModel,
                    MutableState query, boolean showCategory, Function1 onOpen, State installed,
                    State states) {
        this.filter = filter; this.items = items;
        this.officeLabel = officeLabel; this.otherLabel = otherLabel;
        this.searching = searching; this.updates = updates; this.viewModel = viewModel;
        this.query = query; this.showCategory = showCategory;
        this.onOpen = onOpen; this.installed = installed; this.states = states;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Object invoke(Object arg1) {
        LazyListScope listScope = (LazyListScope) arg1;
        // The updates header is added only for the UPDATES filter and only when searching is false.
        if (filter == FeedFilter.UPDATES && !((Boolean) searching.getValue()).booleanValue()) {
            HeaderContent header = new HeaderContent(1, updates, viewModel);
            LazyListItems.item(listScope, null, new TrackedLambda(1787104414, header, true), 3);
        }
        // The message item appears only while searching is true, the list is empty and the query text
        // is non-blank.
        // Loading and a failed load never reach here: FilteredListContent shows them before the list.
        if (((Boolean) searching.getValue()).booleanValue() && items.isEmpty()) {
            MutableState searchQuery = query;
            if (!StringsKt.isBlank((String) searchQuery.getValue())) {
                EmptyState emptyMessage = new EmptyState(2, searchQuery);
                LazyListItems.item(listScope, null, new TrackedLambda(-1365826233, emptyMessage, true), 3);
            }
        }
        // An empty label means no section yet; empty section labels never add a header.
        String lastSection = "";
        for (final AppInfo app : (List<AppInfo>) items) {
            String section = "";
            // Sections exist only for the ALL filter when not searching: category "office" maps to
            // officeLabel, any other category to otherLabel; a null category too.
            if (filter == FeedFilter.ALL && !((Boolean) searching.getValue()).booleanValue()) {
                String category = app.category;
                if ("office".equals(category)) section = officeLabel; else section = otherLabel;
            }
            // A header is added each time the label differs from the previous row's, so items must
            // arrive grouped by category; a label that returns later adds another header with the
            // same key.
            if (section.length() > 0 && !section.equals(lastSection)) {
                final String key = "h-" + section;
                SectionHeader sectionHeader = new SectionHeader(section, 1);
                LazyListItems.item(listScope, key, new TrackedLambda(-1687577988, sectionHeader, true), 2);
                lastSection = section;
            }
            // The app id is the row key; ids must be unique and must not equal a header key of the
            // form "h-" plus a label.
            String key = app.id;
            ListItemContent listItemRow = new ListItemContent(viewModel, app, showCategory, onOpen, installed, states);
            LazyListItems.item(listScope, key, new TrackedLambda(1981621623, listItemRow, true), 2);
        }
        return Unit.INSTANCE;
    }
}
