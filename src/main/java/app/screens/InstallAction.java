/*
 * Provides click handlers chosen by kind. Kind 0 sorts a list of apps and then either enqueues
 * each one for installation or, when the package manager refuses package install requests,
 * publishes the sorted list to the view model's installError state. Any other kind writes a string
 * into a MutableState. Both return Unit.
 */
package app.screens;

import android.content.Context;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.store.AppComparator;
import app.store.AppInfo;
import app.store.AppInstaller;
import app.store.InstallViewModel;
import androidx.compose.runtime.MutableState;
import tech.briretra.store.InstallWorker;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * Click actions.
 * kind 0 = install the given apps, or hand them to the view model when package installs are not allowed
 * other kinds = store a string in a state
 */
public final class InstallAction implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public InstallAction(int kind, Object first, Object second) {
        this.kind = kind; this.first = first; this.second = second;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Object invoke() {
        Object firstValue = first, secondValue = second;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                InstallViewModel viewModel = (InstallViewModel) firstValue;
                List apps = (List) secondValue;
                // Apps are sorted with AppComparator(2) first, so both the installs and the error
                // list follow that order.
                List targets = CollectionsKt.sortedWith(apps, new AppComparator(2));
                Context context = viewModel.application;
                // canRequestPackageInstalls is Android's check for whether this app may request
                // package installs; when it returns false, nothing is enqueued.
                if (!context.getPackageManager().canRequestPackageInstalls()) {
                    viewModel.installError.setValue(CollectionsKt.toList(targets));
                } else {
                    for (Iterator iter = targets.iterator(); iter.hasNext();) {
                        AppInfo app = (AppInfo) iter.next();
                        Set cancelRequests = InstallWorker.cancelRequests;
                        // Each app is enqueued separately with the flag false, in sorted order.
                        AppInstaller.enqueueInstall(context, app, false);
                    }
                }
                return unit;
            }
            default: {
                // first must be the String and second the MutableState; other types fail the
                // casts.
                String value = (String) firstValue;
                ((MutableState) secondValue).setValue(value);
                return unit;
            }
        }
    }
}
