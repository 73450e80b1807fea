/*
 * Hosts the store's Compose UI and keeps two pieces of activity state in step with the outside
 * world: which tab to open and whether installs are allowed. The tab extra from the launching
 * intent, and from later intents, is written into openTab for the composed content to read. On
 * each resume the InstallViewModel refreshes installed apps and the install-permission flag, and
 * any install parked in installError is enqueued again once permission is present.
 */
package tech.briretra.store;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;
import androidx.lifecycle.ViewModelLazy;
import androidx.savedstate.ViewTreeSavedStateRegistryOwner;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.store.InstallViewModel;
import app.store.MainActivityProvider;
import app.store.AppInstaller;
import app.store.AppInfo;
import app.store.MainContentLambda;
import app.ui.compose.ContentViewDefaults;
import app.ui.compose.Updater;
import app.ui.lambda.TrackedLambda;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class MainActivity extends AppCompatActivity {
    public static final int DEFAULT_TAB_INDEX = 0;
    public final ActivityResultLauncher launcher;
    public final MutableState openTab;
    public final ViewModelLazy viewModel;

    public MainActivity() {
        MainActivityProvider provider = new MainActivityProvider(this, 0);
        // ViewModelLazy takes the store producer (index 1), the factory producer (index 0) and the
        // extras producer (index 2); the model is only created on the first getValue, which
        // happens in onResume.
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(InstallViewModel.class), new MainActivityProvider(this, 1), provider, new MainActivityProvider(this, 2));
        // Starts as null, meaning no tab was requested.
        this.openTab = Updater.create(null);
        // Launchers may only be registered before STARTED. The constructor runs while the
        // lifecycle is still earlier than that.
        // The key is unique per registration through the counter, for example "activity_rq#0".
        // The answer needs no handling: notifications are checked again whenever one is posted.
        this.launcher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> { });
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The status bar keeps no scrim in either mode, while the navigation bar uses the light
        // and dark scrims.
        // The window is set up for edge-to-edge before super.onCreate.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // getIntent may be null; then openTab is set to null.
        String tab = intent != null ? intent.getStringExtra("tech.briretra.store.OPEN_TAB") : null;
        this.openTab.setValue(tab);
        TrackedLambda content = new TrackedLambda(1665822573, new MainContentLambda(this, 1), true);
        ViewGroup.LayoutParams layoutParams = ContentViewDefaults.LAYOUT_PARAMS;
        // When a ComposeView is already the content child, for example from an earlier
        // setContentView on this window, its content is swapped instead of adding a second host.
        View contentChild = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ComposeView existingHost = contentChild instanceof ComposeView ? (ComposeView) contentChild : null;
        if (existingHost != null) {
            existingHost.setParentCompositionContext(null);
            existingHost.setContent(content);
            return;
        }
        ComposeView hostView = new ComposeView(this);
        hostView.setParentCompositionContext(null);
        hostView.setContent(content);
        View decorView = getWindow().getDecorView();
        // The view tree owners go on the decor view before setContentView attaches the
        // ComposeView, because Compose looks them up from the view tree on attach; each is set
        // only if absent, so an owner placed earlier is kept.
        if (ViewTreeLifecycleOwner.get(decorView) == null) {
            ViewTreeLifecycleOwner.set(decorView, this);
        }
        if (ViewTreeViewModelStoreOwner.get(decorView) == null) {
            decorView.setTag(R.id.view_tree_view_model_store_owner, this);
        }
        if (ViewTreeSavedStateRegistryOwner.get(decorView) == null) {
            decorView.setTag(androidx.savedstate.R.id.view_tree_saved_state_registry_owner, this);
        }
        setContentView(hostView, layoutParams);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.onNewIntent(intent);
        String stringExtra = intent.getStringExtra("tech.briretra.store.OPEN_TAB");
        // Unlike onCreate, a later intent without the extra leaves the current tab as it is rather
        // than resetting it to null.
        if (stringExtra != null) {
            this.openTab.setValue(stringExtra);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        InstallViewModel installViewModel = (InstallViewModel) this.viewModel.getValue();
        installViewModel.repository.refreshInstalledApps();
        MutableStateFlow canInstall = installViewModel.canInstallPackages;
        Context context = installViewModel.application;
        Intrinsics.checkNotNullParameter(context, "context");
        // Read again on each resume, since the user can grant or revoke the install permission in
        // system settings while the activity is paused.
        Boolean allowed = Boolean.valueOf(context.getPackageManager().canRequestPackageInstalls());
        canInstall.getClass();
        canInstall.setValue(allowed);
        MutableStateFlow installError = installViewModel.installError;
        // One app (install) or a list (update all) may be parked.
        Object parked = installError.getValue();
        // Nothing is retried unless the flag just computed is true; otherwise a parked install
        // stays parked.
        if (parked == null || !((Boolean) canInstall.getValue()).booleanValue()) {
            return;
        }
        // Cleared before enqueuing, so a second resume does not enqueue the same apps again.
        installError.setValue(null);
        Set cancelRequests = InstallWorker.cancelRequests;
        // A single parked app is wrapped so both shapes share one loop; a parked list of three
        // apps enqueues three installs, each with false.
        for (Object app : parked instanceof List ? (List) parked : List.of(parked)) {
            AppInstaller.enqueueInstall(context, (AppInfo) app, false);
        }
    }
}
